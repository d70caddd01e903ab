package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Five child elements, written in propOrder order. Every value is plain text, so no numeric or
 * flag conversion happens in this class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Output", propOrder = {
    "outDeviceTarget",
    "receiptCopies",
    "requestSignature",
    "requestIdentification",
    "outResult"
})
public class Output {

    // Same element name as the OutDeviceTarget of DeviceResponse, so the two share the XML name
    // but live in different parents.
    @XmlElement(name = "OutDeviceTarget", required = true)
    protected String outDeviceTarget;
    // Kept as text. A copy count is not parsed or bounded here, so non-numeric text passes through
    // unchanged.
    @XmlElement(name = "ReceiptCopies", required = true)
    protected String receiptCopies;
    // RequestSignature and RequestIdentification are stored as received. Nothing here interprets
    // their values.
    @XmlElement(name = "RequestSignature", required = true)
    protected String requestSignature;
    @XmlElement(name = "RequestIdentification", required = true)
    protected String requestIdentification;
    @XmlElement(name = "OutResult", required = true)
    protected String outResult;
    // WorkStationID has a capital S, matching Input and InputValue but not the root classes. A
    // mismatched spelling in a document leaves the field null.
    @XmlAttribute(name = "WorkStationID")
    protected String workStationID;
    @XmlAttribute(name = "RequestID")
    protected String requestID;

    /**
     * Gets the value of the outDeviceTarget property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOutDeviceTarget() {
        return outDeviceTarget;
    }

    /**
     * Sets the value of the outDeviceTarget property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOutDeviceTarget(String value) {
        this.outDeviceTarget = value;
    }

    /**
     * Gets the value of the receiptCopies property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReceiptCopies() {
        return receiptCopies;
    }

    /**
     * Sets the value of the receiptCopies property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReceiptCopies(String value) {
        this.receiptCopies = value;
    }

    /**
     * Gets the value of the requestSignature property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequestSignature() {
        return requestSignature;
    }

    /**
     * Sets the value of the requestSignature property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestSignature(String value) {
        this.requestSignature = value;
    }

    /**
     * Gets the value of the requestIdentification property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequestIdentification() {
        return requestIdentification;
    }

    /**
     * Sets the value of the requestIdentification property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestIdentification(String value) {
        this.requestIdentification = value;
    }

    /**
     * Gets the value of the outResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOutResult() {
        return outResult;
    }

    /**
     * Sets the value of the outResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOutResult(String value) {
        this.outResult = value;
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
