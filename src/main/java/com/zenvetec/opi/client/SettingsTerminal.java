/*
 * Immutable record of one terminal's name, address and admin ports, all kept as strings, plus a
 * case-insensitive ordering by name. Both constructors end in the eight-argument one, so every
 * field is set exactly once.
 */
package com.zenvetec.opi.client;

import java.util.Comparator;

/**
 * Holds one terminal's settings, with ports stored as unparsed text.
 */
public class SettingsTerminal {

	public final String ipAddress;
	public final String name;
	/**
	 * No parsing or range check happens here, so any string, including null, is stored as given.
	 */
	public final String adminListenPort;
	public final String adminDevicePort;
	public final String adminDevicePort1;
	public final String adminDevicePort2;
	public final String adminDevicePort3;
	public final String adminDevicePort4;
	public final String adminDevicePort5;

	/**
	 * Orders terminals by name, ignoring case.
	 */
	public static final Comparator<SettingsTerminal> TerminalNameComparator = new Comparator<SettingsTerminal>() {
		@Override
		public int compare(SettingsTerminal first, SettingsTerminal second) {
			// Neither name may be null: a null first.name fails on the call, and
			// compareToIgnoreCase throws NullPointerException for a null argument.
			return first.name.compareToIgnoreCase(second.name);
		}
	};

	/**
	 * Older single-port form: the one device port is the first of the five.
	 */
	public SettingsTerminal(String name, String ipAddress, String adminListenPort,  String adminDevicePort) {
		// The listen port is the third argument here but the last in the full form, so it moves to
		// the end; device ports two to five become null.
		this(name, ipAddress, adminDevicePort, null, null, null, null, adminListenPort);
	}

	public SettingsTerminal(String name, String ipAddress, String adminDevicePort1, String adminDevicePort2, String adminDevicePort3, String adminDevicePort4, String adminDevicePort5, String adminListenPort) {
		this.name = name;
		this.ipAddress = ipAddress;
		this.adminListenPort = adminListenPort;
		// adminDevicePort always equals adminDevicePort1, so single-port and five-port readers see
		// the same first port.
		this.adminDevicePort = adminDevicePort1;
		this.adminDevicePort1 = adminDevicePort1;
		this.adminDevicePort2 = adminDevicePort2;
		this.adminDevicePort3 = adminDevicePort3;
		this.adminDevicePort4 = adminDevicePort4;
		this.adminDevicePort5 = adminDevicePort5;
	}
}
