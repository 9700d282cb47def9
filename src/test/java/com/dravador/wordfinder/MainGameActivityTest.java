/*
 * Drives MainGameActivity in Robolectric. Each test opens a level through Game.open, which stores
 * the last played board index and taps the level in the real level list. The test then simulates
 * drags over cell centres and reads labels, link images, preferences and started intents. Cells
 * are numbered row * 10 + col on a ten by ten board, so horizontal neighbours differ by 1 and
 * vertical ones by 10. Game.open also fills the static Game.levelList and Game.playing, which some
 * tests use afterwards. Game.waitTick sleeps two real seconds, so each test that waits on the
 * clock takes that long per tick.
 */
package com.dravador.wordfinder;

import static com.dravador.wordfinder.Categories.Category.kCategoryAnimals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainGameActivityTest {
	/**
	 * Searches the whole mainLayout tree for the tag, and throws if no view carries it or if the
	 * view that does is not a TextView.
	 */
	static String text(MainGameActivity game, int tag) {
		return ((TextView) game.findViewById(R.id.mainLayout).findViewWithTag(tag)).getText().toString();
	}

	/**
	 * A word label counts as found when its ColorDrawable background is not fully transparent; a
	 * label whose background is not a ColorDrawable would throw here.
	 */
	static boolean wordShownFound(MainGameActivity game, int word) {
		View label = game.findViewById(R.id.mainLayout).findViewWithTag(game.WORD_LABEL_TAG_BASE + word);
		return ((ColorDrawable) label.getBackground()).getAlpha() > 0;
	}

	/** The link view between two neighbouring cells. */
	static ImageView link(MainGameActivity game, int a, int b) {
		// The link is tagged from the smaller cell: cells 46 and 45 give H_LINE_TAG_BASE + 45,
		// while cells 35 and 45 give V_LINE_TAG_BASE + 35.
		int base = Math.abs(a - b) == 1 ? game.H_LINE_TAG_BASE : game.V_LINE_TAG_BASE;
		return game.findViewById(R.id.mainLayout).findViewWithTag(base + Math.min(a, b));
	}

	static int visibleLinks(MainGameActivity game) {
		ViewGroup layout = game.findViewById(R.id.mainLayout);
		int count = 0;
		for (int i = 0; i < layout.getChildCount(); i++) {
			Object tag = layout.getChildAt(i).getTag();
			// Only direct children of mainLayout are counted. The tag range up to H_HINT_TAG_BASE
			// is taken to hold both horizontal and vertical links, which the test that expects two
			// links, one of each kind, relies on.
			if (tag instanceof Integer && (Integer) tag >= game.H_LINE_TAG_BASE && (Integer) tag < game.H_HINT_TAG_BASE
					&& layout.getChildAt(i).getVisibility() == View.VISIBLE)
				count++;
		}
		return count;
	}

	static String clock(int seconds) {
		// Minutes and seconds, each padded to two digits, so 75 gives 01:15.
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Lets a test drag a word from its last letter back to its first.
	 */
	static int[] reversed(int[] path) {
		int[] back = new int[path.length];
		for (int i = 0; i < path.length; i++)
			back[i] = path[path.length - 1 - i];
		return back;
	}

	@Test
	public void levelShowsItsWordsBoardAndTickingClock() throws Exception {
		// Stored game 7 on level 2 is expected to show the board at index 2 of the puzzle line;
		// the tests below store 5 and expect index 0.
		MainGameActivity game = Game.open(kCategoryAnimals, 2, 7);
		String[] line = Game.puzzleLine(0, 2);
		// A puzzle line holds comma-separated words, a semicolon, then comma-separated boards.
		String[] words = line[0].split(",");
		for (int i = 0; i < words.length; i++)
			assertEquals(words[i], text(game, game.WORD_LABEL_TAG_BASE + i));
		StringBuilder letters = new StringBuilder();
		ViewGroup layout = game.findViewById(R.id.mainLayout);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof TextView && layout.getChildAt(i).getLayoutParams().width == game.cellSize)
				letters.append(((TextView) layout.getChildAt(i)).getText());
		assertEquals(line[1].split(",")[2], letters.toString());
		assertEquals("0 / " + words.length, text(game, game.FOUND_COUNT_TAG));
		// The clock must advance across a real two second wait, and its label must then match the
		// new value.
		int start = game.elapsedSeconds;
		Game.waitTick();
		assertTrue(game.elapsedSeconds > start);
		assertEquals(clock(game.elapsedSeconds), text(game, game.TIMER_LABEL_TAG));
	}

	@Test
	public void draggingLinksFindsWordsEitherWayAndUnlinks() throws Exception {
		MainGameActivity game = Game.open(kCategoryAnimals, 0, 5);
		String[] line = Game.puzzleLine(0, 0);
		String[] words = line[0].split(",");
		// Backtracking in Game.paths finds one placement of all the words on disjoint cells of
		// board 0.
		List<int[]> paths = Game.paths(line[1].split(",")[0], words);
		int[] first = paths.get(0);
		Game.drag(game, first);
		assertTrue(wordShownFound(game, 0));
		assertEquals("1 / " + words.length, text(game, game.FOUND_COUNT_TAG));
		ImageView firstLink = link(game, first[0], first[1]);
		// The first link of a found word uses the green drawable for its direction.
		int green = Math.abs(first[0] - first[1]) == 1 ? R.drawable.h_line_1_g : R.drawable.v_line_1_g;
		assertEquals(green, shadowOf(firstLink.getDrawable()).getCreatedFromResId());

		// Dragging the second word from its end to its start must still count it as found.
		Game.drag(game, reversed(paths.get(1)));
		assertTrue(wordShownFound(game, 1));
		assertEquals("2 / " + words.length, text(game, game.FOUND_COUNT_TAG));

		// Tracing a found word again takes it back: its links hide, only the second word's links
		// stay (its length minus one), and the count drops to one.
		Game.drag(game, first);
		assertEquals(View.INVISIBLE, firstLink.getVisibility());
		assertEquals(paths.get(1).length - 1, visibleLinks(game));
		assertEquals("1 / " + words.length, text(game, game.FOUND_COUNT_TAG));
	}

	@Test
	public void branchedChainFindsNothing() throws Exception {
		MainGameActivity game = Game.open(kCategoryAnimals, 0, 5);
		String[] line = Game.puzzleLine(0, 0);
		int[] path = Game.paths(line[1].split(",")[0], line[0].split(",")).get(0);
		Game.drag(game, path);
		int branch = -1;
		// Looks for a neighbour of the word's second cell that is neither its first nor its third
		// cell. The row check stops steps of ±1 from wrapping: 40 - 1 gives 39, which is on the
		// row above, so it is rejected. The last match wins.
		for (int step : new int[] {-10, 10, -1, 1}) {
			int cell = path[1] + step;
			if (cell >= 0 && cell < 100 && (step % 10 == 0 || cell / 10 == path[1] / 10) && cell != path[0] && cell != path[2])
				branch = cell;
		}
		// The new chain from the middle cell gives that cell three links, so the word no longer
		// counts, although the branch link still shows.
		Game.drag(game, path[1], branch);
		assertEquals(View.VISIBLE, link(game, path[1], branch).getVisibility());
		assertEquals("0 / " + line[0].split(",").length, text(game, game.FOUND_COUNT_TAG));
	}

	@Test
	public void touchesMapToTheDrawnCellsAndIgnoreDiagonalAndOffBoardMoves() {
		MainGameActivity game = Game.open(kCategoryAnimals, 0, 5);
		// In the bottom-right corner, 98 to 99 is horizontal and 99 to 89 is vertical, so exactly
		// two links show.
		Game.drag(game, 98, 99, 89);
		assertEquals(View.VISIBLE, link(game, 98, 99).getVisibility());
		assertEquals(View.VISIBLE, link(game, 89, 99).getVisibility());
		assertEquals(2, visibleLinks(game));

		// A diagonal step from 0 to 11 adds no link.
		Game.drag(game, 0, 11);
		// This is the x centre of a column one past the last, so a move there leaves the board;
		// the down touch one cell to the left lands on cell 9 at the very top edge.
		int right = game.boardLeft + 10 * game.cellSize + game.cellSize / 2;
		Game.touch(game, MotionEvent.ACTION_DOWN, right - game.cellSize, game.boardTop + 1);
		Game.touch(game, MotionEvent.ACTION_MOVE, right, game.boardTop + 1);
		Game.touch(game, MotionEvent.ACTION_UP, 0, 0);
		// Neither the diagonal nor the off-board move adds a link, and the earlier links stay.
		assertEquals(2, visibleLinks(game));
	}

	@Test
	public void solvingSavesProgressAndTheWinDialogClosesTheGame() throws Exception {
		MainGameActivity game = Game.open(kCategoryAnimals, 0, 5);
		String[] line = Game.puzzleLine(0, 0);
		// One tick runs first, so the saved best time is above zero.
		Game.waitTick();
		int time = game.elapsedSeconds;
		for (int[] path : Game.paths(line[1].split(",")[0], line[0].split(",")))
			Game.drag(game, path);
		// Keys combine category index, level and suffix. The best time equals the clock at the
		// moment the last word is found, as long as no tick falls during the drags. Each counter
		// goes from 0 to 1.
		assertEquals(time, Game.prefs().getInt("0_0_KEY_GAME_BEST_TIME_SUFFIX", 0));
		assertEquals(1, Game.prefs().getInt("0_0_KEY_COMPLETED_GAME_COUNTER_SUFFIX", 0));
		assertEquals(1, Game.prefs().getInt("KEY_KEY_AD_COUNTER", 0));
		assertEquals(1, Game.prefs().getInt("KEY_RATING_COUNTER", 0));

		// The win screen is started for a result; the test builds it itself and hands its result
		// back, which must finish the game.
		Intent win = shadowOf(game).getNextStartedActivityForResult().intent;
		WinDialogActivity dialog = Robolectric.buildActivity(WinDialogActivity.class, win).setup().get();
		View root = dialog.getWindow().getDecorView();
		assertNotNull(Game.find(root, "Solved in", TextView.class));
		assertNotNull(Game.find(root, clock(time), TextView.class));
		// No earlier best time was stored, so the win screen reports a record.
		assertNotNull(Game.find(root, "New record!", TextView.class));
		Game.button(root, "Back").performClick();
		shadowOf(game).receiveResult(win, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertTrue(game.isFinishing());

		// Pausing and resuming the level list reloads its rows. One solve gives one full star
		// among the star images tagged 200 to 204, and the row shows the best time.
		Game.levelList.pause().resume();
		View row = Game.rowView(Game.levelList.get(), 0);
		assertEquals(R.drawable.star_full, shadowOf(((ImageView) row.findViewWithTag(200)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.star_empty, shadowOf(((ImageView) row.findViewWithTag(201)).getDrawable()).getCreatedFromResId());
		assertNotNull(Game.find(row, "Best: " + clock(time), TextView.class));
	}

	@Test
	public void pauseStopsTheClockAndIgnoresTouchesUntilResume() throws Exception {
		MainGameActivity game = Game.open(kCategoryAnimals, 0, 5);
		ViewGroup layout = game.findViewById(R.id.mainLayout);
		Game.button(layout, "||").performClick();
		View panel = layout.findViewWithTag(game.PAUSE_PANEL_TAG);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, layout.findViewWithTag(game.OVERLAY_TAG).getVisibility());
		// The pause panel names the category and numbers level 0 as Puzzle 1.
		assertNotNull(Game.find(panel, "Animals - Puzzle 1", TextView.class));
		// While paused, a drag draws no link and the clock stays put across a tick.
		Game.drag(game, 0, 1);
		int before = game.elapsedSeconds;
		Game.waitTick();
		assertEquals(before, game.elapsedSeconds);
		assertEquals(0, visibleLinks(game));

		// Resume hides the panel and overlay, and the clock runs again.
		Game.button(panel, "Resume").performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals(View.INVISIBLE, layout.findViewWithTag(game.OVERLAY_TAG).getVisibility());
		Game.waitTick();
		assertTrue(game.elapsedSeconds > before);
	}

	@Test
	public void restartAsksThenStartsTheSamePuzzleAfresh() {
		MainGameActivity game = Game.open(kCategoryAnimals, 3, 5);
		ViewGroup layout = game.findViewById(R.id.mainLayout);
		Game.button(layout, "||").performClick();
		Game.button(layout, "Restart").performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Declining the confirmation leaves the game open and starts nothing; idling the main
		// looper runs whatever the click posted.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(!game.isFinishing() && shadowOf(game).getNextStartedActivity() == null);

		// Confirming starts a fresh MainGameActivity with the same category and level extras and
		// finishes this one.
		Game.button(layout, "Restart").performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent again = shadowOf(game).getNextStartedActivity();
		assertEquals(MainGameActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(kCategoryAnimals, again.getSerializableExtra("chosenType"));
		assertEquals(3, again.getIntExtra("chosenLevel", -1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void backToMenuOrBackClosesTheGameAndStopsItsClock() throws Exception {
		MainGameActivity game = Game.open(kCategoryAnimals, 0, 5);
		ViewGroup layout = game.findViewById(R.id.mainLayout);
		Game.button(layout, "||").performClick();
		Game.button(layout, "Back To Menu").performClick();
		assertTrue(game.isFinishing());
		// Game.open replaces Game.playing, so the destroy below acts on this second game.
		game = Game.open(kCategoryAnimals, 0, 5);
		game.onBackPressed();
		// After back and destroy, the clock must not advance across a real tick.
		Game.playing.destroy();
		ShadowLooper.idleMainLooper();
		int stopped = game.elapsedSeconds;
		Game.waitTick();
		assertEquals(stopped, game.elapsedSeconds);
	}
}
