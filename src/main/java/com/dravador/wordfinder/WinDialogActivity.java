/*
 * Shows the end-of-puzzle dialog with a congratulations title, the solve time passed by the
 * caller, an optional new-record label, and Back or Next buttons. It reads extra_msg, new_record
 * and has_next_level from its starting intent. It then builds a layout sized to 90% of display
 * width and a third of its height. On a button press it finishes with RESULT_OK and a boolean
 * next_level extra naming the button. The Next button exists only when has_next_level is true, so
 * next_level comes back true only then.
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

public class WinDialogActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);
		
	    // Called before setContentView, which happens last.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    Intent myIntent = getIntent(); // gets the previously created intent
	    // Shown unchanged beside the solved-in label.
	    String message = myIntent.getStringExtra("extra_msg");
	    // Both flags default to false, so without them only the Back button appears and no record
	    // label is shown.
	    boolean isNewRecord = myIntent.getBooleanExtra("new_record", false);
	    boolean hasNextLevel = myIntent.getBooleanExtra("has_next_level", false);	    
	    
	    RelativeLayout mainLayout = new RelativeLayout(this); 
	    Typeface myTypeface= Typeface.createFromAsset(getAssets(), "fonts/Arial Rounded Bold.ttf");
	    
	    // menu background
	    Display display = getWindowManager().getDefaultDisplay();
	    int screenWidth = display.getWidth();
	    int screenHeight = display.getHeight();	    

	    int dialogWidth = 9*screenWidth/10;
	    // For example, a 480 by 800 display gives a 432 by 266 dialog.
	    int dialogHeight = screenHeight/3;
	    RelativeLayout.LayoutParams mainLP = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);		
		
	    ImageView bgView = new ImageView(this);
	    bgView.setImageResource(R.drawable.background);
	    bgView.setScaleType(ImageView.ScaleType.FIT_XY);
	    RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    
	    bgView.setLayoutParams(bgParams);
	    mainLayout.addView(bgView);	 	    
	    

	    
	    TextView congratulations = new TextView(this);
	    congratulations.setText(this.getString(R.string.congratulations));
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);		
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);		
		lp.topMargin = 10*dialogHeight/100;
		congratulations.setLayoutParams(lp);		
		congratulations.setTypeface(myTypeface);
		congratulations.setTextColor(Color.rgb(255, 69, 0));
		congratulations.setShadowLayer(0.01f, 2, 2, Color.LTGRAY);
		congratulations.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_win_title));
		mainLayout.addView(congratulations);
	    
	    
	    TextView congratulationsPrefix = new TextView(this);
	    congratulationsPrefix.setText(this.getString(R.string.solved_in));
	    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);		
	    // Label and time share a row at 40% of height, the label from 10% of width and the time
	    // from 70%; at width 432 they start at 43 and 302.
	    lp2.leftMargin = dialogWidth / 10;	
		lp2.topMargin = 40*dialogHeight/100;
		congratulationsPrefix.setLayoutParams(lp2);
		congratulationsPrefix.setTextColor(Color.BLACK);		
		congratulationsPrefix.setGravity(Gravity.END);		
		congratulationsPrefix.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_option_item_large));
		mainLayout.addView(congratulationsPrefix);
	    
	    TextView solvedTime = new TextView(this);
	    solvedTime.setText(message);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.leftMargin = 7*dialogWidth / 10;
		lp3.topMargin = 40*dialogHeight/100;
		solvedTime.setLayoutParams(lp3);		
		solvedTime.setTextColor(Color.BLACK);
		solvedTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_option_item_large));
		mainLayout.addView(solvedTime);	    

	    // The record label sits at 25% of height and 65% of width, above the time row; at 432 by
	    // 266 that is top 66, left 280.
	    if (isNewRecord) {	   
		    TextView newRecordText = new TextView(this);
		    newRecordText.setText(this.getString(R.string.new_record));
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp4.leftMargin = 13*dialogWidth / 20;
			lp4.topMargin = 25*dialogHeight/100;
			newRecordText.setLayoutParams(lp4);		
			newRecordText.setTextColor(Color.rgb(238, 26, 26));
			newRecordText.setTypeface(null, Typeface.BOLD);
			newRecordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_diff));
			mainLayout.addView(newRecordText);	
	    }    
	    
	    // Back reports next_level false; closing with the system Back key instead returns
	    // RESULT_CANCELED with no extras.
	    View.OnClickListener backListener = new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					Intent returnIntent = new Intent();
					returnIntent.putExtra("next_level", false);
					setResult(RESULT_OK, returnIntent);
					finish();
				}
			};

	    Button button = new Button(this);
	    // Buttons are a quarter of the dialog wide and a fifth high with their top at 65%: at 432
	    // by 266 that is 108 by 53 at top 172, ending at 225, inside 266.
	    RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(dialogWidth/4, dialogHeight/5);
	    lp5.topMargin = 65*dialogHeight/100;
		// Back starts at 15% of width and Next at 60%, for example 64 and 259, so Back ends at 172
		// and leaves a gap before Next.
		lp5.leftMargin = 15*dialogWidth/100;
		button.setLayoutParams(lp5);
		button.setText(this.getString(R.string.back));
		button.setOnClickListener(backListener);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_diff));
		mainLayout.addView(button);

		if (hasNextLevel) {	    
			View.OnClickListener nextListener = new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent returnIntent = new Intent();
						// Tells the caller to move on to the next level.
						returnIntent.putExtra("next_level", true);						
						setResult(RESULT_OK, returnIntent);
						finish();
					}
			};
	    
		    Button button2 = new Button(this);
		    RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(dialogWidth/4, dialogHeight/5);		
			lp6.topMargin = 65*dialogHeight/100;
			lp6.leftMargin = 60*dialogWidth/100;
			button2.setLayoutParams(lp6);
			button2.setText(this.getString(R.string.next));
			button2.setOnClickListener(nextListener);
			button2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_diff));
			mainLayout.addView(button2);
		}
		
		setContentView(mainLayout, mainLP);
	}
	 
}
