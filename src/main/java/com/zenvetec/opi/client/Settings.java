/*
 * Keeps the program's terminal connection settings in one shared instance and moves them between
 * memory and a properties file in a folder under the Windows ProgramData directory, whose location
 * is also written to the current user's registry. loadSettings first runs prepareConfigSaving,
 * which migrates a config file from the working directory or writes defaults. It then splits each
 * comma-joined property into a list and builds one SettingsTerminal per index.
 * loadSettingsEmergency does the same but pads short lists with empty strings instead of rejecting
 * them. saveSettingsToFile checks the in-memory terminals and joins them back into comma lists,
 * returning the index of a terminal to fix or -1. The terminals list, the selected terminal name
 * and the dev-mode flag are shared state that the getters read and clearSettings resets.
 */
package com.zenvetec.opi.client;

import com.zenvetec.opi.utils.IntegerConstants;
import com.zenvetec.opi.utils.IntegerUtils;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.utils.StringConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class Settings {

	/**
	 * Terminals in memory. Both load methods append to this list without clearing it, and
	 * setAllTerminals replaces it with the caller's list.
	 */
	private List<SettingsTerminal> terminals = new ArrayList<SettingsTerminal>();

	/**
	 * Dev-mode flag as read from the file. Only "1" turns it on, and the load methods store "0"
	 * when the key is missing.
	 */
	private String DEV_MODE = null;

	/**
	 * Lazily created by getInstance and shared by every caller.
	 */
	private static Settings settings;
	/**
	 * Scratch Properties object. Each load or save method replaces it with a fresh one before
	 * reading the file, so no values carry over between calls.
	 */
	private Properties properties;

	/**
	 * Name of the selected terminal. While it is empty, getSelectedTerminal falls back to the
	 * first terminal.
	 */
	private String currentlySelectedTerminal = "";

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static Settings getInstance() {
		if (settings == null) {
			settings = new Settings();
		}
		
		return settings;
	}

	public String getWindowsProgramDataSaveLocation() {
		// Builds the folder from the ProgramData environment variable with a backslash separator,
		// so the result is a Windows-style path.
		return System.getenv("ProgramData") + "\\CCV AdminLight";
	}
	
	/**
	 * Splits a comma-joined property into entries, for example "A,B" gives [A, B]. A missing
	 * property (null) gives an empty list, which validSettings treats as an old-format file.
	 * String.split drops trailing empty entries, so "A,B," also gives two entries.
	 */
	private List<String> seperateSetting(String setting) {
		List<String> output = new ArrayList<String>();
		
		if (setting != null){
			String[] sepSetting = setting.split(",");
			
			output.addAll(Arrays.asList(sepSetting));
		}
		
		return output;
	}
	
	/**
	 * Writes a config file holding one default terminal built from StringConstants and records it
	 * as the last selected terminal. Any failure goes to the message handler with the
	 * EXIT_APPLICATION event.
	 */
	private void createPropertiesFromScratch() {
		properties = new Properties();

		try {
			String name = StringConstants.getDefaultTerminalName();
			String ip = StringConstants.getDefaultIpAddress();
			String lp = StringConstants.getDefaultAdminListenPort();
			
			String dp1 = StringConstants.getDefaultAdminDevicePort1();
			String dp2 = StringConstants.getDefaultAdminDevicePort2();
			String dp3 = StringConstants.getDefaultAdminDevicePort3();
			String dp4 = StringConstants.getDefaultAdminDevicePort4();
			String dp5= StringConstants.getDefaultAdminDevicePort5();

			properties.setProperty("TERM_NAME", name);
			properties.setProperty("IP_ADDRESS", ip);
			properties.setProperty("ADMIN_LISTEN_PORT", lp);

			properties.setProperty("ADMIN_DEVICE_PORT1", dp1);
			properties.setProperty("ADMIN_DEVICE_PORT2", dp2);
			properties.setProperty("ADMIN_DEVICE_PORT3", dp3);
			properties.setProperty("ADMIN_DEVICE_PORT4", dp4);
			properties.setProperty("ADMIN_DEVICE_PORT5", dp5);

			properties.setProperty("LAST_TERM", name);
			
			// The folder is created first because FileOutputStream does not create directories.
			// The mkdir result is ignored, so a folder that already exists is fine.
			new File(getSystemCompatibleConfigPath()).mkdir();
			FileOutputStream fileOutputStream = new FileOutputStream(getSystemCompatibleConfigFile());
			properties.store(fileOutputStream, "");

			fileOutputStream.close();
		} catch (Exception e) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION, "Error writing the configuration to file.", e);
		}
	}

	/**
	 * Reports whether readConfigLocation finds a value. saveConfigLocation writes that same value.
	 */
	public boolean isConfigured() {
		if (readConfigLocation() == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Reads the configLocation value under the current user's key. The three reflection-related
	 * exceptions from WinRegistry are turned into null, so callers only need a null check.
	 */
	public String readConfigLocation() {
		String result;
		try {
			result = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\CCV AdminLight", "configLocation");
		} catch (IllegalArgumentException e) {
			result = null;
		} catch (IllegalAccessException e) {
			result = null;
		} catch (InvocationTargetException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Runs before every full load and does nothing once the ProgramData config file exists.
	 * Otherwise it migrates a config.properties from the working directory into that folder, or
	 * writes a default file when there is nothing to migrate.
	 */
	private void prepareConfigSaving() {
		// check if old config exists and windows has no folder yet
		if (!new File(getSystemCompatibleConfigFile()).exists()) {
			// getConfigFileName is a bare name, so this checks the working directory.
			if (new File(getConfigFileName()).exists()) {
				Properties prop = new Properties();

				try {
					// Migration runs when mkdir creates the folder or the folder already exists
					// without a config file.
					if (new File(getSystemCompatibleConfigPath()).mkdir() || new File(getSystemCompatibleConfigPath()).isDirectory()) {
						FileInputStream fileInputStream = new FileInputStream(getConfigFileName());
						prop.load(fileInputStream);
						FileOutputStream fileOutputStream = new FileOutputStream(getSystemCompatibleConfigFile());

						prop.store(fileOutputStream, "");

						fileInputStream.close();
						fileOutputStream.close();

						// The old file is deleted only after both streams are closed. deleteFile
						// reports problems with IllegalArgumentException, which this IOException
						// handler does not catch, so they reach the caller of loadSettings.
						deleteFile(getConfigFileName());
					}
				} catch (IOException e) {
					MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION, "Error migrating the config file to the windows Application folder.", e);
				}
			} else {
				createPropertiesFromScratch();
			}
		}
	}

	/**
	 * Deletes a file, or an empty directory, after checking that it exists and is writable. Any
	 * failed check throws IllegalArgumentException naming the reason and the path.
	 */
	private void deleteFile(String fileName) {
		File file = new File(fileName);

		if (!file.exists()) {
			throw new IllegalArgumentException("Delete: no such file or directory: " + fileName);
		}

		if (!file.canWrite()) {
			throw new IllegalArgumentException("Delete: write protected: " + fileName);
		}

		if (file.isDirectory()) {
			String[] files = file.list();
			if (files.length > 0) {
				throw new IllegalArgumentException("Delete: directory not empty: " + fileName);
			}
		}
		file.delete();
	}

	/**
	 * Bare file name: on its own it resolves against the working directory, and
	 * getSystemCompatibleConfigFile appends it to the folder.
	 */
	public String getConfigFileName() {
		return "config.properties";
	}

	/**
	 * Stores the computed folder in the registry on every call, then reads the registry back and
	 * prefers what it finds. If the read fails, the computed folder is used. The empty-string
	 * result is what getSystemCompatibleConfigFile checks for when it falls back to the bare file
	 * name.
	 */
	public String getSystemCompatibleConfigPath() {
		String appData = getWindowsProgramDataSaveLocation();
		if (appData != null && !appData.isEmpty()) {
			saveConfigLocation(appData);
			
			String regLocation = readConfigLocation();
			if(regLocation != null) {
				appData = regLocation;
			}

			return appData;
		}

		return "";
	}

	/**
	 * Joins folder and name with a backslash, so folder X gives X\config.properties. With an empty
	 * folder the bare name is returned and resolves against the working directory.
	 */
	public String getSystemCompatibleConfigFile() {
		String path = getSystemCompatibleConfigPath();
		if(path.isEmpty()) {
			return getConfigFileName();
		}

		return path + "\\" + getConfigFileName();
	}

	/**
	 * Accepts the lists only when all are non-null, the name list is non-empty and all eight have
	 * equal length. The length checks compare names to addresses and to the listen port, and the
	 * listen port to each device port. An empty name list means TERM_NAME was absent, because a
	 * present but empty value splits into one empty entry. Example: names [A,B] with listen ports
	 * [1] fail with the uneven-settings message.
	 */
	private boolean validSettings(List<String> TERM_NAME, List<String> IP_ADDRESS, List<String> ADMIN_DEVICE_PORT1, List<String> ADMIN_DEVICE_PORT2, List<String> ADMIN_DEVICE_PORT3, List<String> ADMIN_DEVICE_PORT4, List<String> ADMIN_DEVICE_PORT5, List<String> ADMIN_LISTEN_PORT) {
		if(TERM_NAME != null && IP_ADDRESS != null && ADMIN_LISTEN_PORT != null && ADMIN_DEVICE_PORT1 != null && ADMIN_DEVICE_PORT2 != null && ADMIN_DEVICE_PORT3 != null && ADMIN_DEVICE_PORT4 != null && ADMIN_DEVICE_PORT5 != null) {
			//Old version therefore needs a config upgrade
			if (TERM_NAME.isEmpty()) {
				MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Configuration Upgrade needed.", "You seem to have an older version of the configuration file. Please fill in all the missing information after confirming this message.");
				return false;
			}

			//Sizes not the same therefore return
			if( TERM_NAME.size() != IP_ADDRESS.size() || ADMIN_LISTEN_PORT.size() != ADMIN_DEVICE_PORT1.size() || ADMIN_LISTEN_PORT.size() != ADMIN_DEVICE_PORT2.size() || ADMIN_LISTEN_PORT.size() != ADMIN_DEVICE_PORT3.size() || ADMIN_LISTEN_PORT.size() != ADMIN_DEVICE_PORT4.size() || ADMIN_LISTEN_PORT.size() != ADMIN_DEVICE_PORT5.size() || TERM_NAME.size() != ADMIN_LISTEN_PORT.size()) {
				MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Fatal Configuration Error", "The AdminLight configuration file contains an uneven amount of terminal settings, please correct this from within the configuration screen.");
				return false;
			}

		} else {
			return false;
		}

		return true;
	}

	/**
	 * Calls createKey before writing the value, and returns false when WinRegistry throws one of
	 * the three reflection-related exceptions.
	 */
	public boolean saveConfigLocation(String location) {
		boolean result = true;
		try {
			WinRegistry.createKey(WinRegistry.HKEY_CURRENT_USER, "Software\\CCV AdminLight");
			WinRegistry.writeStringValue(WinRegistry.HKEY_CURRENT_USER, "Software\\CCV AdminLight", "configLocation", location);
		} catch (IllegalArgumentException e) {
			result = false;
		} catch (IllegalAccessException e) {
			result = false;
		} catch (InvocationTargetException e) {
			result = false;
		}
		return result;
	}
	
	//Dev mode defaults to disabled when the setting is missing.
	protected void setDevModeIfNull() {
		if(DEV_MODE == null) {
			DEV_MODE = "0";
		}
	}

	/**
	 * Full load: prepareConfigSaving makes sure a file exists, public-address settings are loaded
	 * from the same folder, then the properties are split and validated. Returns false on invalid
	 * lists or an IOException. On success the terminals are sorted by name and the selection is
	 * restored from LAST_TERM.
	 */
	public boolean loadSettings() {
		prepareConfigSaving();
		PublicAddressSettings.getInstance().loadSettings(getSystemCompatibleConfigPath());
		properties = new Properties();

		try (FileInputStream fileInputStream = new FileInputStream(getSystemCompatibleConfigFile())) {
			properties.load(fileInputStream);

			List<String> TERM_NAME = seperateSetting(properties.getProperty("TERM_NAME"));
			List<String> IP_ADDRESS = seperateSetting(properties.getProperty("IP_ADDRESS"));
			List<String> ADMIN_LISTEN_PORT = seperateSetting(properties.getProperty("ADMIN_LISTEN_PORT"));
			
			List<String> ADMIN_DEVICE_PORT1 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT1"));
			List<String> ADMIN_DEVICE_PORT2 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT2"));
			List<String> ADMIN_DEVICE_PORT3 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT3"));
			List<String> ADMIN_DEVICE_PORT4 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT4"));
			List<String> ADMIN_DEVICE_PORT5 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT5"));
			
			String LAST_TERM = properties.getProperty("LAST_TERM");
			
			DEV_MODE = properties.getProperty("DEV_MODE");
			setDevModeIfNull();
			
			//Checks for missing or unbalanced settings
			if(!validSettings(TERM_NAME, IP_ADDRESS, ADMIN_DEVICE_PORT1, ADMIN_DEVICE_PORT2, ADMIN_DEVICE_PORT3, ADMIN_DEVICE_PORT4, ADMIN_DEVICE_PORT5, ADMIN_LISTEN_PORT)) {
				return false;
			}
			
			// Index i of every list describes the same terminal. validSettings has made all
			// lengths equal, so get(i) stays inside each list.
			for(int i=0; i<TERM_NAME.size(); i++) {
				SettingsTerminal temp = new SettingsTerminal(TERM_NAME.get(i), IP_ADDRESS.get(i), ADMIN_DEVICE_PORT1.get(i), ADMIN_DEVICE_PORT2.get(i), ADMIN_DEVICE_PORT3.get(i), ADMIN_DEVICE_PORT4.get(i), ADMIN_DEVICE_PORT5.get(i), ADMIN_LISTEN_PORT.get(i));
				
				// Appends rather than replaces, so clearSettings must run first if terminals are
				// already loaded.
				terminals.add(temp); 
			}
			terminals.sort(SettingsTerminal.TerminalNameComparator);
			
			// LAST_TERM is not checked against the loaded names. If it matches none,
			// getSelectedTerminal returns null.
			if(LAST_TERM != null) {
				currentlySelectedTerminal = LAST_TERM;
			} else {
				// getFirstTerminal returns a terminal here because validSettings required a
				// non-empty name list.
				currentlySelectedTerminal = getFirstTerminal().name;
			}
		} catch (IOException e) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION, "Error loading the configuration from file.", e);
			return false; //Load failed
		}
		
		return true; //Load succeeded
	}

	/**
	 * Lenient load that skips migration, validation and LAST_TERM. Every list is padded with empty
	 * strings up to the longest one, and the first terminal after sorting is selected. Example:
	 * names [A,B] and addresses [x] give terminals (A, x) and (B, empty address).
	 */
	public boolean loadSettingsEmergency() {
		properties = new Properties();

		try {
			FileInputStream fileInputStream = new FileInputStream(getSystemCompatibleConfigFile());
			properties.load(fileInputStream);

			List<String> TERM_NAME = seperateSetting(properties.getProperty("TERM_NAME"));
			List<String> IP_ADDRESS = seperateSetting(properties.getProperty("IP_ADDRESS"));
			List<String> ADMIN_LISTEN_PORT = seperateSetting(properties.getProperty("ADMIN_LISTEN_PORT"));
			
			List<String> ADMIN_DEVICE_PORT1 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT1"));
			List<String> ADMIN_DEVICE_PORT2 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT2"));
			List<String> ADMIN_DEVICE_PORT3 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT3"));
			List<String> ADMIN_DEVICE_PORT4 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT4"));
			List<String> ADMIN_DEVICE_PORT5 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT5"));

			DEV_MODE = properties.getProperty("DEV_MODE");
			setDevModeIfNull();
			
			//Finds the largest setting list so missing values can be filled with empty strings
			int biggest = TERM_NAME.size();
			// Each comparison raises biggest, so after the last one it holds the length of the
			// longest list.
			if(IP_ADDRESS.size() > biggest) {
				biggest = IP_ADDRESS.size();
			}
			if(ADMIN_LISTEN_PORT.size() > biggest) {
				biggest = ADMIN_LISTEN_PORT.size();
			}
			if(ADMIN_DEVICE_PORT1.size() > biggest) {
				biggest = ADMIN_DEVICE_PORT1.size();
			}
			if(ADMIN_DEVICE_PORT2.size() > biggest) {
				biggest = ADMIN_DEVICE_PORT2.size();
			}
			if(ADMIN_DEVICE_PORT3.size() > biggest) {
				biggest = ADMIN_DEVICE_PORT3.size();
			}
			if(ADMIN_DEVICE_PORT4.size() > biggest) {
				biggest = ADMIN_DEVICE_PORT4.size();
			}
			if(ADMIN_DEVICE_PORT5.size() > biggest) {
				biggest = ADMIN_DEVICE_PORT5.size();
			}
			
			// Padded entries stay empty, so such terminals would fail checkTerminal in
			// setAllTerminals until every field is filled in.
			for(int i=0; i<biggest; i++) {
				String name = "";
				String ip = "";
				String lp = "";
				
				String dp1 = "";
				String dp2 = "";
				String dp3 = "";
				String dp4 = "";
				String dp5 = "";
				
				if(TERM_NAME.size() > i) {
					name = TERM_NAME.get(i);
				} 
				if(IP_ADDRESS.size() > i) {
					ip = IP_ADDRESS.get(i);
				} 
				if(ADMIN_LISTEN_PORT.size() > i) {
					lp = ADMIN_LISTEN_PORT.get(i);
				} 

				if(ADMIN_DEVICE_PORT1.size() > i) {
					dp1 = ADMIN_DEVICE_PORT1.get(i);
				} 
				if(ADMIN_DEVICE_PORT2.size() > i) {
					dp2 = ADMIN_DEVICE_PORT2.get(i);
				} 
				if(ADMIN_DEVICE_PORT3.size() > i) {
					dp3 = ADMIN_DEVICE_PORT3.get(i);
				} 
				if(ADMIN_DEVICE_PORT4.size() > i) {
					dp4 = ADMIN_DEVICE_PORT4.get(i);
				} 
				if(ADMIN_DEVICE_PORT5.size() > i) {
					dp5 = ADMIN_DEVICE_PORT5.get(i);
				} 
				
				SettingsTerminal temp = new SettingsTerminal(name, ip, dp1, dp2, dp3, dp4, dp5, lp);
				
				terminals.add(temp); 
			}
			
			terminals.sort(SettingsTerminal.TerminalNameComparator);
			
			// When every list is empty, no terminal is built and the selection keeps its previous
			// value.
			if(getFirstTerminal() != null) {
				currentlySelectedTerminal = getFirstTerminal().name;
			}
				
			fileInputStream.close();
		} catch (IOException e) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION, "Error loading the configuration from file.", e);
			
			return false; //Load failed
		}

		return true; //Load succeeded
	}
	
	/**
	 * Copies a text file one character at a time through FileReader and FileWriter, which both use
	 * the platform default charset. FileWriter overwrites an existing target. Any exception,
	 * including a missing source, returns false.
	 */
	public boolean copyConfigFileTo(String copyFromLocation, String copyToLocation) {
		 File inputFile = new File(copyFromLocation);
		 File outputFile = new File(copyToLocation);
		 
		 try (FileReader in = new FileReader(inputFile);
			 FileWriter out = new FileWriter(outputFile)) {
			 
			 int c;
			 
			 while ((c = in.read()) != -1) {
				 out.write(c);
			 }
		 } catch (Exception ex) {
			 return false;
		 }
		 
		 return true;
	}

	/**
	 * Rewrites the config file with only LAST_TERM changed, keeping every other key as it is on
	 * disk. It returns true even after an IOException, which is reported through the message
	 * handler.
	 */
	public boolean saveLastSelectedTerminal() {
		properties = new Properties();

		try {
			FileInputStream fileInputStream = new FileInputStream(getSystemCompatibleConfigFile());

			properties.load(fileInputStream);

			properties.setProperty("LAST_TERM", currentlySelectedTerminal);

			FileOutputStream fileOutputStream = new FileOutputStream(getSystemCompatibleConfigFile());
			properties.store(fileOutputStream, "");

			fileInputStream.close();
			fileOutputStream.close();
		} catch (IOException e) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION, "Error writing the configuration to file.", e);
		}

		return true;
	}
	
	/**
	 * Checks each terminal in list order while joining its fields, and writes the file only if
	 * every terminal passes. It returns -1 on success and also after an IOException, otherwise the
	 * index of the terminal to fix. Keys not set here, such as LAST_TERM and DEV_MODE, keep the
	 * values already in the file.
	 */
	public int saveSettingsToFile() {
		int indexOfValueToChange = -1;
		properties = new Properties();

		try (FileInputStream fileInputStream = new FileInputStream(getSystemCompatibleConfigFile())) {
			properties.load(fileInputStream);

			//Empty strings to track the settings
			String name = "";
			String ip = "";
			String lp = "";
			
			String dp1 = "";
			String dp2 = "";
			String dp3 = "";
			String dp4 = "";
			String dp5 = "";
			
			// Every list gets one entry per terminal, so a file saved here always passes the
			// equal-length check in validSettings.
			int amountOfTerminals = terminals.size();
			for(int i=0; i<amountOfTerminals; i++) {
				SettingsTerminal currentTerminal = terminals.get(i);
				
				// Values are joined with commas, so a value containing a comma is refused below.
				name += currentTerminal.name;
				name = addCommaAfterSetting(name, i, amountOfTerminals);

				ip += currentTerminal.ipAddress;
				ip = addCommaAfterSetting(ip, i, amountOfTerminals);
				
				lp += currentTerminal.adminListenPort;
				lp = addCommaAfterSetting(lp, i, amountOfTerminals);

				dp1 += currentTerminal.adminDevicePort1;
				dp1 = addCommaAfterSetting(dp1, i, amountOfTerminals);
				
				dp2 += currentTerminal.adminDevicePort2;
				dp2 = addCommaAfterSetting(dp2, i, amountOfTerminals);
				
				dp3 += currentTerminal.adminDevicePort3;
				dp3 = addCommaAfterSetting(dp3, i, amountOfTerminals);
				
				dp4 += currentTerminal.adminDevicePort4;
				dp4 = addCommaAfterSetting(dp4, i, amountOfTerminals);
				
				dp5 += currentTerminal.adminDevicePort5;
				dp5 = addCommaAfterSetting(dp5, i, amountOfTerminals);
				
				// For a duplicate, the index returned is that of the other terminal, not the
				// current one. With duplicates at 0 and 2, the loop stops at i=0 and returns 2.
				if ((indexOfValueToChange = getIndexIfTerminalNameAndIpAddressAreNotUnique(currentTerminal, i, amountOfTerminals)) != -1) {
					return indexOfValueToChange;
				}
				
				if (currentTerminal.name.contains(",") || currentTerminal.ipAddress.contains(",")) {
					MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Terminal name or ip-address contains a comma.", "Please remove the comma; commas separate the terminals in the configuration file.");
					return i;
				}
				
				//If number is fully numeric but not a ip address.
				if(IntegerUtils.isNumeric(currentTerminal.ipAddress) && !IntegerUtils.isIp(currentTerminal.ipAddress)) {
					MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Terminal ip-address is not in correct format.", "Please fill in a hostname or an ip-address with the following format: (0-255).(0-255).(0-255).(0-255)");
					return i;
				}
				
				//Check if port number is in correct range(0-65535)
				if (!isPortNumberInRange(currentTerminal)) {
					// isPortNumberInRange has already shown its own message naming the terminal.
					return i;
				}
				
			}
			
			//After the value is unique this should set the properties.
			properties.setProperty("TERM_NAME", name);
			properties.setProperty("IP_ADDRESS", ip);
			
			properties.setProperty("ADMIN_DEVICE_PORT1", dp1);
			properties.setProperty("ADMIN_DEVICE_PORT2", dp2);
			properties.setProperty("ADMIN_DEVICE_PORT3", dp3);
			properties.setProperty("ADMIN_DEVICE_PORT4", dp4);
			properties.setProperty("ADMIN_DEVICE_PORT5", dp5);
			
			properties.setProperty("ADMIN_LISTEN_PORT", lp);

			// Opening this stream truncates the same file the input stream read from. That is only
			// safe because load has already read the whole file into properties.
			FileOutputStream fileOutputStream = new FileOutputStream(getSystemCompatibleConfigFile());
			properties.store(fileOutputStream, "");

			fileOutputStream.close();
		} catch (IOException e) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION, "Error writing the configuration to file.", e);
		}
		
		//-1 == no error
		return indexOfValueToChange;
	}

	/**
	 * Checks the six ports in order and stops at the first that isInPortRange rejects, then shows
	 * one message naming the terminal. IntegerUtils decides the actual range.
	 */
	private boolean isPortNumberInRange(SettingsTerminal currentTerminal) {
		boolean result = true;
		
		result = IntegerUtils.isInPortRange(currentTerminal.adminDevicePort1);
		
		if(result) {
			result = IntegerUtils.isInPortRange(currentTerminal.adminDevicePort2);
		}
		
		if(result) {
			result = IntegerUtils.isInPortRange(currentTerminal.adminDevicePort3);
		}
		
		if(result) {
			result = IntegerUtils.isInPortRange(currentTerminal.adminDevicePort4);
		}
		
		if(result) {
			result = IntegerUtils.isInPortRange(currentTerminal.adminDevicePort5);
		}
		
		if(result) {
			result = IntegerUtils.isInPortRange(currentTerminal.adminListenPort);
		}
		
		if (!result) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Port number should be in range of 0-65535.", "Please change the port number of the terminal with the following name: " + currentTerminal.name + ".");
			return false;
		} else {
			return true;
		}
	}

	private int getIndexIfTerminalNameAndIpAddressAreNotUnique(SettingsTerminal currentTerminal, int currentIndex, int amountOfTerminals) {
		//Checks if name and ip address are unique
		for (int i = 0; i < amountOfTerminals; i++) {
			if ((currentTerminal.name.toUpperCase().equals(terminals.get(i).name.toUpperCase()) && i != currentIndex) || (currentTerminal.ipAddress.equals(terminals.get(i).ipAddress) && i != currentIndex)) {
				MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Terminal name and ip-address should be unique.", "Please change the terminal with the following name and ip-address: " + currentTerminal.name + "," + currentTerminal.ipAddress + ".");
				return i; 
			}
		}
		
		return -1;
	}

	/**
	 * The condition amounts to currentIndex < amountOfTerminals - 1, so only the last entry gets
	 * no comma. With three terminals, indexes 0 and 1 get one and the result is "A,B,C".
	 */
	private String addCommaAfterSetting(String setting, int currentIndex, int amountOfTerminals) {
		if ((amountOfTerminals - 1) >= currentIndex + 1) {
			setting += ",";
		}
		return setting;
	}
	
	/**
	 * Compares against "1" only, so any other stored value reads as off.
	 */
	public boolean isDevMode() {
		return DEV_MODE.equals("1");
	}
	
	/**
	 * Changes only the in-memory flag. None of the save methods here write DEV_MODE to the file.
	 */
	public void setDevMode(boolean enabled) {
		if(enabled) {
			DEV_MODE = "1";
		} else {
			DEV_MODE = "0";
		}
	}
	
	/**
	 * Exact, case-sensitive match that returns the first hit or null. The uniqueness check when
	 * saving ignores case, so names differing only in case never both reach the file.
	 */
	public SettingsTerminal getTerminalByName(String name) {
		for(int i=0; i<terminals.size(); i++) {
			if(terminals.get(i).name.equals(name)) {
				return terminals.get(i);
			}
		}
		
		return null;
	}
	
	public SettingsTerminal getFirstTerminal() {
		if(terminals.size() > 0) {			
			return terminals.get(0);
		}
		
		return null;
	}
	
	/**
	 * An empty selection picks the first terminal. A non-empty name that matches no terminal gives
	 * null, not a fallback.
	 */
	public SettingsTerminal getSelectedTerminal() {
		if(currentlySelectedTerminal.isEmpty()) {
			if(terminals.size() > 0) {				
				return terminals.get(0);
			}
		} else {
			for(int i=0; i<terminals.size(); i++) {
				if(terminals.get(i).name.equals(currentlySelectedTerminal)) {
					return terminals.get(i);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * The selection changes only to a name present in the list. A failed request keeps the
	 * previous selection and returns false. saveLastSelectedTerminal writes the selection to the
	 * file.
	 */
	public boolean requestTerminalSelection(String name) {
		for(int i=0; i<terminals.size(); i++) {
			if(terminals.get(i).name.equals(name)) {
				currentlySelectedTerminal = name;
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the live list, so changes the caller makes alter these settings directly.
	 */
	public List<SettingsTerminal> getAllTerminals() {
		return terminals;
	}
	
	/**
	 * Stops at the first terminal that fails checkTerminal.
	 */
	private boolean checkTerminals(List<SettingsTerminal> terms) {
		for(int i=0; i<terms.size(); i++) {
			SettingsTerminal currentTerminal = terms.get(i);
			if(!checkTerminal(currentTerminal)) {
				return false;
			}
		}
		
		return true;
	}
	
	private boolean checkIfTerminalNameIsNotTooLong(SettingsTerminal currentTerminal) {
		// The name may be as long as the limit, not longer.
		if(currentTerminal.name.length() > IntegerConstants.MAX_LENGTH_TERMINAL_NAME) { 
			return false;
		}
		
		return true;
	}
	
	private boolean checkIfTerminalsSettingsAreNotNull(SettingsTerminal currentTerminal) {
		// All eight fields must be non-null. checkTerminal runs this first so the later checks can
		// call methods on the fields.
		if(currentTerminal.name != null && currentTerminal.ipAddress != null && currentTerminal.adminDevicePort1 != null && currentTerminal.adminDevicePort2 != null && currentTerminal.adminDevicePort3 != null && currentTerminal.adminDevicePort4 != null && currentTerminal.adminDevicePort5 != null && currentTerminal.adminListenPort != null) {
			return true;
		}
		
		return false;
	}
	
	private boolean checkIfTerminalSettingsAreNotEmpty(SettingsTerminal currentTerminal) {
		// An empty string in any field fails, including the padded values that
		// loadSettingsEmergency creates.
		if(!currentTerminal.name.isEmpty() && !currentTerminal.ipAddress.isEmpty() && !currentTerminal.adminDevicePort1.isEmpty() && !currentTerminal.adminDevicePort2.isEmpty() && !currentTerminal.adminDevicePort3.isEmpty() && !currentTerminal.adminDevicePort4.isEmpty() && !currentTerminal.adminDevicePort5.isEmpty() && !currentTerminal.adminListenPort.isEmpty()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * The order matters: && stops at the first false, so the empty and length checks never reach a
	 * null field.
	 */
	public boolean checkTerminal(SettingsTerminal currentTerminal) {
		if(checkIfTerminalsSettingsAreNotNull(currentTerminal) && checkIfTerminalSettingsAreNotEmpty(currentTerminal) && checkIfTerminalNameIsNotTooLong(currentTerminal)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Keeps the caller's list itself when every terminal passes checkTerminal. Otherwise the
	 * current list stays and false is returned. Nothing reaches the file until saveSettingsToFile
	 * runs.
	 */
	public boolean setAllTerminals(List<SettingsTerminal> terms) {
		if(checkTerminals(terms)) {
			terminals = terms;
		} else {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Not all terminal fields where filled in!", "Please fill in all the required fields:\n- Terminal name\n- Terminal ip address\n- Terminal admin listen port\n- Terminal device port");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Resets in-memory state only and leaves the file and registry untouched. It must run before
	 * loading again, since both load methods append to the terminals list.
	 */
	public void clearSettings() {
		terminals = new ArrayList<SettingsTerminal>();
		DEV_MODE = "";
		currentlySelectedTerminal = "";
	}

}
