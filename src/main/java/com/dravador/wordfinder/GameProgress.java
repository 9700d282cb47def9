package com.dravador.wordfinder;

/**
 * Per-player state; booleans start false and counts start at zero.
 */
public class GameProgress {
	String playerName;
	boolean found;
	boolean completed;
	boolean started;
	boolean muted;
	int score;
	int hintsUsed;
}
