/*
 * Supplies default connection settings as strings: five admin device ports, a listen port, a
 * terminal name and an IP address.
 */
package com.zenvetec.opi.utils;

public class StringConstants {
	private static final String DEFAULT_ADMIN_DEVICE_PORT_1 = "4103";
	private static final String DEFAULT_ADMIN_DEVICE_PORT_2 = "4106";
	private static final String DEFAULT_ADMIN_DEVICE_PORT_3 = "4107";
	private static final String DEFAULT_ADMIN_DEVICE_PORT_4 = "4108";
	private static final String DEFAULT_ADMIN_DEVICE_PORT_5 = "4109";
	private static final String DEFAULT_ADMIN_LISTEN_PORT = "4101";
	private static final String DEFAULT_TERM_NAME = "Example";
	private static final String DEFAULT_IP_ADDRESS = "0.0.0.0";
	
	/**
	 * Each device port getter appends a trailing comma, so getDefaultAdminDevicePort1 returns
	 * "4103,". The listen port, name and address come back unchanged.
	 */
	public static String getDefaultAdminDevicePort1() {
		return DEFAULT_ADMIN_DEVICE_PORT_1 + ",";
	}
	
	public static String getDefaultAdminDevicePort2() {
		return DEFAULT_ADMIN_DEVICE_PORT_2 + ",";
	}
	
	public static String getDefaultAdminDevicePort3() {
		return DEFAULT_ADMIN_DEVICE_PORT_3 + ",";
	}
	
	public static String getDefaultAdminDevicePort4() {
		return DEFAULT_ADMIN_DEVICE_PORT_4 + ",";
	}
	
	public static String getDefaultAdminDevicePort5() {
		return DEFAULT_ADMIN_DEVICE_PORT_5 + ",";
	}
	
	public static String getDefaultAdminListenPort() {
		return DEFAULT_ADMIN_LISTEN_PORT;
	}
	
	public static String getDefaultTerminalName() {
		return DEFAULT_TERM_NAME;
	}
	
	public static String getDefaultIpAddress() {
		return DEFAULT_IP_ADDRESS;
	}
	
}
