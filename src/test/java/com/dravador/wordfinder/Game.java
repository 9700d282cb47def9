package com.dravador.wordfinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: preferences, views by text, touches on the board and words traced on a board. */
class Game {
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
	}

	static Button button(View root, String text) {
		return (Button) find(root, text, Button.class);
	}

	static TextView find(View root, String text, Class<? extends TextView> type) {
		if (type.isInstance(root) && ((TextView) root).getText().toString().equals(text))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text, type);
				if (found != null)
					return found;
			}
		return null;
	}

	static ActivityController<ChooseLevelActivity> levelList;
	static ActivityController<MainGameActivity> playing;

	/** The level list of a category, opened with the extra that the main menu sends. */
	static ActivityController<ChooseLevelActivity> levels(Categories.Category category) {
		return Robolectric.buildActivity(ChooseLevelActivity.class, new Intent().putExtra("chosenType", category)).setup();
	}

	/** Opens the level list of a category as the main menu does, then taps a level with its board pinned. */
	static MainGameActivity open(Categories.Category category, int level, int storedGame) {
		prefs().edit().putInt(Categories.indexOf(category) + "_" + level + "_KEY_LAST_PLAYED_GAME_SUFFIX", storedGame).commit();
		levelList = levels(category);
		Intent play = tapRow(levelList.get(), level);
		playing = Robolectric.buildActivity(MainGameActivity.class, play).setup();
		return playing.get();
	}

	static ListView list(Activity activity) {
		ViewGroup layout = activity.findViewById(R.id.mainLayout);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof ListView)
				return (ListView) layout.getChildAt(i);
		return null;
	}

	static View rowView(Activity activity, int row) {
		return list(activity).getAdapter().getView(row, null, list(activity));
	}

	/** Taps a row of the activity's list and returns the intent that it started. */
	static Intent tapRow(Activity activity, int row) {
		list(activity).performItemClick(rowView(activity, row), row, row);
		return shadowOf(activity).getNextStartedActivity();
	}

	static String[] puzzleLine(int category, int level) throws IOException {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("word_find.txt")) {
			String file = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
			return file.split("#")[category].trim().split("\n")[level].split(";");
		}
	}

	/** Waits two real seconds, so the clock ticks at least once, then runs what it posted. */
	static void waitTick() throws InterruptedException {
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a finger over the centres of the given cells (row * 10 + col), then lifts it. */
	static void drag(MainGameActivity game, int... cells) {
		for (int i = 0; i < cells.length; i++)
			touch(game, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					game.boardLeft + cells[i] % 10 * game.cellSize + game.cellSize / 2,
					game.boardTop + cells[i] / 10 * game.cellSize + game.cellSize / 2);
		touch(game, MotionEvent.ACTION_UP, 0, 0);
	}

	static void touch(MainGameActivity game, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Paths of the words on cells of their own, or null when the board does not hold them so. */
	static List<int[]> paths(String board, String[] words) {
		List<int[]> chosen = new ArrayList<>();
		return place(board, words, 0, new boolean[100], chosen) ? chosen : null;
	}

	private static boolean place(String board, String[] words, int w, boolean[] used, List<int[]> chosen) {
		if (w == words.length)
			return true;
		int[] path = new int[words[w].length()];
		for (int start = 0; start < 100; start++)
			if (trace(board, words, w, used, chosen, path, 0, start))
				return true;
		return false;
	}

	private static boolean trace(String board, String[] words, int w, boolean[] used, List<int[]> chosen,
			int[] path, int k, int cell) {
		if (cell < 0 || cell >= 100 || used[cell] || board.charAt(cell) != words[w].charAt(k))
			return false;
		used[cell] = true;
		path[k] = cell;
		boolean done;
		if (k == path.length - 1) {
			chosen.add(path.clone());
			done = place(board, words, w + 1, used, chosen);
			if (!done)
				chosen.remove(chosen.size() - 1);
		} else {
			done = (cell % 10 < 9 && trace(board, words, w, used, chosen, path, k + 1, cell + 1))
					|| (cell % 10 > 0 && trace(board, words, w, used, chosen, path, k + 1, cell - 1))
					|| trace(board, words, w, used, chosen, path, k + 1, cell + 10)
					|| trace(board, words, w, used, chosen, path, k + 1, cell - 10);
		}
		used[cell] = false;
		return done;
	}
}
