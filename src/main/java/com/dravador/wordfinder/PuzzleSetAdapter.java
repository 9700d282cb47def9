/*
 * Feeds a list of PuzzleSet rows to a list view, building each row in code the first time and
 * refilling recycled rows after that. getView creates a RelativeLayout sized from the screen and
 * tags each child with a TAG_ constant. It later finds those children by tag to write the set's
 * title, icon, background, puzzle count, progress and star. When the list is empty the adapter
 * still reports one row, and that row keeps the texts it was built with.
 */
package com.dravador.wordfinder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PuzzleSetAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Holds PuzzleSet objects; getView casts each element, so any other type fails there.
	 */
	private ArrayList items;
	PuzzleSet currentItem = null;
	int lastPosition = 0;
	public Resources resources;
	
	/**
	 * setTag boxes these to Integer and findViewWithTag matches by equals, so each child in a row
	 * needs a distinct value.
	 */
	final int TAG_TITLE = 100;
	final int TAG_ICON = 101;
	final int TAG_BACKGROUND = 102;
	final int TAG_COUNT = 103;
	final int TAG_PROGRESS = 104;
	final int TAG_STAR = 105;
	
    public PuzzleSetAdapter(Activity a, ArrayList items, Resources re) {
        activity = a;
        this.items = items;
        resources = re;
    }

    public int getCount() {
        // An empty list still yields one row so the list is not blank; getView then skips the fill
        // step.
        if(items.size() <= 0)
            return 1;
        return items.size();   
    }

    public Object getItem(int position) {
        // Returns the position itself, not the PuzzleSet; a caller needing the set looks it up in
        // items by this index.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
      
    public View getView(int position, View convertView, ViewGroup parent) {    	
    	View v = convertView;
		
		// init views
		if (convertView == null) {
            // A row is built only when no recycled view is passed in; a reused view already holds
            // every tagged child.
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Resources res = activity.getResources();
            
            // get the dimensions of the screen
            Display display = wm.getDefaultDisplay();
            int w = display.getWidth();
            int h = display.getHeight();
            // Each row is 12% of the screen height, e.g. an 800 px screen gives 96 px.
            int item_h = h * 12 / 100;

            // init the root layout
            RelativeLayout rl = new RelativeLayout(activity);
            v = rl;

            // set the layout params of the root view
            AbsListView.LayoutParams layout_params = new AbsListView.LayoutParams(w, item_h);
            v.setLayoutParams(layout_params);

            // title text
            TextView titleText = new TextView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Title and count start 22% in from the left, past the 1% image margin plus an image
            // at most 20% wide.
            params.leftMargin = w * 22 / 100;
            int leftMargin = params.leftMargin;
            params.topMargin = item_h * 2 / 100;
            titleText.setTag(TAG_TITLE);
            titleText.setLayoutParams(params);
            titleText.setTextSize(res.getDimension(R.dimen.font_level_icon));
            titleText.setTextColor(Color.BLACK);
            rl.addView(titleText);

            // puzzle count text
            TextView countText = new TextView(activity);
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = leftMargin;
            params.topMargin = item_h * 50 / 100;
            countText.setLayoutParams(params);
            countText.setTag(TAG_COUNT);
            countText.setText("100 puzzles");
            countText.setTextSize(res.getDimension(R.dimen.font_level_icon));
            countText.setTextColor(Color.BLACK);
            rl.addView(countText);
            
            // background image
            int img_len = Math.min(w * 20 / 100, item_h * 80 / 100);
            ImageView backgroundImage = new ImageView(activity);
            params = new RelativeLayout.LayoutParams(img_len, img_len);
            params.leftMargin = w * 1 / 100;
            int imgLeftMargin = params.leftMargin;
            params.topMargin = (item_h - img_len) / 2;
            int imgTopMargin = params.topMargin;
            backgroundImage.setLayoutParams(params);
            backgroundImage.setTag(TAG_BACKGROUND);
            rl.addView(backgroundImage);

            // icon image
            ImageView iconImage = new ImageView(activity);
            params = new RelativeLayout.LayoutParams(img_len, img_len);
            params.leftMargin = imgLeftMargin;
            params.topMargin = imgTopMargin;
            iconImage.setLayoutParams(params);
            iconImage.setTag(TAG_ICON);
            rl.addView(iconImage);

            // star
            ImageView starImage = new ImageView(activity);
            // img_len is reused for the star, a third of the row: 96 * 33 / 100 = 31 px.
            img_len = item_h * 33 / 100;
            params = new RelativeLayout.LayoutParams(img_len, img_len);
            params.leftMargin = w * 70 / 100;
            params.topMargin = (item_h - img_len) / 2;
            starImage.setLayoutParams(params);
            starImage.setImageResource(R.drawable.star_full);
            starImage.setTag(TAG_STAR);
            rl.addView(starImage);

            // puzzle progress
            TextView progressText = new TextView(activity);
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Progress starts 3% of the width past the star's 70% margin plus its side, e.g. 350 +
            // 31 = 381 px for w 480.
            params.leftMargin = w * 73 / 100 + img_len;
            params.topMargin = item_h * 30 / 100;
            progressText.setLayoutParams(params);
            progressText.setText("1 / 90");
            progressText.setTag(TAG_PROGRESS);
            rl.addView(progressText);
		}
		
		// fill the view
    	if (items.size() > 0) {
    		currentItem = (PuzzleSet)items.get(position);

    		TextView text = (TextView)v.findViewWithTag(TAG_TITLE);
            text.setText(currentItem.title);
            
            // For -1 the icon view is cleared, so a recycled row shows no icon.
            ImageView image = (ImageView)v.findViewWithTag(TAG_ICON);
            if (currentItem.iconResource != -1) {
                image.setImageResource(currentItem.iconResource);
            } else {
                image.setImageDrawable(null);
            }

            image = (ImageView)v.findViewWithTag(TAG_BACKGROUND);
            int backId;
            // Backgrounds cycle in blocks of ten positions: 0, 10 and 20 use back_1, and position
            // 13 uses back_4.
            switch (position % 10) {
                case 1: backId = R.drawable.back_2; break;
                case 2: backId = R.drawable.back_3; break;
                case 3: backId = R.drawable.back_4; break;
                case 4: backId = R.drawable.back_5; break;
                case 5: backId = R.drawable.back_6; break;
                case 6: backId = R.drawable.back_7; break;
                case 7: backId = R.drawable.back_8; break;
                case 8: backId = R.drawable.back_9; break;
                case 9: backId = R.drawable.back_10; break;
                default: backId = R.drawable.back_1; break;
            }
            image.setImageResource(backId);

            text = (TextView)v.findViewWithTag(TAG_COUNT);
            text.setText(currentItem.puzzleCount + " puzzles");

            text = (TextView)v.findViewWithTag(TAG_PROGRESS);
            text.setText(currentItem.solvedCount + " / " + currentItem.totalCount);

            image = (ImageView)v.findViewWithTag(TAG_STAR);
            // The star is full whenever solved equals total, which includes a set at 0 of 0.
            image.setImageResource(currentItem.solvedCount == currentItem.totalCount ? R.drawable.star_full : R.drawable.star_empty);
    	}
    	return v;
    }
}
