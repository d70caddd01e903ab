/*
 * Loads, checks, holds and writes back a set of terminal endpoints kept in a Java properties file,
 * all reached through one shared, lazily created instance. Four keys each hold a comma-separated
 * list, and the n-th entry of every list together makes the n-th terminal: loading splits and zips
 * them into SettingsTerminal objects, and saving joins them again. loadSettings first runs
 * prepareConfigSaving, which may move a file from the working directory into an APPDATA folder or
 * write a one-terminal example, and only then reads the file. The terminal list, the selected
 * terminal name and the dev-mode flag are the state the getters read, and the save methods re-read
 * the file first so keys they don't set are kept.
 */
package com.zenvetec.opi.client;

import com.zenvetec.opi.utils.MessageBoxHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class Settings {

	/**
	 * The load methods append to this list rather than replace it; clearSettings and
	 * setAllTerminals are what swap in a new one.
	 */
	private List<SettingsTerminal> terminals = new ArrayList<SettingsTerminal>();
	/**
	 * Holds the raw flag text; only "1" counts as on, and both load methods turn a missing key
	 * into "0".
	 */
	private String DEV_MODE = null;
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static Settings settings;
	private Properties properties;
	/**
	 * Name of the chosen terminal; an empty value makes getSelectedTerminal fall back to the first
	 * terminal.
	 */
	private String currentlySelectedTerminal = "";

	public static Settings getInstance() {
		if (settings == null) {
			settings = new Settings();
		}
		return settings;
	}

	/**
	 * A missing key (null) gives an empty list, which validSettings reads as an old file;
	 * String.split drops trailing empties, so "A,B," gives [A, B], while "" gives one empty entry.
	 */
	private List<String> seperateSetting(final String setting) {
		final List<String> output = new ArrayList<String>();
		if (setting != null) {
			final String[] sepSetting = setting.split(",");
			output.addAll(Arrays.asList(sepSetting));
		}
		return output;
	}

	/**
	 * Writes one example terminal with LAST_TERM pointing at it, so a later load selects it; the
	 * folder is created before the file is opened for writing.
	 */
	private void createPropertiesFromScratch() {
		properties = new Properties();

		try {
			String name = "Example";
			String ip = "0.0.0.0";
			String lp = "4101";
			String dp = "4103";
			properties.setProperty("TERM_NAME", name);
			properties.setProperty("IP_ADRESS", ip);
			properties.setProperty("ADMIN_LISTEN_PORT", lp);
			properties.setProperty("ADMIN_DEVICE_PORT", dp);
			properties.setProperty("LAST_TERM", name); // This one selects the new terminal as default
			// create CCVAdminlight application data directory
			new File(getSystemCompatibleConfigPath()).mkdir();

			try (FileOutputStream out = new FileOutputStream(getSystemCompatibleConfigFile())) {
				properties.store(out, "");
			}
		}
		catch (IOException e) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION,
					"Error writing the configuration to file.", e);
		}
	}

	private void prepareConfigSaving() {
		// Acts only when the target file is missing and APPDATA is set; without APPDATA the target
		// already is config.properties in the working directory, so there is nothing to move.
		if (!(new File(getSystemCompatibleConfigFile()).exists()) && systemIsWindows()) {
			if (new File("config.properties").exists()) {
				Properties prop = new Properties();
				try {
					// Copies when this call creates the folder or the folder exists without a
					// config file.
					if (new File(getSystemCompatibleConfigPath()).mkdir() || new File(getSystemCompatibleConfigPath()).isDirectory()) {
						// Copy config file
						FileInputStream inputStream = new FileInputStream("config.properties");
						// The copy is a load followed by a store, so the new file holds the same
						// keys but is rewritten in Properties format rather than copied byte for
						// byte.
						prop.load(inputStream);
						try (FileOutputStream out = new FileOutputStream(getSystemCompatibleConfigFile())) {
							prop.store(out, "");
						}
						prop = null;
						inputStream.close();

						// Delete old config file
						deleteFile("config.properties");
					}

				} catch (IOException e) {
					MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION, "Error migrating the config file to the windows Application folder.", e);
				}
			} else {
				// The example file is written before the message, so it already exists when the
				// user opens the configuration screen.
				createPropertiesFromScratch();
				MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_INFORMATION,
						"This may be the first time you are using AdminLight",
						"An example terminal configuration has been prepared for you. Please change these example values by going to View->Configuration after confirming this message.");
			}
		}
	}
	/**
	 * Throws IllegalArgumentException when the target is missing, not writable or a non-empty
	 * directory; that exception is not an IOException, so it passes out of prepareConfigSaving and
	 * loadSettings, and the result of delete is not checked.
	 */
	private void deleteFile(String fileName) {
		// A File object to represent the filename
		File f = new File(fileName);
		// Make sure the file or directory exists and isn't write protected
		if (!f.exists())
			throw new IllegalArgumentException(
					"Delete: no such file or directory: " + fileName);
		if (!f.canWrite())
			throw new IllegalArgumentException("Delete: write protected: "
					+ fileName);
		// If it is a directory, make sure it is empty
		if (f.isDirectory()) {
			String[] files = f.list();
			if (files.length > 0)
				throw new IllegalArgumentException(
						"Delete: directory not empty: " + fileName);
		}
		// Attempt to delete it
		f.delete();
	}
	/**
	 * Only tests that APPDATA exists, so an empty APPDATA still counts here while
	 * getSystemCompatibleConfigPath treats it as absent.
	 */
	private boolean systemIsWindows() {
		if (System.getenv("APPDATA") != null) return true;
		return false;
	}
	/**
	 * Returns the APPDATA value followed by a backslash and the fixed folder name, or an empty
	 * string when APPDATA is unset or empty.
	 */
	public String getSystemCompatibleConfigPath() {
		// Get OS supported application data's path
		String appData = System.getenv("APPDATA");
		// Check for null & empty value before proceeding
		if (appData != null && !appData.isEmpty()) {
			return (appData + "\\"+ "CCV AdminLight");
		}

		return "";
	}
	public String getSystemCompatibleConfigFile() {
		String path = getSystemCompatibleConfigPath();
		// An empty path means the file is resolved relative to the working directory.
		if (path.isEmpty()) {
			return ("config.properties");
		} else {
			return (path + "\\config.properties");
		}
	}
	private boolean validSettings(List<String> TERM_NAME, List<String> IP_ADDRESS, List<String> ADMIN_LISTEN_PORT, List<String> ADMIN_DEVICE_PORT) {
		if (TERM_NAME == null || IP_ADDRESS == null || ADMIN_LISTEN_PORT == null || ADMIN_DEVICE_PORT == null) {
			return (false);
		}

		// An empty name list means the TERM_NAME key was absent from the file.
		if (TERM_NAME.isEmpty()) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
					"Configuration Upgrade needed.",
					"You seem to have an older version of the configuration file. Please fill in all the missing information after confirming this message.");
			return false;
		} else if ((TERM_NAME.size() != IP_ADDRESS.size()) || (ADMIN_LISTEN_PORT.size() != ADMIN_DEVICE_PORT.size()) || (TERM_NAME.size() != ADMIN_LISTEN_PORT.size())) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
					"Fatal Configuration Error",
					"The AdminLight configuration file contains an uneven amount of terminal settings, please correct this from within the configuration screen.");
			return false;
		}

		return true;
	}
	/**
	 * Returns false without adding any terminal when the lists fail validSettings, and after an
	 * IOException once the handler has been called.
	 */
	public boolean loadSettings() {
		prepareConfigSaving();
		properties = new Properties();
		try {
			try (FileInputStream in = new FileInputStream(getSystemCompatibleConfigFile())) {
				properties.load(in);
			}
			List<String> TERM_NAME = seperateSetting(properties.getProperty("TERM_NAME"));
			List<String> IP_ADDRESS = seperateSetting(properties.getProperty("IP_ADRESS"));
			List<String> ADMIN_LISTEN_PORT = seperateSetting(properties.getProperty("ADMIN_LISTEN_PORT"));
			List<String> ADMIN_DEVICE_PORT = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT"));
			String LAST_TERM = properties.getProperty("LAST_TERM");
			DEV_MODE = properties.getProperty("DEV_MODE");

			if (DEV_MODE == null) DEV_MODE = "0";
			if (!validSettings(TERM_NAME, IP_ADDRESS, ADMIN_LISTEN_PORT, ADMIN_DEVICE_PORT)) return false;

			// validSettings has already proved the four lists equal in length, so every get(i)
			// here is in range.
			for (int i = 0; i < TERM_NAME.size(); i++) { // TERM_NAME, IP_ADDRESS, ADMIN_LISTEN_PORT and ADMIN_DEVICE_PORT should be the same size
				SettingsTerminal temp = new SettingsTerminal(TERM_NAME.get(i), IP_ADDRESS.get(i), ADMIN_LISTEN_PORT.get(i), ADMIN_DEVICE_PORT.get(i));
				terminals.add(temp);
			}

			// LAST_TERM is taken as stored even if no loaded terminal has that name, in which case
			// getSelectedTerminal returns null.
			if (LAST_TERM != null) {
				currentlySelectedTerminal = LAST_TERM;
			} else {
				// validSettings rejected an empty name list, so at least one terminal exists here.
				currentlySelectedTerminal = getFirstTerminal().name;
			}
			return (true);
		}
		catch (IOException e) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION,
					"Error loading the configuration from file.", e);
			return false;
		}
	}

	public boolean loadSettingsEmergency() {
		properties = new Properties();
		try {
			try (FileInputStream in = new FileInputStream(getSystemCompatibleConfigFile())) {
				properties.load(in);
			}
			List<String> TERM_NAME = seperateSetting(properties.getProperty("TERM_NAME"));
			List<String> IP_ADDRESS = seperateSetting(properties.getProperty("IP_ADRESS"));
			List<String> ADMIN_LISTEN_PORT = seperateSetting(properties.getProperty("ADMIN_LISTEN_PORT"));
			List<String> ADMIN_DEVICE_PORT = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT"));

			DEV_MODE = properties.getProperty("DEV_MODE");
			if (DEV_MODE == null) DEV_MODE = "0";

			// Determine the largest sized array while also making sure that endpoints will be added (if they have one setting but not the other)
			int biggest = TERM_NAME.size();
			if (IP_ADDRESS.size() > biggest) {
				biggest = IP_ADDRESS.size();
			}
			if(ADMIN_LISTEN_PORT.size() > biggest) {
				biggest = ADMIN_LISTEN_PORT.size();
			}
			if(ADMIN_DEVICE_PORT.size() > biggest) {
				biggest = ADMIN_DEVICE_PORT.size();
			}

			for (int i = 0; i < biggest; i++) { // TERM_NAME, IP_ADDRESS, ADMIN_LISTEN_PORT and ADMIN_DEVICE_PORT should be the same size (even if that's not the case this should work)
				String name = "";
				String ip = "";
				String lp = "";
				String dp = "";

				if (TERM_NAME.size() > i) name = TERM_NAME.get(i);
				if (IP_ADDRESS.size() > i) ip = IP_ADDRESS.get(i);
				if (ADMIN_LISTEN_PORT.size() > i) lp = ADMIN_LISTEN_PORT.get(i);
				if (ADMIN_DEVICE_PORT.size() > i) dp = ADMIN_DEVICE_PORT.get(i);

				SettingsTerminal temp;
				temp = new SettingsTerminal(name, ip, lp, dp);
				terminals.add(temp);
			}

			// Selects the first terminal and ignores LAST_TERM; with no terminals the previous
			// selection is left unchanged.
			if (getFirstTerminal() != null) {
				currentlySelectedTerminal = getFirstTerminal().name;
			}

			return (true);
		}
		catch (IOException e) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION,
					"Error loading the configuration from file.", e);
			return false;
		}
	}

	/**
	 * Re-reads the file so every other key is written back unchanged beside the new LAST_TERM.
	 */
	public boolean saveLastSelectedTerminal() {
		properties = new Properties();

		try {
			try (FileInputStream in = new FileInputStream(getSystemCompatibleConfigFile())) {
				properties.load(in);
			}

			properties.setProperty("LAST_TERM", currentlySelectedTerminal);

			try (FileOutputStream out = new FileOutputStream(getSystemCompatibleConfigFile())) {
				properties.store(out, "");
			}
		}
		catch (IOException e) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION,
					"Error writing the configuration to file.", e);
		}
		return true;
	}

	/**
	 * Re-reading first keeps keys such as LAST_TERM and DEV_MODE; DEV_MODE therefore comes from
	 * the file, not from the field.
	 */
	public boolean saveSettingsToFile() {
		properties = new Properties();

		try {
			try (FileInputStream in = new FileInputStream(getSystemCompatibleConfigFile())) {
				properties.load(in);
			}
			String name = "", ip = "", lp = "", dp = "";

			for (int i = 0; i < terminals.size(); i++) {
				name += terminals.get(i).name;
				// The test is true only for i < size - 1, so a comma follows every entry but the
				// last: three terminals A, B, C give "A,B,C", and an empty list writes empty
				// values.
				if ((terminals.size() - 1 >= (i + 1))) name += ",";

				ip += terminals.get(i).ipAddress;
				if ((terminals.size() - 1 >= (i + 1))) ip += ",";

				lp += terminals.get(i).adminListenPort;
				if ((terminals.size() - 1 >= (i + 1)))  lp += ",";

				dp += terminals.get(i).adminDevicePort;
				if ((terminals.size() - 1 >= (i + 1)))  dp += ",";
			}

			properties.setProperty("TERM_NAME", name);
			properties.setProperty("IP_ADRESS", ip);
			properties.setProperty("ADMIN_LISTEN_PORT", lp);
			properties.setProperty("ADMIN_DEVICE_PORT", dp);

			try (FileOutputStream out = new FileOutputStream(getSystemCompatibleConfigFile())) {
				properties.store(out, "");
			}
		}
		catch (IOException e) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION,
					"Error writing the configuration to file.", e);
		}
		return true;
	}

	public boolean isDevMode() {
		// After clearSettings the flag is "", which reads as off.
		if (DEV_MODE.equals((String) "1")) {
			return true;
		} else {
			return false;
		}
	}
	public void setDevMode(boolean enabled) {
		if (enabled) {
			DEV_MODE = "1";
		} else {
			DEV_MODE = "0";
		}
	}

	/**
	 * Returns the first terminal whose name matches exactly, or null when none does.
	 */
	public SettingsTerminal getTerminalByName(String name) {
		for (int i = 0; i < terminals.size(); i++) {
			if (terminals.get(i).name.equals(name)) {
				return terminals.get(i);
			}
		}
		return null;
	}

	public SettingsTerminal getFirstTerminal() {
		if (terminals.size() > 0) return terminals.get(0);
		return null;
	}

	/**
	 * With no name chosen this falls back to the first terminal; with a name that matches no
	 * terminal it returns null.
	 */
	public SettingsTerminal getSelectedTerminal() {
		if (currentlySelectedTerminal.equals("")) {
			if(terminals.size() > 0) return terminals.get(0);
		} else {
			for (int i = 0; i < terminals.size(); i++) {
				if (terminals.get(i).name.equals(currentlySelectedTerminal)) {
					return terminals.get(i);
				}
			}
		}

		return null;
	}

	/**
	 * The selection changes only when a terminal has that name, and it reaches the file only
	 * through saveLastSelectedTerminal.
	 */
	public boolean requestTerminalSelection(final String name) {
		for (int i = 0; i < terminals.size(); i++) {
			if (terminals.get(i).name.equals(name)) {
				currentlySelectedTerminal = name;
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the live list, so callers' changes affect the stored terminals directly.
	 */
	public List<SettingsTerminal> getAllTerminals() {
		return terminals;
	}

	/**
	 * An empty list passes. Each terminal needs four non-null, non-empty fields with no comma, and
	 * a name of at most 28 characters (29 fails).
	 */
	private boolean checkTerminals(final List<SettingsTerminal> terms) {
		for (int i = 0; i < terms.size(); i++) {
			if (terms.get(i).name == null || terms.get(i).ipAddress == null || terms.get(i).adminDevicePort == null
					|| terms.get(i).adminListenPort == null)
				return false;
			if ((terms.get(i).name.equals("")) || (terms.get(i).ipAddress.equals(""))
					|| (terms.get(i).adminDevicePort.equals("")) || (terms.get(i).adminListenPort.equals("")))
				return false;
			// Commas separate the terminals in the file, so no field may hold one.
			if ((terms.get(i).name + terms.get(i).ipAddress + terms.get(i).adminDevicePort + terms.get(i).adminListenPort).contains(","))
				return false;
			// Names must stay under 29 characters.
			if (terms.get(i).name.length() >= 29)
				return false;
		}
		return true;
	}
	public boolean checkTerminal(final SettingsTerminal term) {
		final List<SettingsTerminal> terms = new ArrayList<>();
		terms.add(term);
		return checkTerminals(terms);
	}
	/**
	 * On success the caller's list itself becomes the stored list; on failure the old list stays
	 * and the user is told which fields are required.
	 */
	public boolean setAllTerminals(final List<SettingsTerminal> terms) {
		if (checkTerminals(terms)) {
			terminals = terms;
			return true;
		} else {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
					"Not all terminal fields where filled in!",
					"Please fill in all the required fields:\n"
							+ "- Terminal name\n"
							+ "- Terminal ip address\n"
							+ "- Terminal admin listen port\n"
							+ "- Terminal device port");
		}
		return false;
	}

	/**
	 * Resets the state in memory only; the file is untouched until a save method runs.
	 */
	public void clearSettings() {
		terminals = new ArrayList<SettingsTerminal>();
		DEV_MODE = "";
		currentlySelectedTerminal = "";
	}
}
