package com.zenvetec.opi.gui;

/**
 * Similarity of two texts from 0 to 1, ignoring case: 1 minus the edit distance divided by the
 * length of the longer text, so equal texts give 1.
 */
public class StringsSimilarity {

	public static double similarity(String first, String second) {
		String lowerFirst = first.toLowerCase();
		String lowerSecond = second.toLowerCase();
		int longest = Math.max(lowerFirst.length(), lowerSecond.length());
		if (longest == 0) {
			return 1.0;
		}
		return (longest - editDistance(lowerFirst, lowerSecond)) / (double) longest;
	}

	/**
	 * Levenshtein distance: the fewest single-character inserts, deletes and replacements.
	 */
	private static int editDistance(String first, String second) {
		int[] costs = new int[second.length() + 1];
		for (int j = 0; j <= second.length(); j++) {
			costs[j] = j;
		}
		for (int i = 1; i <= first.length(); i++) {
			int diagonal = costs[0];
			costs[0] = i;
			for (int j = 1; j <= second.length(); j++) {
				int above = costs[j];
				int replace = diagonal + (first.charAt(i - 1) == second.charAt(j - 1) ? 0 : 1);
				costs[j] = Math.min(replace, Math.min(above, costs[j - 1]) + 1);
				diagonal = above;
			}
		}
		return costs[second.length()];
	}
}
