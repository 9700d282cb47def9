package com.dravador.wordfinder;

public class PuzzleSet {
	public String bestTime;
	public String title = "";
	/**
	 * NULL_ICON (-1) marks "no icon"; the adapter then clears the icon view.
	 */
	public int iconResource = NULL_ICON;
	public int puzzleCount = 0;
	public int solvedCount = 0;
	public int totalCount = 0;

	private static final int NULL_ICON = -1;
}
