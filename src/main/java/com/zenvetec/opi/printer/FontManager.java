/*
 * Loads TrueType fonts from classpath resources, derives a 24-point copy, registers it with the
 * local graphics environment and caches it under its resource path. getInstance lazily creates one
 * shared manager. getRegisteredFont returns null for any name not stored through
 * registerLocalFont.
 */
package com.zenvetec.opi.printer;

import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FontManager {

	private static FontManager instance = null;
	private HashMap<String, Font> storage;

	public FontManager() {
		storage = new HashMap<String, Font>();
	}

	public static FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}

	public Font getRegisteredFont(String fontname) {
		if (storage.containsKey(fontname)) {
			return storage.get(fontname);
		} else {
			return null;
		}
	}

	public HashMap<String, Font> getHashMap() {
		return storage;
	}

	public void registerLocalFont(String fontname) {
		// The resource path serves both to load the font and as its cache key, so lookups must
		// pass the same path string.
		try (InputStream fin = getClass().getResourceAsStream(fontname)) {
			Font tempfont = Font.createFont(Font.TRUETYPE_FONT, fin)
					.deriveFont(24f);

			storage.put(fontname, tempfont);
			GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(
					tempfont);

		} catch (FontFormatException e) {
			MessageBoxHandler.getHandler().handleMessage(
					MessageBoxHandler.onEvent.SHOW_EXCEPTION,
					"Unable to load the " + fontname + " font into AdminLight",
					e);
		} catch (IOException e) {
			MessageBoxHandler.getHandler().handleMessage(
					MessageBoxHandler.onEvent.SHOW_EXCEPTION,
					"Unable to load the " + fontname + " font into AdminLight",
					e);
		}
		// This log line sits outside the try, so it is written whether loading succeeded or
		// failed.
		LoggingHandler.getHandler().addMessage(
				"Added Font object derived from " + fontname
						+ " to the FontManager");
	}
}
