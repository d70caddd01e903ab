/*
 * Lists command kinds, each tied to its display text; toString returns that text and
 * getEnumFromString matches it to find the constant.
 */
package com.zenvetec.opi.enums;

public enum CommandType {

    GETMENU("GetMenu"),
    GETAMOUNT("GetAmount"),
    GETCHAR("GetChar"),
    GETCONFIRMATION("GetConfirmation"),
    GETDECIMALS("GetDecimals"),
    DEVICEUNAVAILABLE("DeviceUnavailable");

    private String value;

    private CommandType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the display text: "GetMenu" gives GETMENU, while "GETMENU" or
     * null gives null.
     */
    public static CommandType getEnumFromString(String s) {
        for (CommandType t : CommandType.values()) {
            if (t.toString().equals(s)) {
                return t;
            }
        }
        return null;
    }
}
