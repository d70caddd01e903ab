/*
 * JAXB binding for the CardServiceRequest root element: six child elements written in propOrder
 * order, plus four attributes on the root. Field access means JAXB reads and writes the fields
 * directly, so the getters and setters below are plain pass-throughs with no checks. Each child
 * type is bound by its own class in this package and can be created through ObjectFactory.
 */
package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names, not XML names, and fixes the order of the child elements in
 * marshalled output; a new element field must be added here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "deviceChannel",
    "poSdata",
    "totalAmount",
    "cardValue",
    "originalTransaction",
    "cardCircuitCollection"    
})
@XmlRootElement(name = "CardServiceRequest")
public class CardServiceRequest {

    // required = true marks these elements as required in any schema generated from this class.
    @XmlElement(name = "DeviceChannel", required = true)
    protected DeviceChannel deviceChannel;
    @XmlElement(name = "POSdata", required = true)
    protected POSdata poSdata;
    @XmlElement(name = "TotalAmount", required = true)
    protected TotalAmount totalAmount;
    @XmlElement(name = "CardValue", required = true)
    protected CardValue cardValue;
    @XmlElement(name = "OriginalTransaction", required = true)
    protected OriginalTransaction originalTransaction;
    @XmlElement(name = "CardCircuitCollection", required = true)
    protected CardCircuitCollection cardCircuitCollection;
    // Attribute names are spelled WorkStationID and ApplicationId here, while ServiceRequest uses
    // WorkstationID and ApplicationID. The XML names differ between the two requests, so they must
    // not be swapped.
    @XmlAttribute(name = "WorkStationID")
    protected String workStationID;
    @XmlAttribute(name = "RequestID")
    protected String requestID;
    @XmlAttribute(name = "RequestType")
    protected String requestType;
    @XmlAttribute(name = "ApplicationId")
    protected String applicationId;

    public DeviceChannel getDeviceChannel() {
        return deviceChannel;
    }

    public void setDeviceChannel(DeviceChannel value) {
        this.deviceChannel = value;
    }

    // The accessor is named getPOSdata, but the field and its propOrder entry are poSdata.
    public POSdata getPOSdata() {
        return poSdata;
    }

    public void setPOSdata(POSdata value) {
        this.poSdata = value;
    }

    public TotalAmount getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(TotalAmount value) {
        this.totalAmount = value;
    }

    public CardValue getCardValue() {
        return cardValue;
    }

    public void setCardValue(CardValue value) {
        this.cardValue = value;
    }

    public OriginalTransaction getOriginalTransaction() {
        return originalTransaction;
    }

    public void setOriginalTransaction(OriginalTransaction value) {
        this.originalTransaction = value;
    }
    
    public CardCircuitCollection getCardCircuitCollection() {
        return cardCircuitCollection;
    }
    
    public void setCardCircuitCollection(CardCircuitCollection value) {
        this.cardCircuitCollection = value;
    }

    public String getWorkStationID() {
        return workStationID;
    }

    public void setWorkStationID(String value) {
        this.workStationID = value;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String value) {
        this.requestID = value;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String value) {
        this.requestType = value;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String value) {
        this.applicationId = value;
    }
}
