package com.zenvetec.opi.gui;

/**
 * Similarity of two texts from 0 to 1, ignoring case: 1 minus the edit distance divided by the
 * length of the longer text, so equal texts give 1.
 */
public class StringsSimilarity {

	public static double similarity(String first, String second) {
		String longer = first.toLowerCase();
		String shorter = second.toLowerCase();
		if (longer.length() < shorter.length()) {
			longer = shorter;
			shorter = first.toLowerCase();
		}
		if (longer.isEmpty()) {
			return 1.0;
		}
		return (longer.length() - editDistance(longer, shorter)) / (double) longer.length();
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
