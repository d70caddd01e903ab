package com.zenvetec.opi.client;

import java.lang.reflect.InvocationTargetException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Registry-style string values kept with java.util.prefs: the Windows registry on Windows, a
 * per-user store elsewhere. Each hkey and key is a node; HKEY_CURRENT_USER maps to the user root.
 */
public class WinRegistry {

	public static final int HKEY_CURRENT_USER = 0x80000001;

	private static Preferences node(int hkey, String key) {
		if (hkey != HKEY_CURRENT_USER) {
			throw new IllegalArgumentException("hkey=" + hkey);
		}
		return Preferences.userRoot().node(key.replace('\\', '/'));
	}

	/**
	 * Null when nothing is stored under the name.
	 */
	public static String readString(int hkey, String key, String valueName) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		return node(hkey, key).get(valueName, null);
	}

	public static void createKey(int hkey, String key) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		flush(node(hkey, key));
	}

	public static void writeStringValue(int hkey, String key, String valueName, String value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		Preferences node = node(hkey, key);
		node.put(valueName, value);
		flush(node);
	}

	private static void flush(Preferences node) throws InvocationTargetException {
		try {
			node.flush();
		} catch (BackingStoreException e) {
			throw new InvocationTargetException(e);
		}
	}
}
