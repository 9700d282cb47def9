/*
 * Supplies the rows of a list of puzzle sets, each a RelativeLayout built in code with a title, a
 * background tile with an icon over it, five star images and a best-time text. getView creates
 * these children only when no recycled row is passed in, marking each with an integer tag. On
 * every call it then finds the children by tag and fills them from the PuzzleSet at that position.
 * Sizes and margins are percentages of the default display's width and height, so rows scale with
 * the screen, and an empty list still yields one row that is built but left unfilled.
 */
package com.dravador.wordfinder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class LevelAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Raw list whose elements are cast to PuzzleSet in getView; its size is read again on each
     * call.
     */
    private ArrayList data;
    public Resources resources;
    /**
     * Holds the PuzzleSet bound by the most recent getView call and is overwritten for each bound
     * row.
     */
    PuzzleSet currentItem = null;
    int selectedIndex = 0;
    
    /**
     * Tags used to find row children again with findViewWithTag, so they must all differ; star
     * tags run from starTagBase to starTagBase + 4 (200 to 204), clear of 100 to 103.
     */
    final int titleTag = 100;
    final int iconTag = 101;
    final int backgroundTag = 102;
    final int starTagBase = 200;
    final int bestTimeTag = 103;
   
    
    public LevelAdapter(Activity activity, ArrayList data, Resources resLocal) {
        this.activity = activity;
        this.data = data;
        this.resources = resLocal;
    }
   
    @Override
    public int getCount() {
    	// Reports one row for an empty list, so the list is not blank; getView builds that row but
    	// skips binding, which leaves an untitled row with five empty stars.
    	return (data.size() > 0)? data.size():1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the PuzzleSet at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	View vi = convertView;
    	
    	// Children are created only for a new row; a recycled convertView already has them,
    	// tagged, and the binding below reuses them.
    	if(convertView==null){    		
    			
        	final WindowManager w = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
	    	Resources r = activity.getResources();
	    	Display display =  w.getDefaultDisplay();
	    	int screenWidth = display.getWidth();
	        // Row height is 9% of display height, for example 800 px gives 72 px, and the row
	        // spans the full display width.
	        int itemHeight = 9*display.getHeight()/100;
	        
	        RelativeLayout mainLayout = new RelativeLayout(activity); 
	    	vi = mainLayout;
   	        vi.setLayoutParams(new AbsListView.LayoutParams(screenWidth, itemHeight));

	        TextView titleText = new TextView(activity);
	        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tp.leftMargin = 22 * screenWidth / 100;
			tp.topMargin = 2 * itemHeight / 100;
			titleText.setTag(titleTag);
			titleText.setLayoutParams(tp);
			titleText.setTextSize(r.getDimension(R.dimen.font_level_icon));
			titleText.setTextColor(Color.BLACK);
			mainLayout.addView(titleText);

	        // background
	        ImageView iconBgView = new ImageView(activity);
	        // The square tile takes the smaller of 20% of width and 80% of row height and is
	        // centred vertically: width 480 and row 72 give min(96, 57) = 57 and top margin (72 -
	        // 57) / 2 = 7.
	        int backSize = Math.min(20*screenWidth/100, 80*itemHeight/100);
	        RelativeLayout.LayoutParams bg = new RelativeLayout.LayoutParams(backSize, backSize);
			bg.leftMargin = 1*screenWidth /100;
			bg.topMargin = (itemHeight - backSize)/2;
			iconBgView.setLayoutParams(bg);
			iconBgView.setTag(backgroundTag);	        
	        mainLayout.addView(iconBgView);
	        
	        // icon
	        ImageView iconView = new ImageView(activity);
	        // The icon copies the tile's size and margins and is added after it, so it draws on
	        // top of the background.
	        RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(backSize, backSize);
			ip.leftMargin = bg.leftMargin;
			ip.topMargin = bg.topMargin;
			iconView.setLayoutParams(ip);
			iconView.setTag(iconTag);
	       
	        mainLayout.addView(iconView); 
	        
	        // Stars are a third of the row height and sit side by side from 55% of width: with row
	        // 72 and width 480 each is 23 px, and star s starts at left 264 + 23 * s.
	        int starSize = 33*itemHeight/100;
	        for (int s=0; s<5; s++) {
	        	ImageView starImage = new ImageView(activity);	  
	        	RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams(starSize, starSize);
				sp.leftMargin = 55 * screenWidth / 100 + s  * starSize;
				sp.topMargin = 50 * itemHeight /100;
				starImage.setLayoutParams(sp);	        	
	        	starImage.setImageResource(R.drawable.star_empty);  
	        	starImage.setTag(s + starTagBase);
	        	mainLayout.addView(starImage);
	        }
		            	  
	        TextView bestTimeText = new TextView(activity);
	        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(40 * screenWidth / 100, 40 * itemHeight /100);
			cp.leftMargin = 60 * screenWidth / 100;
			cp.topMargin = 3 * itemHeight / 100;
			bestTimeText.setLayoutParams(cp);
			bestTimeText.setTag(bestTimeTag);
			mainLayout.addView(bestTimeText);        	
        }    	
       
        
        // Binding runs on every call, new or recycled, and resets each child so a reused row keeps
        // nothing from its earlier item.
        if(data.size()>0) {
        	currentItem = (PuzzleSet) data.get(position);           	        
        	TextView title = (TextView)vi.findViewWithTag(titleTag);
        	title.setText(currentItem.title);
        	ImageView icon = (ImageView)vi.findViewWithTag(iconTag);
        	// An iconResource of -1 means no icon; the drawable is cleared so a recycled row does
        	// not keep the previous item's icon.
        	if(currentItem.iconResource != -1 ) {        		
        		icon.setImageResource(currentItem.iconResource);
        	} else {
        		icon.setImageDrawable(null);
        	}
        	ImageView background = (ImageView)vi.findViewWithTag(backgroundTag);
        	// Backgrounds cycle through ten drawables by position, for example position 12 gives
        	// 12 % 10 = 2, which selects back_3.
        	switch(position % 10) {
        	case 0:
        		background.setImageResource(R.drawable.back_1);
        		break;
        	case 1:
        		background.setImageResource(R.drawable.back_2);
        		break;
        	case 2:
        		background.setImageResource(R.drawable.back_3);
        		break;
        	case 3:
        		background.setImageResource(R.drawable.back_4);
        		break;
        	case 4:
        		background.setImageResource(R.drawable.back_5);
        		break;
        	case 5:
        		background.setImageResource(R.drawable.back_6);
        		break;
        	case 6:
        		background.setImageResource(R.drawable.back_7);
        		break;
        	case 7:
        		background.setImageResource(R.drawable.back_8);
        		break;
        	case 8:
        		background.setImageResource(R.drawable.back_9);
        		break;
        	case 9:
        		background.setImageResource(R.drawable.back_10);
        		break;        	
        	}
        	
        	for (int s=0; s<5; s++) {
        		ImageView starImage = (ImageView)vi.findViewWithTag(s + starTagBase);
	        	// The first solvedCount stars are full: solvedCount 3 fills stars 0 to 2 and
	        	// leaves 3 and 4 empty, and any count of 5 or more fills all five.
	        	starImage.setImageResource(s<currentItem.solvedCount?R.drawable.star_full:R.drawable.star_empty);        	
	        }
        	
        	TextView bestTime = (TextView)vi.findViewWithTag(bestTimeTag);
        	bestTime.setText(currentItem.bestTime);        	
        }        
        return vi;
    }

}
