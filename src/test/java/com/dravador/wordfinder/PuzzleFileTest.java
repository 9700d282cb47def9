/*
 * Checks the puzzle asset, read straight from the source tree with no Android runtime. There must
 * be one '#'-separated section per category, in enum order, each with as many lines as puzzleCount
 * gives. Each line is words, a semicolon, then boards.
 */
package com.dravador.wordfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The puzzle file: every category's puzzles, each with five boards that hold its words. */
public class PuzzleFileTest {
	@Test
	public void everyPuzzleHasFiveBoardsThatHoldItsWordsOnCellsOfTheirOwn() throws Exception {
		// The path is relative to the working directory the tests run in.
		String file = new String(Files.readAllBytes(Paths.get("src/main/assets/word_find.txt")), StandardCharsets.US_ASCII);
		String[] sections = file.split("#");
		assertEquals(Categories.Category.values().length, sections.length);
		for (int i = 0; i < sections.length; i++) {
			String[] lines = sections[i].trim().split("\n");
			assertEquals(Categories.puzzleCount(Categories.Category.values()[i]), lines.length);
			Set<Set<String>> wordSets = new HashSet<>();
			for (String line : lines) {
				String[] parts = line.split(";");
				String[] words = parts[0].split(",");
				assertTrue(line, words.length >= 4 && words.length <= 6 && parts[0].matches("[A-Z,]+"));
				// Within a category, no two puzzles share the same set of words, in any order.
				assertTrue(line, wordSets.add(new HashSet<>(Arrays.asList(words))));
				String[] boards = parts[1].split(",");
				// Every puzzle has five boards, all different from each other.
				assertEquals(5, new HashSet<>(Arrays.asList(boards)).size());
				for (String board : boards) {
					assertTrue(board, board.matches("[A-Z]{100}"));
					// Every word must fit on the board by orthogonal steps, on cells that no other
					// word uses.
					assertNotNull(line, Game.paths(board, words));
				}
			}
		}
	}
}
