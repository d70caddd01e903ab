package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Three child elements, always written in the order InNumber, InString, InBoolean. The order is
 * fixed by propOrder, which must name the fields exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputValue", propOrder = {
    "inNumber",
    "inString",
    "inBoolean"
})
public class InputValue {

    // Kept as a string and never parsed here. A value such as 0012 keeps its leading zeros, and
    // non-numeric text is accepted unchanged.
    @XmlElement(name = "InNumber", required = true)
    protected String inNumber;
    @XmlElement(name = "InString", required = true)
    protected String inString;
    // Plain text with no conversion to boolean. Text such as true, 1 or anything else is stored
    // exactly as received.
    @XmlElement(name = "InBoolean", required = true)
    protected String inBoolean;
    // Same capital-S WorkStationID spelling as in Input. RequestType exists here but not on Input,
    // and all three attributes are optional.
    @XmlAttribute(name = "WorkStationID")
    protected String workStationID;
    @XmlAttribute(name = "RequestID")
    protected String requestID;
    @XmlAttribute(name = "RequestType")
    protected String requestType;

    /**
     * Gets the value of the inNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInNumber() {
        return inNumber;
    }

    /**
     * Sets the value of the inNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInNumber(String value) {
        this.inNumber = value;
    }

    /**
     * Gets the value of the inString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInString() {
        return inString;
    }

    /**
     * Sets the value of the inString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInString(String value) {
        this.inString = value;
    }

    /**
     * Gets the value of the inBoolean property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInBoolean() {
        return inBoolean;
    }

    /**
     * Sets the value of the inBoolean property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInBoolean(String value) {
        this.inBoolean = value;
    }

    /**
     * Gets the value of the workStationID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWorkStationID() {
        return workStationID;
    }

    /**
     * Sets the value of the workStationID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWorkStationID(String value) {
        this.workStationID = value;
    }

    /**
     * Gets the value of the requestID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequestID() {
        return requestID;
    }

    /**
     * Sets the value of the requestID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestID(String value) {
        this.requestID = value;
    }

    /**
     * Gets the value of the requestType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequestType() {
        return requestType;
    }

    /**
     * Sets the value of the requestType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestType(String value) {
        this.requestType = value;
    }

}
