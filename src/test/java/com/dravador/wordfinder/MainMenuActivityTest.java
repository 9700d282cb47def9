/*
 * Starts the app from its launcher intent and checks the category menu: which categories are
 * listed with and without a purchase, the progress each row shows, the More Categories button and
 * the privacy policy button.
 */
package com.dravador.wordfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * Fails unless the package's launcher intent points at MainMenuActivity, then builds the menu
	 * from that same intent.
	 */
	static ActivityController<MainMenuActivity> startApp() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainMenuActivity.class, launch).setup();
	}

	static String rowText(MainMenuActivity menu, int row, int tag) {
		// Builds a fresh row view from the list adapter, so any row can be read without scrolling.
		return ((TextView) Game.rowView(menu, row).findViewWithTag(tag)).getText().toString();
	}

	@Test
	public void startListsFeaturedCategoriesWithTheirProgress() {
		// Two completions on level 3 of category 0 show on the first row as 2 of 50, because each
		// puzzle counts five times and 10 puzzles give 50.
		Game.prefs().edit().putInt("0_3_KEY_COMPLETED_GAME_COUNTER_SUFFIX", 2).commit();
		MainMenuActivity menu = startApp().get();
		ListView list = menu.findViewById(R.id.mainLayout).findViewWithTag(menu.listTag);
		String[] names = {"Animals", "Plants", "Jobs", "Buildings", "Elements"};
		int[] puzzles = {10, 9, 18, 14, 9};
		// Without a purchase, only the five featured categories are listed and More Categories
		// stays visible.
		assertEquals(5, list.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], rowText(menu, i, 100));
			assertEquals(puzzles[i] + " puzzles", rowText(menu, i, 103));
			assertEquals((i == 0 ? 2 : 0) + " / " + puzzles[i] * 5, rowText(menu, i, 104));
		}
		View more = menu.findViewById(R.id.mainLayout).findViewWithTag(menu.moreCategoriesTag);
		assertEquals(View.VISIBLE, more.getVisibility());
	}

	@Test
	public void purchaseListsAllCategoriesAndHidesMoreCategories() {
		// With the purchase flag set, all 21 categories are listed, the last one at row 20, and
		// More Categories is hidden.
		Game.prefs().edit().putInt("KEY_HAS_PURCHASED_PREFIX", 1).commit();
		MainMenuActivity menu = startApp().get();
		ListView list = menu.findViewById(R.id.mainLayout).findViewWithTag(menu.listTag);
		assertEquals(21, list.getAdapter().getCount());
		assertEquals("Female Names", rowText(menu, 20, 100));
		View more = menu.findViewById(R.id.mainLayout).findViewWithTag(menu.moreCategoriesTag);
		assertEquals(View.INVISIBLE, more.getVisibility());
	}

	@Test
	public void privacyPolicyOpensThePolicyAddress() {
		MainMenuActivity menu = startApp().get();
		Button privacy = Game.button(menu.findViewById(R.id.mainLayout), "Privacy Policy");
		privacy.performClick();
		Intent opened = shadowOf(menu).getNextStartedActivity();
		// The button opens the policy address with a view intent.
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://gamestudio.example/privacy-policy/"), opened.getData());
	}
}
