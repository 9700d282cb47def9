package com.dravador.wordfinder;

/**
 * One board cell: its letter, its link bits and the chain that claims it; booleans start false and
 * counts start at zero.
 */
public class GameProgress {
	String letter;
	boolean hLinkFound;
	boolean claimed;
	boolean started;
	boolean vLinkFound;
	int links;
	int chainId;
}
