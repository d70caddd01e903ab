/*
 * JAXB binding for the ServiceRequest root element, with DeviceChannel, POSdata and Target
 * children and four attributes on the root. WaitDialog fills one in as an AbortRequest with Target
 * Extern, and JAXBFunctions marshals it to the XML sent to the terminal. Field access keeps the
 * getters and setters plain.
 */
package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "deviceChannel",
    "poSdata",
    "target"
})
@XmlRootElement(name = "ServiceRequest")
public class ServiceRequest {
    @XmlElement(name = "DeviceChannel", required = true)
    protected DeviceChannel deviceChannel;
    @XmlElement(name = "POSdata", required = true)
    protected POSdata poSdata;
    @XmlElement(name = "Target", required = true)
    protected String target;
    // Spelled WorkstationID with a lowercase s, unlike the WorkStationID attribute of
    // CardServiceRequest.
    @XmlAttribute(name = "WorkstationID")
    protected String workstationID;
    @XmlAttribute(name = "RequestID")
    protected String requestID;
    // Left unset by WaitDialog, so the abort request has no ApplicationID attribute.
    @XmlAttribute(name = "ApplicationID")
    protected String applicationID;
    @XmlAttribute(name = "RequestType")
    protected String requestType;

    public DeviceChannel getDeviceChannel() {
        return deviceChannel;
    }

    public void setDeviceChannel(DeviceChannel value) {
        this.deviceChannel = value;
    }

    public POSdata getPOSdata() {
        return poSdata;
    }

    public void setPOSdata(POSdata value) {
        this.poSdata = value;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String value) {
        this.target = value;
    }

    public String getWorkstationID() {
        return workstationID;
    }

    public void setWorkstationID(String value) {
        this.workstationID = value;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String value) {
        this.requestID = value;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String value) {
        this.applicationID = value;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String value) {
        this.requestType = value;
    }

}
