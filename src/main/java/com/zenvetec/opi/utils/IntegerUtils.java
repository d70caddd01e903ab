package com.zenvetec.opi.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IntegerUtils {

	/**
	 * True when the text holds only digits and dots, e.g. "192.168.1.300"; a host name is not.
	 */
	public static boolean isNumeric(String text) {
		return text != null && text.matches("[0-9.]+");
	}

	/**
	 * True for four dotted numbers, each from 0 to 255.
	 */
	public static boolean isIp(String text) {
		String[] parts = text.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			if (!part.matches("[0-9]{1,3}") || Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True for a whole number from 0 to 65535.
	 */
	public static boolean isInPortRange(String port) {
		try {
			int number = Integer.parseInt(port);
			return number >= 0 && number <= 65535;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * A copy of the map that iterates by value, highest first.
	 */
	public static Map<Integer, Double> sortByValueDesc(Map<Integer, Double> map) {
		List<Map.Entry<Integer, Double>> entries = new ArrayList<>(map.entrySet());
		entries.sort(Map.Entry.<Integer, Double>comparingByValue().reversed());
		Map<Integer, Double> sorted = new LinkedHashMap<>();
		for (Map.Entry<Integer, Double> entry : entries) {
			sorted.put(entry.getKey(), entry.getValue());
		}
		return sorted;
	}
}
