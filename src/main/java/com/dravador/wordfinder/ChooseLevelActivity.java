/*
 * Lists the puzzles of one category and opens the chosen puzzle in MainGameActivity. onCreate
 * reads the category from the "chosenType" extra and the purchase flag from shared preferences,
 * then builds the title, the back button and a ListView backed by LevelAdapter over one PuzzleSet
 * per puzzle. Each onResume refreshes solved counts and best times from per-puzzle preference
 * keys, then either loads and shows an interstitial ad or may open RateDialogActivity, whose
 * result onActivityResult turns into rating preferences.
 */
package com.dravador.wordfinder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.c0.a_2;
import com.google.android.gms.ads.c0.b_2;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

import java.util.ArrayList;

public class ChooseLevelActivity extends Activity{

  Categories.Category category;
  ArrayList<PuzzleSet> levels;
  LevelAdapter levelAdapter;
  boolean hasPurchased;
  private a_2 interstitialAd;


  public void closeActivity() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  /**
   * The list position is passed as "chosenLevel" together with the category, so position 0 is the
   * first puzzle.
   */
  public void openLevel(int level) {
    Intent newIntent = new Intent(ChooseLevelActivity.this, MainGameActivity.class);
    newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    newIntent.putExtra("chosenType", category);
    newIntent.putExtra("chosenLevel", level);
    startActivity(newIntent);
  }



  /**
   * Only logs when no ad is held, which is the case before loading finishes, after loading fails,
   * and after the shown callback clears the field.
   */
  public void showInterstitialAd() {
    if (interstitialAd != null) {
      interstitialAd.d(this);
    } else {
      Log.d("DEBUG", "cannot show ads in ChooseLevelActivity");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == 1) {
      SharedPreferences settings = getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putInt("KEY_HAS_RATED_OR_REJECTED_RATING", 1);
      editor.apply();

      Uri uri = Uri.parse("market://details?id=" + getPackageName());
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

      try {
        startActivity(goToMarket);
      } catch (ActivityNotFoundException e) {
        Toast.makeText(this, R.string.couldnt_launch_market, Toast.LENGTH_LONG).show();
      }
    } else if (resultCode == 2){
      SharedPreferences settings = getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putInt("KEY_HAS_RATED_OR_REJECTED_RATING", 1);
      editor.commit();
    } else {
      SharedPreferences settings = getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putInt("KEY_RATING_COUNTER", 0);
      editor.commit();
    }
  }

  @Override
  public void onBackPressed() {
    finish();
    overridePendingTransition(0, 0);

    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_level);

    SharedPreferences settings = this.getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);

    Intent i = getIntent();
    category = (Categories.Category)i.getSerializableExtra("chosenType");

    int hasPurchased_int = settings.getInt("KEY_HAS_PURCHASED_PREFIX", 0);
    // Read once here, so a purchase recorded while this screen stays alive is not seen until it is
    // created again.
    hasPurchased = (hasPurchased_int == 1);

    Display display = getWindowManager().getDefaultDisplay();
    int deviceWidth = display.getWidth();
    int deviceHeight = display.getHeight();

    RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);

    Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Arial Rounded Bold.ttf");

    TextView tv = new TextView(this);
    tv.setText(Categories.nameResource(category));
    // On a 1920 pixel tall display the title is 1920*11/100 = 211 pixels tall with a 1920*18/480 =
    // 72 pixel top margin.
    int heightPortion = deviceHeight * 11 / 100;
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(deviceWidth, heightPortion);
    lp.leftMargin = 0;
    lp.topMargin = deviceHeight * 18/ 480;
    tv.setLayoutParams(lp);
    tv.setGravity(Gravity.CENTER);
    tv.setTypeface(myTypeFace);
    tv.setTextColor(Color.BLACK);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_app_title));
    tv.setShadowLayer(0.01f, 2f, 2f, Color.LTGRAY);


    layout.addView(tv);

    Button backBtn = new Button(this);
    lp = new RelativeLayout.LayoutParams((deviceWidth * 37) / 320, (deviceHeight * 37) / 480);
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

    ListView lv = new ListView(this);
    int itemCount = Categories.puzzleCount(category);
    levels = new ArrayList<>();
    // Titles are 1-based ("Puzzle 1" at index 0) while list positions and preference keys stay
    // 0-based; solvedCount starts at 0 and the stored values arrive in onResume.
    for (int i1 = 0; i1 < itemCount; i1++) {
      PuzzleSet level = new PuzzleSet();
      level.title = "Puzzle " + (i1 + 1);
      level.iconResource = Categories.iconResource(category);
      level.solvedCount = 0;
      levels.add(level);
    }

    Resources res = getResources();
    levelAdapter = new LevelAdapter(this, levels, res);
    lv.setAdapter(levelAdapter);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        openLevel(position);
      }
    });
    lp = new RelativeLayout.LayoutParams(deviceWidth, deviceHeight * 72/ 100);
    // New params start with a zero top margin, so this sets it to 20 percent of the height; at
    // 1920 pixels the list is 1382 tall and starts 384 down.
    lp.topMargin += deviceHeight * 20/ 100;
    lp.leftMargin = 0;
    lv.setLayoutParams(lp);
    layout.addView(lv);

  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    SharedPreferences settings = this.getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);

    // Uses the same puzzleCount that filled levels in onCreate, so each index exists in the list.
    int itemCount = Categories.puzzleCount(category);
    int catIndex = Categories.indexOf(category);
    for (int i = 0; i < itemCount; i++) {
      PuzzleSet item = levels.get(i);
      // Keys join the category index, the puzzle index and a suffix; category index 2, puzzle 4
      // reads "2_4_KEY_COMPLETED_GAME_COUNTER_SUFFIX".
      item.solvedCount = settings.getInt(catIndex + "_" + i + "_" + "KEY_COMPLETED_GAME_COUNTER_SUFFIX", 0);
      int bestTimeInSeconds = settings.getInt(catIndex + "_" + i + "_" + "KEY_GAME_BEST_TIME_SUFFIX", 0);
      // A stored 0 means no best time yet; 125 seconds formats as "Best: 02:05".
      if(bestTimeInSeconds > 0) {
        item.bestTime = String.format("Best: %02d:%02d", bestTimeInSeconds / 60, bestTimeInSeconds % 60);
      } else {
        item.bestTime = "";
      }
    }
    levelAdapter.notifyDataSetChanged();

    int adCounter = settings.getInt("KEY_KEY_AD_COUNTER", 0);
    // An ad is requested once the counter reaches 3 and only if no purchase was recorded; the
    // counter is reset below right away, before the load result is known, so a failed load still
    // uses up this turn.
    if(adCounter >= 3 && !hasPurchased) {
      a_2.a(this, "ca-app-pub-0000000000000000/0000000000",
              new com.google.android.gms.ads.f.a_2().c(),
              new b_2() {
                @Override
                public void a(m loadAdError) {
                  Log.i("DEBUG", "onAdFailedToLoad: " + loadAdError.c());
                  interstitialAd = null;
                }
                @Override
                public void b(a_2 ad) {
                  interstitialAd = ad;
                  Log.i("DEBUG", "onAdLoaded");

                  interstitialAd.b(new l() {
                    public void a() {
                      Log.d("DEBUG", "The ad was dismissed.");
                    }
                    public void b(com.google.android.gms.ads.a_2 adError) {
                      Log.d("DEBUG", "The ad failed to show.");
                    }
                    public void d() {
                      interstitialAd = null;
                      Log.d("DEBUG", "The ad was shown.");
                    }
                  });

                  showInterstitialAd();
                }
              });

      SharedPreferences.Editor editor = settings.edit();
      editor.putInt("KEY_KEY_AD_COUNTER", 0);
      editor.apply();
    } else {
      // Rating counter check
      boolean ratingDone = (settings.getInt("KEY_HAS_RATED_OR_REJECTED_RATING", 0) == 1);
      // The rating prompt is only considered on resumes that skip the ad branch, and only until
      // rating was done or declined; it opens at 5 or more counted finishes, with request code 1.
      int finishedCounter = settings.getInt("KEY_RATING_COUNTER", 0);
      System.out.println("finishedCounter = " + finishedCounter);
      if (ratingDone == false) {
        if (finishedCounter >= 5) {
          startActivityForResult(new Intent(this, RateDialogActivity.class), 1);
        }
      }
    }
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
}
