/*
 * Shows a rating prompt as a dialog-sized activity with a message and three buttons, then closes
 * and reports the choice as the result code: 1 for rate now, 0 for later, 2 for reject. The layout
 * is built in code at 90% of the display width and two thirds of its height. Children are placed
 * by fractions of that size.
 */
package com.dravador.wordfinder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RateDialogActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);		
		
	    // Must come before setContentView, which is called only at the end of onCreate.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    Typeface myTypeface= Typeface.createFromAsset(getAssets(), "fonts/Arial Rounded Bold.ttf");
	    RelativeLayout mainLayout = new RelativeLayout(this); 	    
	    Display display = getWindowManager().getDefaultDisplay();
	    int screenWidth = display.getWidth();
	    int screenHeight = display.getHeight();	 
	    
	    int dialogWidth = 9*screenWidth/10;
	    // For example, a 480 by 800 display gives a 432 by 533 dialog.
	    int dialogHeight = 2*screenHeight/3;
	    
	    RelativeLayout.LayoutParams mainLP = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);		
		
	    ImageView bgView = new ImageView(this);
	    bgView.setImageResource(R.drawable.background);
	    bgView.setScaleType(ImageView.ScaleType.FIT_XY);
	    // The background is stretched with FIT_XY to fill the whole dialog.
	    RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    
	    bgView.setLayoutParams(bgParams);
	    mainLayout.addView(bgView);
	    
	    TextView msg = new TextView(this);
	    msg.setText(this.getString(R.string.please_rate_title));
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);		
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);		
		lp.topMargin = 20;
		msg.setGravity(Gravity.CENTER_HORIZONTAL);
		msg.setLayoutParams(lp);		
		msg.setTypeface(myTypeface);
		msg.setTextSize(getResources().getDimension(R.dimen.font_option_item_large));
		msg.setTextColor(Color.BLACK);		
		mainLayout.addView(msg);	    
	    
	    // Buttons are 10% of dialog height with tops at 2/5, 3/5 and 4/5: at 533 px they are 53
	    // tall at 213, 319 and 426, so the last ends at 479, inside the dialog.
	    int buttonHeight = 10*dialogHeight/100;
	    Button button1 = new Button(this);
	    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(4*dialogWidth/5, buttonHeight);		
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);		
		lp1.topMargin = 2*dialogHeight/5;
		button1.setLayoutParams(lp1);
		button1.setText(this.getString(R.string.rate_now));
		button1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_diff));
		button1.setTypeface(null, Typeface.BOLD);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent returnIntent = new Intent();
				// The caller reads the choice from the result code alone; the returned intent
				// carries no extras.
				setResult(1, returnIntent);
				finish();
			}
		});
		mainLayout.addView(button1);

	    Button button2 = new Button(this);
	    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(4*dialogWidth/5, buttonHeight);		
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);		
		lp2.topMargin = 3*dialogHeight/5;
		button2.setLayoutParams(lp2);
		button2.setText(this.getString(R.string.rate_later));
		button2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_diff));
		button2.setTypeface(null, Typeface.BOLD);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent returnIntent = new Intent();
				// 0 equals Activity.RESULT_CANCELED, which the caller also receives if the dialog
				// is closed with Back, so the two cases read the same.
				setResult(0, returnIntent);
				finish();
			}
		});
		mainLayout.addView(button2);	    
	  
		
	    Button button3 = new Button(this);
	    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(4*dialogWidth/5, buttonHeight);		
		lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);		
		lp3.topMargin = 4*dialogHeight/5;
		button3.setLayoutParams(lp3);
		button3.setText(this.getString(R.string.rate_reject));
		button3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_diff));
		button3.setTypeface(null, Typeface.BOLD);
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent returnIntent = new Intent();
				setResult(2, returnIntent);
				finish();
			}
		});
		mainLayout.addView(button3);
		
		// The layout params give the content its dialog size.
		setContentView(mainLayout, mainLP);
	}

	@Override
	public void onStart() {	
		super.onStart();
	}

	@Override
	public void onStop() {	
		super.onStop();
	}

}
