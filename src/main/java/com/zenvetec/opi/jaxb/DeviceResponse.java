package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element DeviceResponse. Its four child elements are written in propOrder order, and every
 * element field must be listed there or JAXBContext creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "outDeviceTarget",
    "lastName",
    "ssn",
    "queryType"
})
@XmlRootElement(name = "DeviceResponse")
public class DeviceResponse {

    // Same element name as in Output, but here it is plain text directly under the root.
    @XmlElement(name = "OutDeviceTarget", required = true)
    protected String outDeviceTarget;
    // No name is given, so the element name is the field name as written: lastName, ssn and
    // queryType, with a lower-case first letter, unlike the capitalised names elsewhere. Renaming
    // any of these three fields also renames the element and changes the XML.
    @XmlElement(required = true)
    protected String lastName;
    @XmlElement(required = true)
    protected String ssn;
    @XmlElement(required = true)
    protected String queryType;
    // Attributes are optional. Any that are absent stay null, and null ones are not written.
    // WorkstationID is spelled with a lower-case s here.
    @XmlAttribute(name = "WorkstationID")
    protected String workstationID;
    @XmlAttribute(name = "RequestID")
    protected String requestID;
    @XmlAttribute(name = "RequestType")
    protected String requestType;
    // Kept as raw text. Nothing in this class checks or restricts its value.
    @XmlAttribute(name = "OverallResult")
    protected String overallResult;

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
     * Gets the value of the lastName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Sets the value of the lastName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastName(String value) {
        this.lastName = value;
    }

    /**
     * Gets the value of the ssn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSsn() {
        return ssn;
    }

    /**
     * Sets the value of the ssn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSsn(String value) {
        this.ssn = value;
    }

    /**
     * Gets the value of the queryType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueryType() {
        return queryType;
    }

    /**
     * Sets the value of the queryType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueryType(String value) {
        this.queryType = value;
    }

    /**
     * Gets the value of the workstationID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWorkstationID() {
        return workstationID;
    }

    /**
     * Sets the value of the workstationID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWorkstationID(String value) {
        this.workstationID = value;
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

    /**
     * Gets the value of the overallResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOverallResult() {
        return overallResult;
    }

    /**
     * Sets the value of the overallResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOverallResult(String value) {
        this.overallResult = value;
    }

}
