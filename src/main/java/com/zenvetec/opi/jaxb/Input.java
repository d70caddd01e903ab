package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Input", propOrder = {
    "inputValue"
})
public class Input {

    @XmlElement(name = "InputValue", required = true)
    protected InputValue inputValue;
    // Spelled WorkStationID with a capital S, unlike the WorkstationID attribute of the root
    // classes. XML names are case-sensitive, so a document using the other spelling leaves this
    // field null.
    @XmlAttribute(name = "WorkStationID")
    protected String workStationID;
    @XmlAttribute(name = "RequestID")
    protected String requestID;

    /**
     * Gets the value of the inputValue property.
     * 
     * @return
     *     possible object is
     *     {@link InputValue }
     *     
     */
    public InputValue getInputValue() {
        return inputValue;
    }

    /**
     * Sets the value of the inputValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link InputValue }
     *     
     */
    public void setInputValue(InputValue value) {
        this.inputValue = value;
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

}
