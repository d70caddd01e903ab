/*
 * Lists overall result outcomes, each carrying the display text that toString returns instead of
 * the constant name; e.g. TIMEDOUT prints as TimedOut.
 */
package com.zenvetec.opi.enums;

public enum OverallResult {

    SUCCESS("Success"),
    FAILURE("Failure"),
    PRINTLASTTICKET("PrintLastTicket"),
    DEVICEUNAVAILABLE("DeviceUnavailable"),
    ABORTED("Aborted"),
    FORMATERROR("FormatError"),
    TIMEDOUT("TimedOut"),
    PARSINGWERROR("ParsingError"),
    VALIDATIONERROR("ValidationError"),
    MISSINGMANDATORYDATA("MissingMandatoryData"),
    INVALID("Invalid");

    private String value;

    private OverallResult(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
