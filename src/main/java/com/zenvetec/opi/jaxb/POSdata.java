package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Five child elements in fixed order, plus a LanguageCode attribute. Timestamp, shift and date
 * values are plain text, and nothing here parses or checks their format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POSdata", propOrder = {
    "posTimeStamp",
    "shiftNumber",
    "clerkID",
    "printerStatus",
    "dateOfShift"
})
public class POSdata {

    // The accessors are named POSTimeStamp while the field is posTimeStamp. With field access JAXB
    // uses the field, and the annotation gives the element name, so the accessor names do not
    // affect the XML. propOrder must use the field name.
    @XmlElement(name = "POSTimeStamp", required = true)
    protected String posTimeStamp;
    @XmlElement(name = "ShiftNumber", required = true)
    protected String shiftNumber;
    @XmlElement(name = "ClerkID", required = true)
    protected String clerkID;
    @XmlElement(name = "PrinterStatus", required = true)
    protected String printerStatus;
    // DateOfShift is not converted to a date. Whatever format arrives is kept and written back
    // unchanged.
    @XmlElement(name = "DateOfShift", required = true)
    protected String dateOfShift;
    // Optional attribute on the POSdata element. It is null when absent and left out when
    // marshalling.
    @XmlAttribute(name = "LanguageCode")
    protected String languageCode;

    /**
     * Gets the value of the posTimeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPOSTimeStamp() {
        return posTimeStamp;
    }

    /**
     * Sets the value of the posTimeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPOSTimeStamp(String value) {
        this.posTimeStamp = value;
    }

    /**
     * Gets the value of the shiftNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShiftNumber() {
        return shiftNumber;
    }

    /**
     * Sets the value of the shiftNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShiftNumber(String value) {
        this.shiftNumber = value;
    }

    /**
     * Gets the value of the clerkID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClerkID() {
        return clerkID;
    }

    /**
     * Sets the value of the clerkID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClerkID(String value) {
        this.clerkID = value;
    }

    /**
     * Gets the value of the printerStatus property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrinterStatus() {
        return printerStatus;
    }

    /**
     * Sets the value of the printerStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrinterStatus(String value) {
        this.printerStatus = value;
    }

    /**
     * Gets the value of the dateOfShift property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDateOfShift() {
        return dateOfShift;
    }

    /**
     * Sets the value of the dateOfShift property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDateOfShift(String value) {
        this.dateOfShift = value;
    }

    /**
     * Gets the value of the languageCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Sets the value of the languageCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLanguageCode(String value) {
        this.languageCode = value;
    }

}
