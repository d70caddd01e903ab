package com.zenvetec.opi.gui;

import java.awt.Color;

/**
 * One row of the logging list: its text and the colour it is painted in.
 */
public class ColorCell {

	private final String text;
	private final Color color;

	public ColorCell(String text, Color color) {
		this.text = text;
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * The text alone, which is also what Save writes.
	 */
	@Override
	public String toString() {
		return text;
	}
}
