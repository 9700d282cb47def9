/*
 * Main menu screen that lists word-search categories, opens a chosen one, and offers buying more
 * categories and a privacy policy page. onCreate builds the title, list and buttons in code and
 * fills the parallel categories array and items list. They hold every category once a purchase
 * flag is stored in shared preferences, and only featured ones otherwise. onResume re-reads the
 * purchase flag through loadCategories, totals each category's completion counters from
 * preferences into its item's solvedCount, and refreshes the list. A list row's position indexes
 * categories, so both collections must stay in the same order.
 */
package com.dravador.wordfinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dravador.wordfinder.Categories.Category;

import java.util.ArrayList;

public class MainMenuActivity extends Activity {

	/**
	 * Mirrors the int stored under KEY_HAS_PURCHASED_PREFIX, where 1 means purchased; it is read
	 * in onCreate and again in loadCategories.
	 */
	boolean hasPurchased;	
	/**
	 * Sized to all Category values, but only the first items.size() slots are filled, in the same
	 * order as items.
	 */
	Category[] categories;
	final int moreCategoriesTag = 3005;
	final int listTag = 3006;
	PuzzleSetAdapter adapter;
	ArrayList<PuzzleSet> items;
	
	
	private void onItemClicked(AdapterView parent, View view, int position, long id) { 
		System.out.println("testing on item click, pos = " + position + " id = " + id);
    	openCategory(position);
    }  
	
	public void openMoreCategories(){
		Intent buyMoreIntent = new Intent(this, BuyMoreActivity.class);			
		buyMoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(buyMoreIntent);	
	}
	
	public void openPrivacyPolicy(){
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://gamestudio.example/privacy-policy/")));
	}

	public void loadCategories(){
		// Acts only once a purchase is stored; otherwise the featured-only list built in onCreate
		// stays as it is.
		SharedPreferences settings = this.getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
		int iHasPurchased = settings.getInt("KEY_HAS_PURCHASED_PREFIX", 0);
	
		hasPurchased = (iHasPurchased == 1);
		
		if (hasPurchased) {
			// Rebuilds items from scratch and refills categories from slot 0, so calling this on
			// every resume does not duplicate rows; solvedCount starts at 0 and onResume fills it
			// afterwards.
			items.clear();
			int index = 0;
			for (Category c : Category.values()) {
				// Inside this branch hasPurchased is true, so every category is added.
				if (hasPurchased || Categories.isFeatured(c)) {
					categories [index] = c;
					PuzzleSet item = new PuzzleSet();
					item.title = this.getString(Categories.nameResource(c));
					item.iconResource = Categories.iconResource(c);
					
					int maxLevel = Categories.puzzleCount(c);
					item.puzzleCount = maxLevel;
					item.solvedCount = 0;
					// Each puzzle counts for five stars, for example 12 puzzles give totalCount
					// 60.
					item.totalCount = maxLevel * 5;
					items.add(item);
					index++;
				}
			}

			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout); 
			Button moreCategoriesButton = (Button)mainLayout.findViewWithTag(moreCategoriesTag);
			// After a purchase the More Categories button is hidden and the list is re-laid out to
			// take its space.
			moreCategoriesButton.setVisibility(View.INVISIBLE);
			
			// resize listview
			ListView list = (ListView)mainLayout.findViewWithTag(listTag);

			Display display = getWindowManager().getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			
			
			// Heights scale against a 480-unit screen: at 800 px the list starts at 116 and is 500
			// tall, where onCreate gave 75 and 516.
			RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight * 300 / 480);
			listParams.topMargin = screenHeight * 70 / 480;
			listParams.leftMargin = 0;
			list.setLayoutParams(listParams);
			
			
		}
	}
	
	public void openCategory(int typeIndex){
		System.out.println("testing on item click, typeIndex = " + typeIndex);
		// Positions at or past the end of the categories array open nothing.
		if (typeIndex < categories.length) {
			Intent chooseLevelIntent = new Intent(this, ChooseLevelActivity.class);			
			chooseLevelIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// The Category goes in the chosenType extra; Java enums are Serializable, so putExtra
			// accepts it.
			chooseLevelIntent.putExtra("chosenType", categories[typeIndex]); 
			startActivity(chooseLevelIntent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);			
		SharedPreferences settings = this.getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
		// A stored 0, or no value, marks the first launch, and 1 is written back at once, so later
		// launches read false.
		boolean firstLaunch = settings.getInt("FIRST_LAUNCH_KEY", 0) == 0;
		
		if (firstLaunch) {
			SharedPreferences.Editor editor = settings.edit();			
			editor.putInt("FIRST_LAUNCH_KEY", 1);
			editor.apply();
		}
		hasPurchased = settings.getInt("KEY_HAS_PURCHASED_PREFIX", 0) == 1;
		
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();		
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout); 

		
		Typeface myTypeface= Typeface.createFromAsset(getAssets(), "fonts/Arial Rounded Bold.ttf");
		TextView appTitle = new TextView(this);
		appTitle.setText(R.string.app_name);
		// Vertical sizes use a 480-unit reference screen and horizontal ones a 320-unit one; for
		// example, at 800 px tall the title band is 800 * 40 / 480 = 66 px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenHeight * 40/480);		
		lp.leftMargin = 0;
		lp.topMargin = 0;
		appTitle.setLayoutParams(lp);
		appTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		appTitle.setTypeface(myTypeface);
		appTitle.setTextColor(Color.BLACK);
		appTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_app_title));
		appTitle.setShadowLayer(0.01f, 2, 2, Color.LTGRAY);
		mainLayout.addView(appTitle);
		

		categories = new Category[Category.values().length];
		items = new ArrayList<>();
		
		int index = 0;
		for (Category c : Category.values()) {
			if (hasPurchased || Categories.isFeatured(c)) {
				categories [index] = c;
				PuzzleSet item = new PuzzleSet();
				item.title = this.getString(Categories.nameResource(c));
				item.iconResource = Categories.iconResource(c);
				
				int maxLevel = Categories.puzzleCount(c);
				item.puzzleCount = maxLevel;
				item.solvedCount = 0;
				item.totalCount = maxLevel * 5;
				items.add(item);
				index++;
			}
		}
		Resources resources = getResources();
		
		// The adapter gets the same items list that loadCategories and onResume later modify
		// before calling notifyDataSetChanged.
		adapter = new PuzzleSetAdapter(this, items, resources);	
			
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setTag(listTag);
		
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight * 310/480);
		listParams.topMargin = screenHeight * 45/480;
		listParams.leftMargin = 0;
		list.setLayoutParams(listParams);
		
		list.setOnItemClickListener((parent, view, position, id) -> {
				onItemClicked(parent, view, position, id);
			}
		);

		mainLayout.addView(list);
		
		Button moreCategoriesButton = new Button(this);
		// A width of 280/320 with a 20/320 left margin leaves 20/320 on each side, which centres
		// the button.
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(screenWidth * 280/320, screenHeight * 30/480);
		buttonParams.leftMargin = screenWidth * 20/320;
		buttonParams.topMargin = screenHeight * 360/480;
		
		moreCategoriesButton.setLayoutParams(buttonParams);
		moreCategoriesButton.setTag(moreCategoriesTag);
		moreCategoriesButton.setText("More Categories");
		moreCategoriesButton.setTextColor(Color.WHITE);
		moreCategoriesButton.setBackgroundDrawable( new TintedLayerDrawable( new Drawable[] {
				getResources().getDrawable(R.drawable.btn_banner4)		}));
		// The button is hidden rather than removed, so loadCategories can still find it by tag.
		moreCategoriesButton.setVisibility(hasPurchased?View.INVISIBLE:View.VISIBLE);
		moreCategoriesButton.setOnClickListener(new View.OnClickListener() {								
			@Override
			public void onClick(View v) {	
				openMoreCategories();
			}
		});

		mainLayout.addView(moreCategoriesButton);
		
		Button privacyPolicyButton = new Button(this);
		RelativeLayout.LayoutParams privacyPolicyLP = new RelativeLayout.LayoutParams(screenWidth * 50/100, screenHeight * 25/480);
		privacyPolicyLP.leftMargin = screenWidth * 5/100;
		privacyPolicyLP.topMargin = screenHeight * 410/480;
		
		privacyPolicyButton.setLayoutParams(privacyPolicyLP);
		privacyPolicyButton.setIncludeFontPadding(false);
		privacyPolicyButton.setPadding(0, 0, 0, 0);
		privacyPolicyButton.setText(R.string.privacy_policy);
		// Text size in pixels tracks screen height: at 800 px, 800 * 30 / 480 = 50, and 50 / 42 *
		// 12 is about 14.3 px.
		privacyPolicyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float)screenHeight * 30/480) / 42 * 12);
		
		privacyPolicyButton.setBackgroundDrawable( new TintedLayerDrawable( new Drawable[] {
				getResources().getDrawable(R.drawable.level_bgn_2)		}));
		privacyPolicyButton.setOnClickListener(new View.OnClickListener() {								
			@Override
			public void onClick(View v) {	
				openPrivacyPolicy();
			}
		});

		mainLayout.addView(privacyPolicyButton);
	

		// Starts the mobile ads library; the completion callback does nothing.
		MobileAds.initialize(this,	 new OnInitializationCompleteListener() {			  
			@Override
			public void onInitializationComplete(InitializationStatus status) {
		    }
		});

	}
	
	@Override
	public void onDestroy() {	
		super.onDestroy();
	}
	
	@Override
	public void onPause() {	
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		// Runs before the counting below because it may replace the contents of items and
		// categories.
		loadCategories();
		
		SharedPreferences settings = this.getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
		for (int index = 0; index < items.size(); index++) {
			// Counters live under keys of the form
			// typeIndex_level_KEY_COMPLETED_GAME_COUNTER_SUFFIX, for example
			// 2_0_KEY_COMPLETED_GAME_COUNTER_SUFFIX for typeIndex 2 and level 0; missing keys
			// count as 0.
			int typeIndex = Categories.indexOf(categories[index]);
			int maxLevel = Categories.puzzleCount(categories[index]);
			int solved = 0;
			// solvedCount is the sum of the stored counter values over all levels, not a count of
			// levels whose counter is nonzero.
			for (int key = 0; key < maxLevel; key++) {				
				solved += settings.getInt(typeIndex  + "_" + key + "_KEY_COMPLETED_GAME_COUNTER_SUFFIX", 0);
			}
			items.get(index).solvedCount = solved;
		}
			
		
		// Tells the list its data changed so rows are redrawn with the new counts.
		adapter.notifyDataSetChanged();
	}	
	
}
