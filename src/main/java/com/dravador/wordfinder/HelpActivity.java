/*
 * Shows a three-page help carousel, one image and one description per page, with previous and next
 * buttons and a back button that closes the screen. onCreate lays out every view in code, tagging
 * the image, text and nav buttons so showPage can find them, then fills the descriptions and
 * images arrays and shows page 0. next and previous move currentPage within bounds and call
 * showPage, which swaps the content and hides whichever nav button would leave the range.
 */
package com.dravador.wordfinder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HelpActivity extends Activity {

    /**
     * Indexes both descriptions and images, which must keep the same length; next and previous
     * keep it between 0 and descriptions.length - 1.
     */
    int currentPage = 0;
    String[] descriptions;
    int[] images;

    /**
     * Tags are autoboxed to Integer and findViewWithTag matches by equals, so showPage finds each
     * view with these same ints.
     */
    final int prevButtonTag = 100;
    final int nextButtonTag = 101;
    final int imageTag = 102;
    final int textTag = 103;

    public void closeActivity() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Needs onCreate to have added all four tagged views and filled both arrays. With three pages,
     * page 0 hides the previous button, page 2 hides the next button, and page 1 shows both;
     * INVISIBLE keeps their space in the layout.
     */
    public void showPage() {
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.mainLayout);

        TextView tv = (TextView)layout.findViewWithTag(textTag);
        tv.setText(descriptions[currentPage]);

        ImageView iv = (ImageView)layout.findViewWithTag(imageTag);
        iv.setImageResource(images[currentPage]);

        Button prevButton = (Button)layout.findViewWithTag(prevButtonTag);
        prevButton.setVisibility(currentPage > 0 ? View.VISIBLE : View.INVISIBLE);

        Button nextButton = (Button)layout.findViewWithTag(nextButtonTag);
        nextButton.setVisibility(currentPage < descriptions.length - 1? View.VISIBLE : View.INVISIBLE);
    }

    public void next(View view) {
        int numberOfPages = descriptions.length;
        // Already on the last page, so the click is ignored and currentPage stays in range.
        if(currentPage == numberOfPages - 1) return;
        currentPage++;
        showPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Display display = getWindowManager().getDefaultDisplay();
        int deviceWidth = display.getWidth();
        int deviceHeight = display.getHeight();

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);

        Button backBtn = new Button(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((deviceWidth * 37) / 320, (deviceHeight * 37) / 480);
        lp.leftMargin = (deviceWidth * 7) / 320;
        lp.topMargin = (deviceHeight * 8)/ 480;
        backBtn.setLayoutParams(lp);
        Drawable[] backBtnLayers = new Drawable[1];
        backBtnLayers[0] = getResources().getDrawable(R.drawable.btn_back);
        TintedLayerDrawable backButtonLayerDrawable = new TintedLayerDrawable(backBtnLayers);
        backBtn.setBackgroundDrawable(backButtonLayerDrawable);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)  {
                closeActivity();
            }
        });
        layout.addView(backBtn);


        Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Arial Rounded Bold.ttf");

        TextView tvTitle = new TextView(this);
        tvTitle.setText("Help");
        int heightPortion = deviceHeight * 11 / 100;
        lp = new RelativeLayout.LayoutParams(deviceWidth, heightPortion);
        lp.leftMargin = 0;
        lp.topMargin = deviceHeight * 18/ 480;
        tvTitle.setLayoutParams(lp);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTypeface(myTypeFace);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_title));

        layout.addView(tvTitle);

        ImageView imageView = new ImageView(this);
        // Placeholder image and, below, placeholder text; showPage replaces both at the end of
        // onCreate.
        imageView.setImageResource(R.drawable.btn_back);
        lp = new RelativeLayout.LayoutParams(deviceWidth, (deviceHeight * 268) / 480);
        lp.leftMargin = 0;
        lp.topMargin = (deviceHeight * 66)/ 480;
        imageView.setLayoutParams(lp);
        imageView.setTag(imageTag);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView);

        TextView tvDescription = new TextView(this);
        tvDescription.setText("description");
        lp = new RelativeLayout.LayoutParams((deviceWidth * 280) / 320, (deviceHeight * 54) / 480);
        lp.leftMargin = (deviceWidth * 20) / 320;
        lp.topMargin = (deviceHeight * 349)/ 480;
        tvDescription.setLayoutParams(lp);
        tvDescription.setTag(textTag);
        tvDescription.setTypeface(null, Typeface.BOLD);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_help_text));
        layout.addView(tvDescription);

        // Taking the smaller scaled size keeps the buttons square on any aspect ratio; at 1080 by
        // 1920 that is min(168, 200) = 168 pixels.
        int navButtonsSize = (Math.min((deviceWidth * 50) / 320, (deviceHeight * 50) / 480));

        Button nxtButton = new Button(this);
        Drawable[] nxtButtonLayers = new Drawable[1];
        nxtButtonLayers[0] = getResources().getDrawable(R.drawable.btn_next);
        TintedLayerDrawable nxtButtonLayerDrawable = new TintedLayerDrawable(nxtButtonLayers);
        nxtButton.setBackgroundDrawable(nxtButtonLayerDrawable);
        lp = new RelativeLayout.LayoutParams(navButtonsSize, navButtonsSize);
        lp.leftMargin = (deviceWidth * 270) / 320;
        lp.topMargin = (deviceHeight * 414)/ 480;
        nxtButton.setLayoutParams(lp);
        nxtButton.setTag(nextButtonTag);
        nxtButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                next(v);
            }
        });
        layout.addView(nxtButton);

        Button prevButton = new Button(this);
        Drawable[] prevButtonLayers = new Drawable[1];
        prevButtonLayers[0] = getResources().getDrawable(R.drawable.btn_prev);
        TintedLayerDrawable prevButtonLayerDrawable = new TintedLayerDrawable(prevButtonLayers);
        prevButton.setBackgroundDrawable(prevButtonLayerDrawable);
        lp = new RelativeLayout.LayoutParams(navButtonsSize, navButtonsSize);
        lp.leftMargin = (deviceWidth * 24) / 320;
        lp.topMargin = (deviceHeight * 414)/ 480;
        prevButton.setLayoutParams(lp);
        prevButton.setTag(prevButtonTag);
        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                previous(v);
            }
        });
        layout.addView(prevButton);


        // Filled after the buttons exist but before showPage, which reads these arrays; the three
        // entries line up with the three images below.
        descriptions = new String[]{getString(R.string.help01),
                getString(R.string.help02),
                getString(R.string.help03)};

        images = new int[]{R.drawable.help_01,
                R.drawable.help_02,
                R.drawable.help_03};

        currentPage = 0;
        showPage();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    public void previous(View view) {
        // Page 0 is the lower bound, so a click there changes nothing.
        if(currentPage == 0) return;
        currentPage--;
        showPage();
    }
}
