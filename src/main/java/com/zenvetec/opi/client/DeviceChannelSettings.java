/*
 * Builds the DeviceChannel that points at the admin device for a given user slot. getDeviceChannel
 * takes the host from PublicAddressSettings and the port from getPortNumber. getPortNumber reads
 * one of five per-user port fields of the selected terminal, or falls back to the fixed default
 * when no terminal is selected. One shared instance is created eagerly and returned by
 * getInstance.
 */
package com.zenvetec.opi.client;

import com.zenvetec.opi.jaxb.DeviceChannel;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;

public class DeviceChannelSettings {

    private static DeviceChannelSettings singleton = new DeviceChannelSettings();

    public static DeviceChannelSettings getInstance() {
        return singleton;
    }

    /**
     * Fallback port kept as a string, so getPortNumber can return it directly and getDeviceChannel
     * parses it where an int is needed.
     */
    public String defaultPortNr() {
        return "6763";
    }

    /**
     * Maps user slots 1 to 5 onto the selected terminal's five admin port fields; e.g. userNr 3
     * yields adminDevicePort3.
     */
    public String getPortNumber(int userNr) {
        String portNr = "";
        if (Settings.getInstance().getSelectedTerminal() != null) {
            switch (userNr) {
                case 1:
                    portNr = Settings.getInstance().getSelectedTerminal().adminDevicePort1;
                    break;
                case 2:
                    portNr = Settings.getInstance().getSelectedTerminal().adminDevicePort2;
                    break;
                case 3:
                    portNr = Settings.getInstance().getSelectedTerminal().adminDevicePort3;
                    break;
                case 4:
                    portNr = Settings.getInstance().getSelectedTerminal().adminDevicePort4;
                    break;
                case 5:
                    portNr = Settings.getInstance().getSelectedTerminal().adminDevicePort5;
                    break;
                default:
                    // A slot outside 1..5 reports the condition through the message handler and
                    // leaves portNr as the empty string, which getDeviceChannel turns into the
                    // default port.
                    MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION, "More than 5 users are using AdminLight simultaneously.", "");
                    break;
            }
        } else {
            portNr = defaultPortNr();
        }
        return portNr;
    }

    public DeviceChannel getDeviceChannel(int userNr) {

        DeviceChannel deviceChannel = null;
        String ipAddress = PublicAddressSettings.getInstance().getPublicAdminIpAddress();
        String portNr = getPortNumber(userNr);

        // A channel is built when either host or port is non-null, so the host set below may still
        // be null.
        if (ipAddress != null || portNr != null) {
            deviceChannel = new DeviceChannel();
            deviceChannel.setHost(ipAddress);
            // Null or empty becomes -1 so the default branch below handles it; a non-numeric
            // string makes parseInt throw NumberFormatException, which this method does not catch.
            int portNrInt = (portNr == null || portNr.isEmpty()) ? -1 : Integer.parseInt(portNr);
            // A negative or empty configured port is replaced by the default, so "-1" becomes 6763.
            if (portNrInt >= 0) {
                deviceChannel.setPortNumber(portNrInt);
            } else {
                LoggingHandler.getHandler().addMessage("Configured port number is wrong, using the default port number.");
                deviceChannel.setPortNumber(Integer.parseInt(defaultPortNr()));
            }
        }
        return deviceChannel;
    }
}
