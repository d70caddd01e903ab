/*
 * JAXB binding for an OriginalTransaction element made of a terminal ID, a STAN and a timestamp,
 * all stored as strings.
 */
package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OriginalTransaction", propOrder = {
    "terminalID",
    "stan",
    "timeStamp"
})
public class OriginalTransaction {

    // No element name is given, so the XML element names default to the field names terminalID,
    // stan and timeStamp. Unlike the capitalised names in the other classes, these match the
    // fields exactly, so renaming a field changes the XML.
    @XmlElement(required = true)
    protected String terminalID;
    @XmlElement(required = true)
    protected String stan;
    @XmlElement(required = true)
    protected String timeStamp;

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String value) {
        this.terminalID = value;
    }

    public String getStan() {
        return stan;
    }

    public void setStan(String value) {
        this.stan = value;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String value) {
        this.timeStamp = value;
    }

}
