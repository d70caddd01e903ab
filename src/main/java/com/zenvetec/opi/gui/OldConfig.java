/*
 * Adds one public string list, ADMIN_DEVICE_PORT, to BaseConfig.
 */
package com.zenvetec.opi.gui;

import java.util.List;

public class OldConfig extends BaseConfig {
	public List<String> ADMIN_DEVICE_PORT;
}
