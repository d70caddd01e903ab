/*
 * Holds one DeviceRequest message for JAXB: three identifying strings become XML attributes, and
 * the Output and Input objects become child elements, mapped through the annotated getters.
 * XMLFunctions fills it when unmarshalling a received message and reads it when marshalling one;
 * the setters store values without checks.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request from the terminal to show output or ask for input, in the IXRetail namespace. Output
 * comes before Input; a child left null is omitted when marshalled.
 */
@XmlRootElement(name = "DeviceRequest", namespace = "http://www.nrf-arts.org/IXRetail/namespace")
@XmlType(propOrder = {"output", "input"})
public class DeviceRequest {

	// No field is annotated; JAXB reaches each value through its getter and setter pair, so
	// unmarshalling needs the matching setter.
	private String workStationID;
	private String requestID;
	private String requestType;
	private Output output;
	private Input input;

	// The XML attribute is spelled WorkstationID with a lower-case s, unlike the property name.
	@XmlAttribute(name = "WorkstationID")
	public String getWorkStationID() {
		return workStationID;
	}

	public void setWorkStationID(String workStationID) {
		this.workStationID = workStationID;
	}

	@XmlAttribute(name = "RequestID")
	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	@XmlAttribute(name = "RequestType")
	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	@XmlElement(name = "Output")
	public Output getOutput() {
		return output;
	}

	public void setOutput(Output output) {
		this.output = output;
	}

	@XmlElement(name = "Input")
	public Input getInput() {
		return input;
	}

	public void setInput(Input input) {
		this.input = input;
	}
}
