/*
 * Turns printer lines that carry width and height markers into text. getStyledPlainContent indents
 * marked lines and strips the markers to build one plain string. getStyledContent strips them too,
 * but first chooses each line's font size, weight and family from its markers, then writes the
 * line into a Swing StyledDocument.
 */
package com.zenvetec.opi.printer;

import com.zenvetec.opi.client.Settings;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class DocumentStyler {

	private String nl;

	public DocumentStyler() {
		nl = System.getProperty("line.separator");
	}

	public String getStyledPlainContent(ArrayList<String> list) {
		String outcome = "";

		for (int lin = 0; lin < list.size(); lin++) {
			String line = list.get(lin);

			// indent resized lines in the plain view
			if (line.contains("@") && line.contains("=")) {
				// Only lines with both @ and = are padded: width= adds eleven spaces, and a
				// five-star run with a colon adds a further four, so "@width=TOTAL" becomes eleven
				// spaces plus "TOTAL".
				if (line.contains("width="))
					line = "           " + line;

				if (line.contains("*****") && line.contains(":"))
					line = "    " + line;
			}

			line = line.replace("@width=", "");
			line = line.replace("@height=", "");
			line = line.replace("Double@", "");

			outcome += line + nl;
		}
		return outcome;
	}

	public int getStyledContent(String concatlist,
			StyledDocument document) {
		
		if(concatlist == null)
			concatlist = "";
		
		// remove all present text before we start inserting text
		try {
			document.remove(0, document.getLength());
		} catch (BadLocationException e1) {
			// nothing to remove
		}

		int maxlen = 0;

		concatlist = concatlist.replace("\r\n", "\n");
		// Null or empty input still yields one empty line, while blank lines at the end are
		// dropped by split.
		String[] lines = concatlist.split("\n");

		for (int lin = 0; lin < lines.length; lin++) {
			Style style = document.addStyle("StyleName", null);

			StyleConstants.setFontFamily(style, "Courier New");
			StyleConstants.setFontSize(style, 12);
			StyleConstants.setForeground(style, java.awt.Color.black);

			// Both markers give 24-point bold, width alone gives 11-point bold in the wide family,
			// and any other marked line gets the high family at 12 points.
			if (lines[lin].contains("@") && lines[lin].contains("=")) {
				if (lines[lin].contains("width=")
						&& lines[lin].contains("height=")) {
					StyleConstants.setFontSize(style, 24);
					StyleConstants.setBold(style, true);
				} else if (lines[lin].contains("width=")) {
					StyleConstants.setBold(style, true);
					StyleConstants.setFontSize(style, 11);
					StyleConstants.setFontFamily(style, "Courier Wide");
				} else {
					StyleConstants.setFontSize(style, 12);
					StyleConstants.setFontFamily(style, "Courier High");

				}
			}

			String tline = lines[lin];
			tline = tline.replace("@width=", "");
			tline = tline.replace("@height=", "");
			tline = tline.replace("Double@", "");

			// The longest stripped length is tracked only in dev mode, so outside it the method
			// returns 0. Lines over 40 characters turn dark red (HSB brightness 0.25). Lines over
			// 20 turn a lighter red when the unstripped line holds width=, because stripping
			// removed "@width=".
			if (Settings.getInstance().isDevMode()) {
				if (tline.length() > maxlen) {
					maxlen = tline.length();
				}

				if (tline.length() > 40) {
					StyleConstants.setForeground(style,
							java.awt.Color.getHSBColor(0, 240 / 240f, 60 / 240f));
				} else if (tline.length() > 20 && lines[lin].contains("width=")) {
					StyleConstants.setForeground(style,
							java.awt.Color.getHSBColor(0, 240 / 240f, 120 / 240f));
				} else {
					StyleConstants.setForeground(style,
							java.awt.Color.black);
				}
			}
			try {
				document.insertString(document.getLength(), tline + "\n",
						style);
			} catch (BadLocationException e) {
			}
		}

		return maxlen;
	}
}
