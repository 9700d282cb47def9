/*
 * Runs one round of a word-search game on a 10 by 10 letter grid: the player drags between
 * neighbouring cells to draw or erase links, and a chain of linked cells counts as found once it
 * spells a listed word in either direction. onCreate reads the word list and one board variation
 * from a bundled text asset, then builds every label, line and hint image in code and tags each
 * one so later methods can find it again with findViewWithTag. Touch events go through onTouchDown
 * and onTouchDrag, which toggle link bits in the shared GameProgress grid together with the
 * matching line images. onTouchUp then has refreshBoard rebuild every chain with claimPath and
 * traceWord, and checkPuzzleSolved decides whether the round is over. A Timer ticks the clock on
 * the UI thread, and shared preferences keep best times and counters for each category and level.
 */
package com.dravador.wordfinder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Board state lives in grid, indexed [row][col]; the views built in onCreate are not kept in
 * fields but found again by tag, so every tag used below must stay unique within mainLayout.
 */
public class MainGameActivity extends Activity {
	// Constants
	final int GRID_ROWS = 10;
	/**
	 * GRID_COLS is also the row stride in per-cell tags (base + col + GRID_COLS * row), so
	 * changing it changes every tag.
	 */
	final int GRID_COLS = 10;
	/**
	 * Single-view tags 96 to 99 sit well below the per-cell tag ranges that start at 6000.
	 */
	final int OVERLAY_TAG = 96;
	final int PAUSE_PANEL_TAG = 97;
	final int FOUND_COUNT_TAG = 98;
	final int TIMER_LABEL_TAG = 99;
	/**
	 * Each base is followed by at most 100 tags, base + col + 10 * row, so cell (9,9) gives base +
	 * 99; bases 2000 apart keep the five ranges from overlapping.
	 */
	final int H_LINE_TAG_BASE = 6000;
	final int V_LINE_TAG_BASE = 8000;
	final int H_HINT_TAG_BASE = 10000;
	final int V_HINT_TAG_BASE = 12000;
	/**
	 * Word label i is tagged 14000 + i, matching its index in words and wordFound.
	 */
	final int WORD_LABEL_TAG_BASE = 14000;
	
	// Variables
	int cellSize, boardLeft, boardTop;
	/**
	 * lastCol/lastRow hold the cell of the last accepted drag step, the reference for the next
	 * step; touchCol/touchRow hold the cell where the touch began.
	 */
	int lastCol, lastRow, touchCol, touchRow;
	/**
	 * touchActive is true only when the down event landed on the board; it gates both dragging and
	 * the rebuild on touch-up.
	 */
	boolean moved, touchActive;
	int foundCount;
	/**
	 * Parallel to words; only refreshBoard sets entries, and onCreate sizes it to 50.
	 */
	boolean[] wordFound;
	/**
	 * Starts at 0 as an int field and is capped at 5999 by the clock task.
	 */
	int elapsedSeconds;
	Timer timer;
	/**
	 * Both flags are read by the clock task and onTouchEvent: paused freezes the clock and input,
	 * and solved stops both for good.
	 */
	boolean paused, solved;
	/**
	 * Each cell carries its letter, its link bits (8 right, 4 left, 2 down, 1 up), its chain id,
	 * and whether its right and down lines are drawn in the found colour.
	 */
	GameProgress[][] grid;
	int level;
	Categories.Category gameType;
	
	/**
	 * Target words in file order; a word's index here is also its index in wordFound and its label
	 * tag offset.
	 */
	Vector<String> words;
	
	/**
	 * Both bounds are inclusive: randomInt(0, 4) calls nextInt(5) and returns 0 to 4.
	 */
	public static int randomInt(int min, int max) {
		Random rand = new Random();
		return (rand.nextInt(max - min + 1) + min);
	}
	
	/**
	 * Leaves without a transition animation; the pause panel's menu button uses it.
	 */
	public void exitActivity() {
		super.finish();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Returns at once unless every word is marked found, so calling it after each touch-up is
	 * cheap while words remain.
	 */
	public void checkPuzzleSolved() {
		for (int i = 0; i < words.size(); i++)
			if (!wordFound[i])
				return;
		// Yay, puzzle solved...
		solved = true;
		// Same preference file and key scheme that onCreate reads for the best-time label.
		SharedPreferences sharedPref = getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Keys join the category index and level, e.g. category index 2, level 0 gives
		// "2_0_KEY_GAME_BEST_TIME_SUFFIX".
		String bestTimeKey = Categories.indexOf(gameType) + "_" + level + "_KEY_GAME_BEST_TIME_SUFFIX";
		String completedGameCounterKey = Categories.indexOf(gameType) + "_" + level + "_KEY_COMPLETED_GAME_COUNTER_SUFFIX";
		// A stored 0 means no best time yet, which the check below treats as always beatable.
		int bestTime = sharedPref.getInt(bestTimeKey, 0);
		int completedGamesCounter = sharedPref.getInt(completedGameCounterKey, 0);
		// Update the number of completed games if necessary
		if (completedGamesCounter < 5) {
			// The completion count stops growing at 5, so it only records up to five completions.
			completedGamesCounter++;
			editor.putInt(completedGameCounterKey, completedGamesCounter);
		}
		// Update best time if necessary
		boolean newRecord = false;
		// With a stored best of 95 and elapsedSeconds 80, 95 > 80 so 80 is saved and newRecord
		// becomes true; an equal time is not a record.
		if ((bestTime == 0) || (bestTime > elapsedSeconds)) {
			bestTime = elapsedSeconds;
			newRecord = true;
			editor.putInt(bestTimeKey, bestTime);
		}
		// This counter grows by one on every solve with no cap.
		String key = "KEY_KEY_AD_COUNTER";
		int counter = sharedPref.getInt(key, 0);
		counter++;
		editor.putInt(key, counter);
		// apply writes in the background; the rating counter below is put on the same editor and
		// needs the second apply to be written.
		editor.apply();
		
		// A stored 1 under this key stops the rating counter from growing.
		boolean hasRated = (sharedPref.getInt("KEY_HAS_RATED_OR_REJECTED_RATING", 0) == 1);
		if (!hasRated) { // Haven't rated before
			key = "KEY_RATING_COUNTER";
			counter = sharedPref.getInt(key, 0);
			counter++;
			editor.putInt(key, counter);
			editor.apply();
		}
		// Show win dialog
		Intent winIntent = new Intent(this, WinDialogActivity.class);
		// Time as mm:ss, e.g. 125 seconds becomes "02:05".
		winIntent.putExtra("extra_msg", String.format(Locale.ENGLISH, "%02d:%02d",
				elapsedSeconds / 60, elapsedSeconds % 60));
		winIntent.putExtra("new_record", newRecord);
		// Always false here, so the win screen gets no next-level flag from this activity.
		winIntent.putExtra("has_next_level", false);
		// Request code 1; onActivityResult finishes this game whatever result comes back.
		startActivityForResult(winIntent, 1);
		return;
	}
	
	/*
	 * Trace all the way to the furtherest possible letters
	 * fromMode = 0: Initial Trace
	 * fromMode = 1: Trace left
	 * fromMode = 2: Trace right (up and down)
	 */
	public String traceWord(int col, int row, int from, int fromMode) {
		// Walks outward from a cell along its links and collects letters; refreshBoard calls it
		// only after claimPath has accepted the chain, so every cell reached has at most two
		// links.
		GameProgress cell = grid[row][col];
		// Index i picks one direction in the order right, down, left, up: bitFlag is the link bit
		// on this cell, oppBitFlag the same link as seen from the neighbour, and colFlag/rowFlag
		// the step to that neighbour.
		int[] bitFlag = new int[] {8, 2, 4, 1};
		int[] oppBitFlag = new int[] {4, 1, 8, 2};
		int[] colFlag = new int[] {1, 0, -1, 0};
		int[] rowFlag = new int[] {0, 1, 0, -1};
		String traceLeft = "", traceRight = "";
		int pathCount = 0;
		for (int i = 0; i < 4; i++) {
			// Stops tracing at a cell found to carry more than two links, returning an empty
			// string for it.
			if (pathCount > 2) return "";
			int bit = bitFlag[i];
			if ((cell.links & bit) == bit) {
				// from is the link back to the cell that called this one, so skipping it stops the
				// walk from bouncing back.
				if (from != bit) {
					// At the starting cell the first link found feeds traceLeft and a second feeds
					// traceRight, so a start in the middle of a chain (a corner with right and
					// down links) still collects both arms.
					if (fromMode == 0) {
						if (pathCount == 0)
							traceLeft = traceWord(col + colFlag[i], row + rowFlag[i], oppBitFlag[i], 1);
						else
							traceRight = traceWord(col + colFlag[i], row + rowFlag[i], oppBitFlag[i], 2);
					} else if (fromMode == 1) {
						traceLeft = traceWord(col + colFlag[i], row + rowFlag[i], oppBitFlag[i], 1);
					} else {
						traceRight = traceWord(col + colFlag[i], row + rowFlag[i], oppBitFlag[i], 2);
					}
				}
				pathCount++;
			}
		}
		// Letters reached through traceLeft come before this cell's letter, so a run A-B-C linked
		// rightward from A returns "CBA"; refreshBoard therefore also checks the reversed string.
		return traceLeft + cell.letter + traceRight;
	}

	/**
	 * Reads the whole asset with one read sized by available(); on an IOException it prints the
	 * trace and returns an empty string.
	 */
	public String readAsset(String fileName) {
		AssetManager assetManager = getAssets();
		String data = "";
		try {
			InputStream is = assetManager.open(fileName);
			int size = is.available();
			byte[] bs = new byte[size];
			is.read(bs);
			is.close();
			data = new String(bs);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Opens the help screen on top of the game, which keeps running underneath.
	 */
	public void openHelp() {
		Intent myIntent = new Intent(this, HelpActivity.class);
		startActivity(myIntent);
		overridePendingTransition(0, 0);
	}
	
	/*
	 * Marks the chain of connected cells with the given id.
	 * Connection bits in links: 8 = right, 4 = left, 2 = down, 1 = up.
	 * Fails if the chain is already claimed or branches.
	 */
	public boolean claimPath(int col, int row, int id, int from) {
		// Cells are reached by following links from the start cell, skipping the link named by
		// from, and every reached cell gets chainId = id.
		GameProgress cell = grid[row][col];
		// A non-zero chainId means this cell was already reached, which happens when the links
		// form a loop: for a square A-B-C-D the walk returns to A and fails here.
		if (cell.chainId != 0) return false;
		boolean success = true;
		// Cells are marked before any check below, so even a rejected chain ends up fully claimed
		// and refreshBoard skips it.
		cell.claimed = true;
		cell.chainId = id;
		int bondCount = 0;
		// success is still true at this first branch, so the call always runs even though it sits
		// to the right of &&.
		if ((cell.links & 8) == 8) {
			bondCount++;
			if (from != 8)
				success = success && claimPath(col + 1, row, id, 4);
		}
		if ((cell.links & 4) == 4) {
			bondCount++;
			// The recursive call comes before && success so the neighbour is claimed even after an
			// earlier branch failed.
			if (from != 4)
				success = (claimPath(col - 1, row, id, 8) && success);
		}	
		if ((cell.links & 2) == 2) {
			bondCount++;
			if (from != 2)
				success = (claimPath(col, row + 1, id, 1) && success);
		}
		if ((cell.links & 1) == 1) {
			bondCount++;
			if (from != 1)
				success = (claimPath(col, row - 1, id, 2) && success);
		}
		// A cell with three or four links is a branch, e.g. a T junction, and the whole chain is
		// rejected.
		if (bondCount > 2)
			return false;
		return success;
	}

	/**
	 * Showing the overlay and the pause panel covers the board, and the clock task and
	 * onTouchEvent both stop acting while paused is true.
	 */
	public void togglePause() {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		RelativeLayout pausePanel = (RelativeLayout) mainLayout.findViewWithTag(PAUSE_PANEL_TAG);
		View overlay = mainLayout.findViewWithTag(OVERLAY_TAG);
		paused = !paused;
		pausePanel.setVisibility(paused ? View.VISIBLE : View.INVISIBLE);
		overlay.setVisibility(paused ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * Starts a new instance with the same category and level, then finishes this one, so the
	 * board, clock and found words all start over.
	 */
	public void restartGame() {
		Intent intent = new Intent(this, MainGameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("chosenType", gameType);
		intent.putExtra("chosenLevel", level);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * The cancel button has an empty listener, so choosing it only dismisses the dialog and the
	 * game stays paused.
	 */
	public void confirmRestart() {
		AlertDialog confirmDialog = new AlertDialog.Builder(MainGameActivity.this).create();
		confirmDialog.setTitle(getString(R.string.Restart_qn));
		confirmDialog.setMessage(getString(R.string.Restart_msg));
		confirmDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				restartGame();
			}
		});
		confirmDialog.setButton2(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		confirmDialog.show();
	}
	
	/**
	 * Scheduled once per second by onCreate on the Timer's own thread.
	 */
	class ClockTickTask extends TimerTask {
		@Override
		public void run() {
			// The tick is posted to the UI thread because it updates a TextView, and this keeps
			// the shared fields touched from one thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (paused)
						return;
					// The clock stops only on a tick after solving, so at most one tick is
					// skipped.
					if (solved) {
						timer.cancel();
						timer.purge();
						return;
					}
					// The cap of 5999 seconds is 99:59, the largest value the two-digit minute
					// format can show.
					if (elapsedSeconds < 5999)
						elapsedSeconds += 1;
					RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
					TextView timerTextView = (TextView) mainLayout.findViewWithTag(TIMER_LABEL_TAG);
					timerTextView.setText(String.format("%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60));
				}
			});
		}
	}
	
	public void onTouchDown(int x, int y) {
		// With boardLeft 39 and cellSize 64, x = 200 gives (200 - 39) / 64 = 2, so column 2.
		int col = (x - boardLeft) / cellSize;
		int row = (y - boardTop) / cellSize;
		// A touch that starts off the board clears touchActive, so the drag and touch-up that
		// follow do nothing.
		if ((col >= 0) && (row >= 0) && (col < GRID_COLS) && (row < GRID_ROWS)) {
			touchActive = true;
			lastCol = col;
			lastRow = row;
			touchRow = row;
			touchCol = col;
			moved = false;
		} else {
			touchActive = false;
		}
		return;
	}
	
	public void onTouchDrag(int x, int y) {
		// A drag only counts when it began on the board.
		if ((lastCol != -1) && (lastRow != -1) && touchActive) {
			int col = (x - boardLeft) / cellSize;
			int row = (y - boardTop) / cellSize;
			if ((col >= 0) && (row >= 0) && (col < GRID_COLS) && (row < GRID_ROWS)) {
				RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);	
				// Check if already at this location
				if ((lastCol != col) || (lastRow != row)) {
					if (lastRow == row) { // Moving left / right
						int dCol = Math.abs(col - lastCol);
						// Only a step to the next column in the same row counts; a jump of two or
						// more cells is dropped.
						if (dCol == 1) { // Continuous two columns
							int refCol = Math.min(lastCol, col);
							GameProgress cell0 = grid[row][refCol];
							GameProgress cell1 = grid[row][refCol + 1];
							// The line and hint belong to the left cell of the pair: row 3,
							// columns 4 and 5 give tag 6000 + 4 + 10 * 3 = 6034.
							ImageView hLine = (ImageView) mainLayout.findViewWithTag(H_LINE_TAG_BASE + refCol + GRID_COLS * row);
							ImageView hHint = (ImageView) mainLayout.findViewWithTag(H_HINT_TAG_BASE + refCol + GRID_COLS * row);
							// The line's visibility stands for the link state: an invisible line
							// means no link, so this step connects, and a visible one means this
							// step breaks it.
							boolean toClear = (hLine.getVisibility() == View.INVISIBLE);
							hLine.setVisibility(toClear ? View.VISIBLE : View.INVISIBLE);
							hHint.setVisibility(toClear ? View.VISIBLE : View.INVISIBLE);
							if (toClear) { // Connect two blocks
								// Checking the bit first keeps the += and -= from running twice on
								// the same pair, which would corrupt the link bits.
								if ((cell0.links & 8) != 8) {
									cell0.links += 8;
									cell1.links += 4; 
								}
							} else { // Break two blocks
								if ((cell0.links & 8) == 8) {
									cell0.links -= 8;
									cell1.links -= 4;
								}
							}
						} else {
							// Not a neighbouring cell: ignore the move
							return;
						}
					} else { // Moving up / down
						// A vertical step must keep the same column and move exactly one row; a
						// diagonal move fails both tests and is dropped.
						int dRow = Math.abs(row - lastRow);
						if ((lastCol == col) && (dRow == 1)) { // Continuous two rows
							int refRow = Math.min(lastRow, row);
							GameProgress cell0 = grid[refRow][col];
							GameProgress cell1 = grid[refRow + 1][col];
							ImageView vLine = (ImageView) mainLayout.findViewWithTag(V_LINE_TAG_BASE + col + GRID_COLS * refRow);
							ImageView vHint = (ImageView) mainLayout.findViewWithTag(V_HINT_TAG_BASE + col + GRID_COLS * refRow);
							boolean toClear = (vLine.getVisibility() == View.INVISIBLE);
							vLine.setVisibility(toClear ? View.VISIBLE : View.INVISIBLE);
							vHint.setVisibility(toClear ? View.VISIBLE : View.INVISIBLE);
							if (toClear) { // Connect two blocks
								// Bit 2 is the upper cell's down link and bit 1 the lower cell's
								// up link, mirroring the right/left pair above.
								if ((cell0.links & 2) != 2) {
									cell0.links += 2;
									cell1.links += 1; 
								}
							} else { // Break two blocks
								if ((cell0.links & 2) == 2) {
									cell0.links -= 2;
									cell1.links -= 1;
								}
							}
						} else {
							// Not a neighbouring cell: ignore the move
							return;
						}
					}
					// Reached only after a link was toggled; dropped moves return before this.
					moved = true;
				}
				// The reference cell moves only after an accepted step or a step to a
				// non-neighbour within the same row handled above, so the next step is measured
				// from there.
				lastCol = col;
				lastRow = row;
			}
		}
		return;
	}
	
	public void onTouchUp() {
		// Every finished drag rebuilds the board first; checkPuzzleSolved then returns early unless
		// every word is found.
		if (!solved && touchActive && !paused) {
			refreshBoard();
			checkPuzzleSolved();
		}
		return;
	}

	/**
	 * Rebuilds every chain from the link bits, marks which words they spell, recolours lines and
	 * updates the word labels and the found count.
	 */
	public void refreshBoard() {
		// Indexed by chain id, so completedWord[3] says whether chain 3 spells a new word.
		boolean[] completedWord = new boolean[GRID_ROWS * GRID_COLS];
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		// Clear board first
		for (int i = 0; i < GRID_ROWS * GRID_COLS; i++) {
			completedWord[i] = false;
			// The bound of 50 matches the length of wordFound set in onCreate.
			if (i < 50)
				wordFound[i] = false;
		}
		for (int y = 0; y < GRID_ROWS; y++) {					
			for (int x = 0; x < GRID_COLS; x++) {
				GameProgress cell = grid[y][x];
				// Clearing claimed and chainId lets claimPath run from scratch on every rebuild.
				cell.claimed = false;
				cell.chainId = 0;
			} // for x
		} // for y
		int id = 1;
		for (int y = 0; y < GRID_ROWS; y++) {					
			for (int x = 0; x < GRID_COLS; x++) {
				GameProgress cell = grid[y][x];
				if (cell.claimed)
					continue;
				// In this row-major scan, the first cell reached in any chain has no linked
				// neighbour above or to its left, so it only has right or down links; cells with
				// no links are never started from.
				if (((cell.links & 8) == 8) || ((cell.links & 2) == 2)) {
					// A rejected chain still uses up this id and stays claimed, so its cells are
					// skipped for the rest of the scan.
					boolean claimed = claimPath(x, y, id, 0);
					completedWord[id] = false;
					if (claimed) {
						String word = traceWord(x, y, 0, 0);
						// The word may be read in either direction
						String revWord = new StringBuilder(word).reverse().toString();
						int pos0 = words.indexOf(word);
						int pos1 = words.indexOf(revWord);
						if ((pos0 != -1) || (pos1 != -1)) {
							// If both the word and its reverse are listed, the forward match wins.
							int pos = (pos0 != -1) ? pos0 : pos1;
							// When two chains spell the same word, only the first reached in the
							// scan turns green; the other stays uncompleted.
							if (wordFound[pos]) {
								completedWord[id] = false;
							} else {
								wordFound[pos] = true;
								completedWord[id] = true;
							}
						}
					}
					// Ids start at 1 because chainId 0 means "unclaimed". At most 50 chains fit
					// on 100 cells, so ids stay inside completedWord's 100 slots.
					id++;
				}
			} // for x
		} // for y
		// Second pass: each cell owns the line to its right and the line below it, so each line is
		// updated once.
		for (int y = 0; y < GRID_ROWS; y++) {					
			for (int x = 0; x < GRID_COLS; x++) {
				GameProgress cell = grid[y][x];
				// hLinkFound and vLinkFound record whether this cell's right and down links
				// are drawn in the found colour. The XOR swaps the image only when that state
				// changes.
				boolean completed = (cell.chainId == 0) ? false : completedWord[cell.chainId];
				// The last column has no right-hand line, and the last row below has no lower
				// line.
				if (x != GRID_COLS - 1) {
					boolean hFound = completed && ((cell.links & 8) == 8);
					if (cell.hLinkFound ^ hFound) {
						ImageView hLine = (ImageView) mainLayout.findViewWithTag(H_LINE_TAG_BASE + x + GRID_COLS * y);
						hLine.setImageResource(hFound ? R.drawable.h_line_1_g : R.drawable.h_line_1);
						cell.hLinkFound = hFound;
					}
				}
				if (y != GRID_ROWS - 1) {
					boolean vFound = completed && ((cell.links & 2) == 2);
					if (cell.vLinkFound ^ vFound) {
						ImageView vLine = (ImageView) mainLayout.findViewWithTag(V_LINE_TAG_BASE + x + GRID_COLS * y);
						vLine.setImageResource(vFound ? R.drawable.v_line_1_g : R.drawable.v_line_1);
						cell.vLinkFound = vFound;
					}
				}
			}
		}
		// Labels of found words get a translucent green background; the others are cleared, so
		// unfound words lose any earlier highlight.
		int count = 0;
		for (int i = 0; i < words.size(); i++) {
			TextView wordLabel = (TextView) mainLayout.findViewWithTag(i + WORD_LABEL_TAG_BASE);
			wordLabel.setBackgroundColor(wordFound[i] ?
					Color.argb(204, 0, 200, 0) : Color.TRANSPARENT);
			if (wordFound[i]) count += 1;
		}
		foundCount = count;
		TextView foundCountLabel = (TextView) mainLayout.findViewWithTag(FOUND_COUNT_TAG);
		// Shown as found over total, e.g. "3 / 10".
		foundCountLabel.setText(count + " / " + words.size());
		return;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finishes the game after the win screen closes, whatever result or request code comes
		// back.
		finish();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * The timer is created in onCreate, so this assumes onCreate ran to that point.
	 */
	@Override
	protected void onDestroy() {
		// Stops the clock's thread when the game closes unsolved.
		timer.cancel();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back leaves the game directly, without pausing or asking for confirmation.
		finish();
		overridePendingTransition(0, 0);
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent must carry chosenType and chosenLevel; getExtras() is used without a null
		// check.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main_game);
		
		// Retrieve the type of puzzle to be played
		gameType = (Categories.Category) getIntent().getSerializableExtra("chosenType");
		level = getIntent().getExtras().getInt("chosenLevel");
		// Initialize variables
		moved = false;
		paused = false;
		solved = false;
		touchActive = false;
		foundCount = 0;
		// Fixed at 50 slots, so words beyond index 49 cannot be recorded as found.
		wordFound = new boolean[50];
		
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();
		int height = display.getHeight();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		
		Typeface buttonTypeface = Typeface.createFromAsset(getAssets(), "fonts/Arial Rounded Bold.ttf");
		
		TextView bestLabel = new TextView(this);
		bestLabel.setText("Best");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Positions scale from a 320 by 480 reference: on a 640-pixel-wide screen, 640 * 55 / 320
		// gives a left margin of 110.
		layoutParams.leftMargin = width * 55 / 320;
		layoutParams.topMargin = height * 6 / 480;
		bestLabel.setLayoutParams(layoutParams);
		bestLabel.setTextColor(Color.BLACK);
		bestLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_help_text));
		mainLayout.addView(bestLabel);
		
		TextView bestTime = new TextView(this);
		bestTime.setText("-- : --");
		RelativeLayout.LayoutParams bestLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bestLayoutParams.leftMargin = width * 55 / 320;
		bestLayoutParams.topMargin = height * 20 / 480;
		bestTime.setLayoutParams(bestLayoutParams);
		bestTime.setTextColor(Color.BLACK);
		bestTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_help_text));
		mainLayout.addView(bestTime);
		
		// Timer
		TextView timerTextView = new TextView(this);
		// Placeholder text; it is replaced with the formatted elapsedSeconds just after the view
		// is added.
		timerTextView.setText("12 : 34");
		// Set layout parameters
		RelativeLayout.LayoutParams timerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		timerLayoutParams.leftMargin = width * 105 / 320;
		timerLayoutParams.topMargin = height * 9 / 480;
		timerTextView.setLayoutParams(timerLayoutParams);
		timerTextView.setTextColor(Color.BLACK);
		timerTextView.setTag(TIMER_LABEL_TAG);
		timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_help_text));
		mainLayout.addView(timerTextView);
		timerTextView.setText(String.format("%02d:%02d",
				elapsedSeconds / 60, elapsedSeconds % 60));
		
		// First tick after one second, then one every second until the timer is cancelled.
		timer = new Timer();
		timer.schedule(new ClockTickTask(), 1000, 1000);
		
		TextView wordsFoundLabel = new TextView(this);
		wordsFoundLabel.setText("Words Found");
		RelativeLayout.LayoutParams wordsFoundLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wordsFoundLayoutParams.leftMargin = width * 174 / 320;
		wordsFoundLayoutParams.topMargin = height * 0 / 480;
		wordsFoundLabel.setLayoutParams(wordsFoundLayoutParams);
		wordsFoundLabel.setTextColor(Color.BLACK);
		wordsFoundLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_help_text));
		mainLayout.addView(wordsFoundLabel);
		
		TextView wordsFoundCountLabel = new TextView(this);
		// Placeholder; replaced once the word list is loaded.
		wordsFoundCountLabel.setText("0 / 10");
		RelativeLayout.LayoutParams wordsFoundCountLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		wordsFoundCountLayoutParams.leftMargin = width * 185 / 320;
		wordsFoundCountLayoutParams.topMargin = height * 20 / 480;
		wordsFoundCountLabel.setLayoutParams(wordsFoundCountLayoutParams);
		wordsFoundCountLabel.setTag(FOUND_COUNT_TAG);
		wordsFoundCountLabel.setTextColor(Color.BLACK);
		wordsFoundCountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_help_text));
		mainLayout.addView(wordsFoundCountLabel);
		
		// Pause Button
		Button pauseButton = new Button(this);
		RelativeLayout.LayoutParams pauseLP = new RelativeLayout.LayoutParams(
				width * 30 / 320, height * 30 / 480);
		pauseLP.leftMargin = width * 7 / 320;
		pauseLP.topMargin = height * 8 / 480;
		pauseButton.setLayoutParams(pauseLP);
		pauseButton.setText("||");
		pauseButton.setTextColor(Color.WHITE);
		pauseButton.setBackgroundDrawable(new TintedLayerDrawable(new Drawable[] {
				getResources().getDrawable(R.drawable.btn_banner4)
		}));
		pauseButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				togglePause();
			}
		});
		mainLayout.addView(pauseButton);
		
		// Help Button
		Button helpButton = new Button(this);
		// Taking the smaller scaled side for both width and height keeps the help button square.
		RelativeLayout.LayoutParams helpLayoutParams = new RelativeLayout.LayoutParams(
				Math.min(width * 30 / 320, height * 30 / 480),
				Math.min(width * 30 / 320, height * 30 / 480));
		helpLayoutParams.leftMargin = width * 277 / 320;
		helpLayoutParams.topMargin = height * 9 / 480;
		helpButton.setLayoutParams(helpLayoutParams);
		helpButton.setBackgroundDrawable(new TintedLayerDrawable(new Drawable[] {
				getResources().getDrawable(R.drawable.btn_question)
		}));
		helpButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openHelp();
			}
		});
		mainLayout.addView(helpButton);
		
		SharedPreferences sharedPref = getSharedPreferences("PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
		// A stored last-played value picks a variation as value % 5; with none stored (0), one of
		// the five is picked at random.
		int prevGame = (sharedPref.getInt(Categories.indexOf(gameType) + "_" + level + "_KEY_LAST_PLAYED_GAME_SUFFIX", 0));
		int variation;
		if (prevGame == 0) {
			variation = randomInt(0, 4);
		} else {
			variation = prevGame % 5;
		}
		int bestTimeInt = sharedPref.getInt(Categories.indexOf(gameType) + "_" + level + "_KEY_GAME_BEST_TIME_SUFFIX", 0);
		bestTime.setText((bestTimeInt == 0) ? "--:--" :
			String.format("%02d:%02d",
			bestTimeInt / 60, bestTimeInt % 60));
		// The asset holds one section per category separated by '#'; each section has one puzzle
		// per line, written as "words;variations", with both parts comma-separated.
		String puzzleData = readAsset("word_find.txt");
		String[] sections = puzzleData.split("#");
		// The category index selects the section, and trim drops surrounding whitespace so the
		// first line is puzzle 0.
		String section = sections[Categories.indexOf(gameType)].trim();
		String[] puzzles = section.split("\n");
		// level is a zero-based line index within the section.
		String puzzleStr = puzzles[level];
		String[] puzzleArr = puzzleStr.split(";");
		String[] wordStr = puzzleArr[0].split(",");
		words = new Vector<String>();
		for (int i = 0; i < wordStr.length; i++)
			words.add(wordStr[i]);
		wordsFoundCountLabel.setText(foundCount + " / " + words.size());
		// Each variation is a board string read row-major, one character per cell.
		String[] variationsStr = puzzleArr[1].split(","); 
		// Needs at least five variations for the random pick to index.
		String boardStr = variationsStr[variation];
		// Start to draw the actual board
		grid = new GameProgress[GRID_ROWS][GRID_COLS];
		for (int y = 0; y < GRID_ROWS; y++) {
			for (int x = 0; x < GRID_COLS; x++) {
				grid[y][x] = new GameProgress();
				GameProgress cell = grid[y][x];
				// Cell (x, y) takes character y * 10 + x, e.g. x = 3, y = 2 reads index 23, so a
				// board string needs at least 100 characters.
				cell.letter = "" + boardStr.charAt(y * GRID_COLS + x);
				cell.links = 0;
				cell.vLinkFound = false;
				cell.hLinkFound = false;
				cell.started = false;
			}
		}
		// Board fills 90% of the width: width 720 gives 720 * 0.9 / 10 = 64.8, truncated to 64.
		cellSize = (int) (width * 0.9 / GRID_COLS);        
		// Centres the board with 2 pixels of slack: (720 - (640 + 2)) / 2 = 39.
		boardLeft = (width - (cellSize * GRID_COLS + 2)) / 2;
		// The board starts 9% down the screen, below the top bar of labels and buttons.
		boardTop = height * 9 / 100;
		// Load board background
		ImageView boardBgImageView = new ImageView(this);
		boardBgImageView.setImageResource(R.drawable.wf_board);
		RelativeLayout.LayoutParams boardBgLP = new RelativeLayout.LayoutParams(
				cellSize * GRID_COLS, cellSize * GRID_ROWS);
		boardBgLP.leftMargin = boardLeft;
		boardBgLP.topMargin = boardTop;
		boardBgImageView.setLayoutParams(boardBgLP);
		mainLayout.addView(boardBgImageView);
		// Lines are 70% of a cell thick; lineHeight is the extra border that makes each hint
		// larger than the line it sits under.
		int lineWidth = cellSize * 70 / 100;
		int lineHeight = width * 2 / 320;
		// Code to insert horizontal and vertical connection hints
		for (int y = 0; y < GRID_ROWS; y++) {
			for (int x = 0; x < GRID_COLS; x++) {
				int cellCenterX = boardLeft + (x * cellSize) + cellSize / 2;
				int cellCenterY = boardTop + (y * cellSize) + cellSize / 2;
				// The hint starts lineHeight further up and left than its line, so it frames the
				// line on all sides.
				int hHintLeft = cellCenterX - lineWidth / 2 - lineHeight;
				int hHintTop = cellCenterY - lineWidth / 2 - lineHeight;
				if (x != GRID_COLS - 1) {
					ImageView hHint = new ImageView(this);
					hHint.setImageResource(R.drawable.h_line_2);
					RelativeLayout.LayoutParams hHintLP = new RelativeLayout.LayoutParams(
							(cellSize + lineWidth + 2 * lineHeight),
							(lineWidth + 2 * lineHeight));
					hHintLP.leftMargin = hHintLeft;
					hHintLP.topMargin = hHintTop;
					hHint.setLayoutParams(hHintLP);
					hHint.setTag(H_HINT_TAG_BASE + x + GRID_COLS * y);
					// Hints start hidden and onTouchDrag shows them together with their lines.
					hHint.setVisibility(View.INVISIBLE);
					hHint.setScaleType(ScaleType.FIT_XY);
					mainLayout.addView(hHint);
				}
				if (y != GRID_ROWS - 1) {
					ImageView vHint = new ImageView(this);
					vHint.setImageResource(R.drawable.v_line_2);
					RelativeLayout.LayoutParams vHintLP = new RelativeLayout.LayoutParams(
							(lineWidth + 2 * lineHeight),
							(cellSize + lineWidth + 2 * lineHeight));
					// The vertical hint shares the horizontal hint's corner because both start at
					// the same cell centre, only their sizes differ.
					vHintLP.leftMargin = hHintLeft;
					vHintLP.topMargin = hHintTop;
					vHint.setLayoutParams(vHintLP);
					vHint.setTag(V_HINT_TAG_BASE + x + GRID_COLS * y);
					vHint.setVisibility(View.INVISIBLE);
					vHint.setScaleType(ScaleType.FIT_XY);
					mainLayout.addView(vHint);
				}
			}
		}
		// Code to insert horizontal and vertical connections
		for (int y = 0; y < GRID_ROWS; y++) {
			for (int x = 0; x < GRID_COLS; x++) {
				int cellCenterX = boardLeft + (x * cellSize) + cellSize / 2;
				int cellCenterY = boardTop + (y * cellSize) + cellSize / 2;
				// A line spans from the middle of one cell to the middle of the next, cellSize +
				// lineWidth long, half a line past each centre.
				int lineLeft = cellCenterX - lineWidth / 2;
				int lineTop = cellCenterY - lineWidth / 2;
				if (x != GRID_COLS - 1) {
					ImageView hLine = new ImageView(this);
					hLine.setImageResource(R.drawable.h_line_1);
					RelativeLayout.LayoutParams hLineLP = new RelativeLayout.LayoutParams(
							(cellSize + lineWidth),
							(lineWidth));
					hLineLP.leftMargin = lineLeft;
					hLineLP.topMargin = lineTop;
					hLine.setLayoutParams(hLineLP);
					hLine.setTag(H_LINE_TAG_BASE + x + GRID_COLS * y);
					// Lines are added after the hints, so they draw on top; every line starts
					// hidden because no links exist yet.
					hLine.setVisibility(View.INVISIBLE);
					hLine.setScaleType(ScaleType.FIT_XY);
					mainLayout.addView(hLine);
				}
				if (y != GRID_ROWS - 1) {
					ImageView vLine = new ImageView(this);
					vLine.setImageResource(R.drawable.v_line_1);
					RelativeLayout.LayoutParams vLineLP = new RelativeLayout.LayoutParams(
							(lineWidth),
							(cellSize + lineWidth));
					vLineLP.leftMargin = lineLeft;
					vLineLP.topMargin = lineTop;
					vLine.setLayoutParams(vLineLP);
					vLine.setTag(V_LINE_TAG_BASE + x + GRID_COLS * y);
					vLine.setVisibility(View.INVISIBLE);
					vLine.setScaleType(ScaleType.FIT_XY);
					mainLayout.addView(vLine);
				}	
			}
		}
		
		// Letters on the board
		float boardFontSize = getResources().getDimension(R.dimen.font_board_9);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/proN-w4-new.ttf");
		for (int y = 0; y < GRID_ROWS; y++) {
			for (int x = 0; x < GRID_COLS; x++) {
				GameProgress cell = grid[y][x];
				TextView letterLabel = new TextView(this);
				RelativeLayout.LayoutParams letterLP = new RelativeLayout.LayoutParams(
						cellSize,
						cellSize);
				// Letters are added after the lines so they draw above them, one cell-sized
				// centred label per cell.
				letterLP.leftMargin = boardLeft + (cellSize * x);
				letterLP.topMargin = boardTop + (cellSize * y);
				letterLabel.setLayoutParams(letterLP);
				letterLabel.setText(cell.letter);
				letterLabel.setTextColor(Color.BLACK);
				letterLabel.setTypeface(tf, Typeface.BOLD);
				letterLabel.setGravity(Gravity.CENTER);
				letterLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, boardFontSize);
				mainLayout.addView(letterLabel);
			}
		}
		
		// Word list below the board, three words per row
		int wordLabelWidth = width * 95 / 320;
		int wordLabelGap = width * 5 / 320;
		int wordListOffset = height * 5 / 480;
		// The space left under the board is split into six rows, less a 10-pixel margin.
		int wordRowHeight = (height - boardTop - (cellSize * GRID_COLS + 2) - 10) / 6;
		int wordCount = words.size();
		for (int i = 0; i < wordCount; i++) {
			String word = words.elementAt(i);
			// Three labels per row: word 4 lands in column 4 % 3 = 1 and row 4 / 3 = 1.
			int wordLeft = i % 3 * (wordLabelWidth + wordLabelGap) + wordLabelGap;
			int wordTop = i / 3 * wordRowHeight + boardTop + (cellSize * GRID_COLS + 2) + wordListOffset;
			TextView wordLabel = new TextView(this);
			RelativeLayout.LayoutParams wordLP = new RelativeLayout.LayoutParams(
					wordLabelWidth,
					height * 20 / 480);
			wordLP.leftMargin = wordLeft;
			wordLP.topMargin = wordTop;
			wordLabel.setText(word);
			wordLabel.setLayoutParams(wordLP);
			wordLabel.setTag(i + WORD_LABEL_TAG_BASE);
			wordLabel.setTextColor(Color.BLACK);
			wordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					word.length() > 10 ? getResources().getDimension(R.dimen.font_option_item_small)
					: getResources().getDimension(R.dimen.font_timer));
			mainLayout.addView(wordLabel);
		}
		
		// Dimmed overlay shown while paused
		View overlay = new View(this);
		// The overlay spans the whole screen and is added after the board and word list, so it
		// covers them when visible.
		RelativeLayout.LayoutParams overlayLP = new RelativeLayout.LayoutParams(
				width,
				height);
		overlayLP.leftMargin = 0;
		overlayLP.topMargin = 0;
		overlay.setLayoutParams(overlayLP);
		overlay.setBackgroundColor(Color.argb(125, 50, 50, 50));
		overlay.setTag(OVERLAY_TAG);
		overlay.setVisibility(View.INVISIBLE);
		mainLayout.addView(overlay);

		// Create Paused Panel
		RelativeLayout pausePanel = new RelativeLayout(this);
		// The pause panel is added last and matches the board's size and position, so it hides the
		// board while paused.
		RelativeLayout.LayoutParams pausePanelLP = new RelativeLayout.LayoutParams(
				cellSize * GRID_COLS,
				cellSize * GRID_ROWS);
		pausePanelLP.leftMargin = boardLeft;
		pausePanelLP.topMargin = boardTop;
		pausePanel.setLayoutParams(pausePanelLP);
		pausePanel.setTag(PAUSE_PANEL_TAG);
		mainLayout.addView(pausePanel);
		// Load background
		ImageView bgImageView = new ImageView(this);
		bgImageView.setImageResource(R.drawable.background);
		bgImageView.setScaleType(ScaleType.FIT_XY);
		bgImageView.setLayoutParams(new RelativeLayout.LayoutParams(
				cellSize * GRID_COLS,
				cellSize * GRID_ROWS));
		pausePanel.addView(bgImageView);
		// Add Paused label
		TextView pausedLabel = new TextView(this);
		pausedLabel.setText("Game Paused");
		RelativeLayout.LayoutParams pausedLabelLP = new RelativeLayout.LayoutParams(
				cellSize * GRID_COLS,
				cellSize * GRID_ROWS * 10 / 100);
		pausedLabelLP.leftMargin = 0;
		// Panel children are placed as percentages of the board height: title at 5%, game name at
		// 17%, buttons at 30%, 52% and 74%.
		pausedLabelLP.topMargin = cellSize * GRID_ROWS * 5 / 100;
		pausedLabel.setLayoutParams(pausedLabelLP);
		pausedLabel.setTextColor(Color.BLACK);
		pausedLabel.setTypeface(tf, Typeface.BOLD);
		pausedLabel.setGravity(Gravity.CENTER);
		pausedLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_app_title));
		pausePanel.addView(pausedLabel);
		// Add currently playing label
		TextView currentlyPlayingLabel = new TextView(this);
		// level is zero-based, so it is shown plus one.
		currentlyPlayingLabel.setText(getString(Categories.nameResource(gameType)) + " - Puzzle " + (level + 1));
		RelativeLayout.LayoutParams currentlyPlayingLabelLP = new RelativeLayout.LayoutParams(
				cellSize * GRID_COLS * 60 / 100,
				cellSize * GRID_ROWS * 10 / 100);
		currentlyPlayingLabelLP.leftMargin = cellSize * GRID_COLS * 20 / 100;
		currentlyPlayingLabelLP.topMargin = cellSize * GRID_ROWS * 17 / 100;
		currentlyPlayingLabel.setLayoutParams(currentlyPlayingLabelLP);
		currentlyPlayingLabel.setTextColor(Color.BLACK);
		currentlyPlayingLabel.setTypeface(tf, Typeface.BOLD);
		currentlyPlayingLabel.setGravity(Gravity.CENTER);
		currentlyPlayingLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_timer));
		pausePanel.addView(currentlyPlayingLabel);
		// Add resume button
		Button resumeButton = new Button(this);
		resumeButton.setText("Resume");
		resumeButton.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams resumeLayoutParams = new RelativeLayout.LayoutParams(
				currentlyPlayingLabelLP.width,
				cellSize * GRID_ROWS * 15 / 100);
		resumeLayoutParams.leftMargin = currentlyPlayingLabelLP.leftMargin;
		// Each button is 15% of the board tall, and the 22% steps between their tops leave gaps
		// between them.
		resumeLayoutParams.topMargin = cellSize * GRID_ROWS * 30 / 100;
		resumeButton.setLayoutParams(resumeLayoutParams);
		resumeButton.setTypeface(buttonTypeface);
		resumeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_board_9));
		resumeButton.setBackgroundDrawable(new TintedLayerDrawable(new Drawable[] {
				getResources().getDrawable(R.drawable.btn_banner4_ipad)
		}));
		resumeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				togglePause();
			}
		});
		pausePanel.addView(resumeButton);
		Button restartButton = new Button(this);
		restartButton.setText("Restart");
		restartButton.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams restartLayoutParams = new RelativeLayout.LayoutParams(
				currentlyPlayingLabelLP.width,
				cellSize * GRID_ROWS * 15 / 100);
		restartLayoutParams.leftMargin = currentlyPlayingLabelLP.leftMargin;
		restartLayoutParams.topMargin = cellSize * GRID_ROWS * 52 / 100;
		restartButton.setLayoutParams(restartLayoutParams);
		restartButton.setTypeface(buttonTypeface);
		restartButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_board_9));
		restartButton.setBackgroundDrawable(new TintedLayerDrawable(new Drawable[] {
				getResources().getDrawable(R.drawable.btn_banner4_ipad)
		}));
		restartButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				confirmRestart();
			}
		});
		pausePanel.addView(restartButton);
		Button menuButton = new Button(this);
		menuButton.setText("Back To Menu");
		menuButton.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(
				currentlyPlayingLabelLP.width,
				cellSize * GRID_ROWS * 15 / 100);
		menuLayoutParams.leftMargin = currentlyPlayingLabelLP.leftMargin;
		menuLayoutParams.topMargin = cellSize * GRID_ROWS * 74 / 100;
		menuButton.setLayoutParams(menuLayoutParams);
		menuButton.setTypeface(buttonTypeface);
		menuButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.font_board_9));
		menuButton.setBackgroundDrawable(new TintedLayerDrawable(new Drawable[] {
			getResources().getDrawable(R.drawable.btn_banner4_ipad)
		}));
		menuButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Leaves directly from the pause panel; the clock stops in onDestroy.
				exitActivity();
			}
		});
		pausePanel.addView(menuButton);
		// Hidden until togglePause shows it with the overlay.
		pausePanel.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the action code and truncated coordinates are used, so one pointer is tracked.
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		// While solved or paused, touches are ignored, so the board cannot change behind the pause
		// panel or after a win.
		if (!solved && !paused) {
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					onTouchDown(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					onTouchDrag(x, y);
					break;
				case MotionEvent.ACTION_UP:
					onTouchUp();
					break;
			}
		}
		// Returns false whether or not the event was handled.
		return false;
	}
}
