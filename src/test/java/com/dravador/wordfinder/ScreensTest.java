/*
 * Tests the screens around the game, each built from the intent the previous screen started: the
 * level list, the help pages, the full version purchase with c_2 answering, the interstitial ad
 * and the rate prompt. Preferences are written first to put each screen in the state under test.
 * Outcomes are read from views, preferences, started intents, toasts and lines logged under tag
 * DEBUG.
 */
package com.dravador.wordfinder;

import static com.dravador.wordfinder.Categories.Category.kCategoryAnimals;
import static com.dravador.wordfinder.Categories.Category.kCategoryPlants;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The screens around the game: level list, help, full version, interstitial ad and rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * True when a line with exactly this message was logged under tag DEBUG.
	 */
	static boolean logged(String message) {
		return ShadowLog.getLogsForTag("DEBUG").stream().anyMatch(item -> item.msg.equals(message));
	}

	@Test
	public void levelListShowsStarsAndBestTimeOpensALevelAndGoesBack() {
		// Category 1, level 2 gets three completions and a best time of 75 seconds.
		Game.prefs().edit().putInt("1_2_KEY_COMPLETED_GAME_COUNTER_SUFFIX", 3).putInt("1_2_KEY_GAME_BEST_TIME_SUFFIX", 75).commit();
		// Row 1 of the menu opens the Plants level list.
		Intent chosen = Game.tapRow(MainMenuActivityTest.startApp().get(), 1);
		ChooseLevelActivity list = Robolectric.buildActivity(ChooseLevelActivity.class, chosen).setup().get();
		assertEquals(9, Game.list(list).getAdapter().getCount());
		// Rows number puzzles from 1, so row 8 is Puzzle 9.
		assertTrue(Game.find(Game.rowView(list, 8), "Puzzle 9", TextView.class) != null);
		View row = Game.rowView(list, 2);
		for (int star = 0; star < 5; star++)
			assertEquals(star < 3 ? R.drawable.star_full : R.drawable.star_empty,
					shadowOf(((ImageView) row.findViewWithTag(200 + star)).getDrawable()).getCreatedFromResId());
		// 75 seconds shows as 01:15.
		assertTrue(Game.find(row, "Best: 01:15", TextView.class) != null);

		Intent play = Game.tapRow(list, 4);
		assertEquals(MainGameActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(kCategoryPlants, play.getSerializableExtra("chosenType"));
		// The level extra stays zero-based, so row 4 sends 4.
		assertEquals(4, play.getIntExtra("chosenLevel", -1));
		// The back button is found as the first button with empty text in the tree.
		Game.button(list.findViewById(R.id.mainLayout), "").performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void helpPagesMoveWithNextAndPrevAndBackCloses() {
		MainGameActivity game = Game.open(kCategoryAnimals, 0, 5);
		// In the game, the first button with empty text opens help.
		Game.button(game.findViewById(R.id.mainLayout), "").performClick();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		View layout = help.findViewById(R.id.mainLayout);
		View prev = layout.findViewWithTag(help.prevButtonTag), next = layout.findViewWithTag(help.nextButtonTag);
		int[] texts = {R.string.help01, R.string.help02, R.string.help03};
		for (int page = 0; page < 3; page++) {
			assertEquals(help.getString(texts[page]), ((TextView) layout.findViewWithTag(help.textTag)).getText().toString());
			assertEquals(page > 0, prev.getVisibility() == View.VISIBLE);
			assertEquals(page < 2, next.getVisibility() == View.VISIBLE);
			// The third click comes on the last page, where next is hidden, and leaves the page
			// there, as the prev check below shows.
			next.performClick();
		}
		prev.performClick();
		assertEquals(help.getString(R.string.help02), ((TextView) layout.findViewWithTag(help.textTag)).getText().toString());
		Game.button(layout, "").performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void fullVersionBuysOnlyOnAPaidAnswer() {
		ActivityController<MainMenuActivity> menu = MainMenuActivityTest.startApp();
		Game.button(menu.get().findViewById(R.id.mainLayout), "More Categories").performClick();
		BuyMoreActivity buy = Robolectric.buildActivity(BuyMoreActivity.class, shadowOf(menu.get()).getNextStartedActivity()).setup().get();
		ViewGroup layout = buy.findViewById(R.id.mainLayout);
		String offer = "";
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof TextView && ((TextView) layout.getChildAt(i)).getText().toString().startsWith("Full Version includes"))
				offer = ((TextView) layout.getChildAt(i)).getText().toString();
		// Counts the bulleted names: the 16 categories beyond the five featured ones, which is why
		// Animals is absent.
		assertEquals(16, offer.split("\n- ").length - 1);
		assertTrue(offer.contains("- Female Names\n") && !offer.contains("- Animals"));
		Button button = layout.findViewWithTag(buy.buyButtonTag);
		assertEquals("Buy Full Version (" + c_2.PRICE + ")", button.getText().toString());

		// With no answer set, c_2's purchase flow answers code 1, so nothing is bought and the
		// button stays enabled.
		button.performClick();
		assertEquals(0, Game.prefs().getInt("KEY_HAS_PURCHASED_PREFIX", 0));
		assertTrue(button.isEnabled());

		// An error answer shows its message in an alert.
		c_2.answerError(6, "Network down");
		button.performClick();
		assertEquals("Error: Network down", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A paid answer stores the purchase flag, acknowledges the purchase, and renames and
		// disables the button.
		c_2.answerPaid();
		button.performClick();
		assertEquals(1, Game.prefs().getInt("KEY_HAS_PURCHASED_PREFIX", 0));
		assertTrue(logged("Purchase acknowledged"));
		assertEquals("Thank you for buying!", button.getText().toString());
		assertFalse(button.isEnabled());
		// Resuming the menu reloads it with all 21 categories.
		menu.pause().resume();
		assertEquals(21, Game.list(menu.get()).getAdapter().getCount());
	}

	@Test
	public void interstitialShowsAfterThreeSolvedGamesUnlessPurchased() {
		// An ad counter of 3 makes the level list show the ad on create and reset the counter to
		// 0.
		Game.prefs().edit().putInt("KEY_KEY_AD_COUNTER", 3).commit();
		Game.levels(kCategoryAnimals);
		assertTrue(logged("The ad was shown."));
		assertEquals(0, Game.prefs().getInt("KEY_KEY_AD_COUNTER", -1));

		// Clearing the log keeps the first ad's lines out of the second check.
		ShadowLog.clear();
		// With the purchase flag set, no ad loads and the counter stays at 3.
		Game.prefs().edit().putInt("KEY_KEY_AD_COUNTER", 3).putInt("KEY_HAS_PURCHASED_PREFIX", 1).commit();
		Game.levels(kCategoryAnimals);
		assertFalse(logged("onAdLoaded"));
		assertEquals(3, Game.prefs().getInt("KEY_KEY_AD_COUNTER", -1));
	}

	/** Opens the rate dialog that the level list asked for, taps a choice and hands its result back. */
	static void answerRating(ChooseLevelActivity list, Intent ask, String choice) {
		// Each call builds a new dialog from the same request and hands its result to the level
		// list.
		Activity dialog = Robolectric.buildActivity(RateDialogActivity.class, ask).setup().get();
		Game.button(dialog.getWindow().getDecorView(), choice).performClick();
		shadowOf(list).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	@Test
	public void ratePromptAfterFiveSolvedGames() {
		// A rating counter of 5 makes the level list ask for a rating on create.
		Game.prefs().edit().putInt("KEY_RATING_COUNTER", 5).commit();
		ChooseLevelActivity list = Game.levels(kCategoryAnimals).get();
		Intent ask = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(RateDialogActivity.class.getName(), ask.getComponent().getClassName());

		// Later only resets the counter, while No thanks sets the rated-or-rejected flag.
		answerRating(list, ask, "Later");
		assertEquals(0, Game.prefs().getInt("KEY_RATING_COUNTER", -1));
		answerRating(list, ask, "No thanks");
		assertEquals(1, Game.prefs().getInt("KEY_HAS_RATED_OR_REJECTED_RATING", 0));

		// The flag is cleared so that Rate now is seen to set it again and open the store listing.
		Game.prefs().edit().putInt("KEY_HAS_RATED_OR_REJECTED_RATING", 0).commit();
		answerRating(list, ask, "Rate now");
		assertEquals(1, Game.prefs().getInt("KEY_HAS_RATED_OR_REJECTED_RATING", 0));
		assertEquals(Uri.parse("market://details?id=com.dravador.wordfinder"), shadowOf(list).getNextStartedActivity().getData());
		// From here on, Robolectric refuses to start activities that nothing resolves, so the
		// store intent fails and a toast reports it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		answerRating(list, ask, "Rate now");
		assertEquals("Could not open the store", ShadowToast.getTextOfLatestToast());
	}
}
