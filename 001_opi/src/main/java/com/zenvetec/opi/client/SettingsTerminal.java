package com.zenvetec.opi.client;

/**
 * Holds one terminal's settings, with ports stored as unparsed text.
 */
public class SettingsTerminal {

	public final String ipAddress;
	public final String name;
	public final String adminListenPort;
	public final String adminDevicePort;

	public SettingsTerminal(String name, String ipAddress, String adminListenPort,  String adminDevicePort) {
		this.name = name;
		this.ipAddress = ipAddress;
		this.adminListenPort = adminListenPort;
		this.adminDevicePort = adminDevicePort;
	}
}
