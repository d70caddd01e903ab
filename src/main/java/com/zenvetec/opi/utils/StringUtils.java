package com.zenvetec.opi.utils;

public class StringUtils {

	/**
	 * Two upper-case hex digits a byte, e.g. {0, 0, 1, 44} gives "0000012C".
	 */
	public static String getHexString(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * Pads text on the right with padChar up to length; longer text is returned unchanged.
	 */
	public static String rightPad(String text, int length, char padChar) {
		StringBuilder padded = new StringBuilder(text);
		while (padded.length() < length) {
			padded.append(padChar);
		}
		return padded.toString();
	}
}
