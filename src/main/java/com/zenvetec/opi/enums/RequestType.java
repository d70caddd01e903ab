/*
 * Two request directions, each tied to display text; toString returns it and getEnumFromString
 * maps it back, giving null for anything unmatched, including null.
 */
package com.zenvetec.opi.enums;

public enum RequestType {

    INPUT("Input"),
    OUTPUT("Output");

    private String value;

    private RequestType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static RequestType getEnumFromString(String s) {
        for (RequestType t : RequestType.values()) {
            if (t.toString().equals(s)) {
                return t;
            }
        }
        return null;
    }

}
