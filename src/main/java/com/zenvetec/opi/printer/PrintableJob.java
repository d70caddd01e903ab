/*
 * Draws an array of text lines on the page at a left edge of 100, 15 units apart, with the first
 * line at 65, picking each line's font from markers embedded in its text.
 */
package com.zenvetec.opi.printer;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public class PrintableJob implements Printable{
	private String[] printData;

	public PrintableJob(String[] values) {
		printData = values;
	}

	@Override
	public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
		int y = 50;
		int x = 100;

		for (String s : printData) {
			// The font is reset for each line, so a marker changes only its own line.
			g.setFont(new Font("Courier New", Font.PLAIN, 10));

			// E.g. "@width=@height=TOTAL" has both markers, so it is drawn bold at size 20 as
			// TOTAL.
			if (s.contains("@") && s.contains("=")) {
				if (s.contains("width=") && s.contains("height="))
					g.setFont(new Font("Courier New", Font.BOLD, 20));
				else if (s.contains("width="))
					g.setFont(new Font("Courier Wide",	Font.BOLD, 10));
				else
					g.setFont(new Font("Courier High", Font.PLAIN, 10));
			}

			s = s.replace("@width=", "");
			s = s.replace("@height=", "");
			s = s.replace("Double@", "");
			y += 15;
			g.drawString(s, x, y);
		}
		return 0;
	}
}
