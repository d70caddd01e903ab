/*
 * Holds the public admin IP address and port read from a properties file, kept in one eagerly
 * created shared instance. loadSettings resolves the file path, reads public_ip_address and
 * public_port_nr, and stores them. The getters then return the last loaded values, and reset
 * clears both to null.
 */
package com.zenvetec.opi.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class PublicAddressSettings {

    private static final PublicAddressSettings singleton = new PublicAddressSettings();
    private String publicAdminIpAddress;
    private Integer publicAdminPortNumber;
    private final String publicAddressFileName = "public_address.properties";

    /**
     * Joins a directory and the fixed file name with a backslash; an empty directory means the
     * file name is opened relative to the working directory.
     */
    private String getSystemCompatiblePublicAddressFile(String systemCompatibleConfigPath) {
        if (systemCompatibleConfigPath.isEmpty()) {
            return publicAddressFileName;
        }

        return systemCompatibleConfigPath + "\\" + publicAddressFileName;
    }

    public static PublicAddressSettings getInstance() {
        return singleton;
    }

    /**
     * Returns true on every path, so the result does not tell whether the file was read; check the
     * getters for null instead.
     */
    public boolean loadSettings(String systemCompatibleConfigPath) {
        Properties prop = new Properties();
        String addressPropertiesFile;

        // A path that already names the properties file is used as given
        if (systemCompatibleConfigPath.contains("public_address")) {
            addressPropertiesFile = systemCompatibleConfigPath;
        } else {
            addressPropertiesFile = getSystemCompatiblePublicAddressFile(systemCompatibleConfigPath);
        }

        try (FileInputStream in = new FileInputStream(addressPropertiesFile)) {
            prop.load(in);
            publicAdminIpAddress = prop.getProperty("public_ip_address");
            // An empty IP value is stored as null, so callers only need a null check.
            if ((publicAdminIpAddress != null) && (publicAdminIpAddress.length() == 0)) {
                publicAdminIpAddress = null;
            }

            try {
                // A missing key gives null, which parseInt rejects with NumberFormatException, so
                // both an absent and a non-numeric port end up null.
                publicAdminPortNumber = Integer.parseInt(prop.getProperty("public_port_nr"));
            } catch (NumberFormatException e) {
                publicAdminPortNumber = null;
            }
        } catch (IOException ex) {
            // A missing or unreadable file clears any previously loaded values.
            reset();
        }

        return true;
    }

    public void reset() {
        publicAdminIpAddress = null;
        publicAdminPortNumber = null;
    }

    public String getPublicAdminIpAddress() {
        return publicAdminIpAddress;
    }

    public Integer getPublicAdminPortNumber() {
        return publicAdminPortNumber;
    }

}
