/*
 * Adds five public string lists, ADMIN_DEVICE_PORT1 to ADMIN_DEVICE_PORT5, to the fields of
 * BaseConfig.
 */
package com.zenvetec.opi.gui;

import java.util.List;

public class NewConfig extends BaseConfig {
	public List<String> ADMIN_DEVICE_PORT1;
	public List<String> ADMIN_DEVICE_PORT2;
	public List<String> ADMIN_DEVICE_PORT3;
	public List<String> ADMIN_DEVICE_PORT4;
	public List<String> ADMIN_DEVICE_PORT5;
}
