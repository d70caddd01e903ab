package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element ServiceResponse. OverallStatus is its only child and is not marked required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "overallStatus"
})
@XmlRootElement(name = "ServiceResponse")
public class ServiceResponse {

    // A response without an OverallStatus element unmarshals with this field null, so readers must
    // check before descending into it.
    @XmlElement(name = "OverallStatus")
    protected OverallStatus overallStatus;
    // Attribute names match the other roots, spelled WorkstationID. Absent attributes stay null.
    @XmlAttribute(name = "WorkstationID")
    protected String workstationID;
    @XmlAttribute(name = "RequestID")
    protected String requestID;
    @XmlAttribute(name = "RequestType")
    protected String requestType;
    // Kept as raw text. No result values are defined or checked in this class.
    @XmlAttribute(name = "OverallResult")
    protected String overallResult;

    /**
     * Gets the value of the overallStatus property.
     * 
     * @return
     *     possible object is
     *     {@link OverallStatus }
     *     
     */
    public OverallStatus getOverallStatus() {
        return overallStatus;
    }

    /**
     * Sets the value of the overallStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link OverallStatus }
     *     
     */
    public void setOverallStatus(OverallStatus value) {
        this.overallStatus = value;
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
