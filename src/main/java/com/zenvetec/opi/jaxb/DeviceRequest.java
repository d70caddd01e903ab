package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element DeviceRequest with an anonymous type. Field access means JAXB reads and writes the
 * fields directly, so logic added to the getters or setters is skipped during marshalling and
 * unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "output",
    "textLine"
})
@XmlRootElement(name = "DeviceRequest")
public class DeviceRequest {

    // propOrder puts Output before TextLine when marshalling. Renaming either field without
    // updating propOrder makes JAXBContext creation fail. required only marks the element in a
    // generated schema. Without schema validation, a missing Output unmarshals to null, and a null
    // field is left out when marshalling.
    @XmlElement(name = "Output", required = true)
    protected Output output;
    @XmlElement(name = "TextLine", required = true)
    protected TextLine textLine;
    // The attributes are optional. When null they are omitted from the root element, and the name
    // WorkstationID is matched case-sensitively.
    @XmlAttribute(name = "WorkstationID")
    protected String workstationID;
    @XmlAttribute(name = "RequestID")
    protected String requestID;
    @XmlAttribute(name = "RequestType")
    protected String requestType;

    /**
     * Gets the value of the output property.
     * 
     * @return
     *     possible object is
     *     {@link Output }
     *     
     */
    public Output getOutput() {
        return output;
    }

    /**
     * Sets the value of the output property.
     * 
     * @param value
     *     allowed object is
     *     {@link Output }
     *     
     */
    public void setOutput(Output value) {
        this.output = value;
    }

    /**
     * Gets the value of the textLine property.
     * 
     * @return
     *     possible object is
     *     {@link TextLine }
     *     
     */
    public TextLine getTextLine() {
        return textLine;
    }

    /**
     * Sets the value of the textLine property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextLine }
     *     
     */
    public void setTextLine(TextLine value) {
        this.textLine = value;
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

}
