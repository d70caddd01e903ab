/*
 * Holds a device answer for JAXB: the four header strings become attributes of the root element,
 * and the two children become its elements. createOutput and createInput make a child only while
 * it is null, so a caller can fill one in several steps without losing what an earlier step set.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer to a DeviceRequest, in the IXRetail namespace. Output comes before Input; a child left
 * null is omitted when marshalled.
 */
@XmlRootElement(name = "DeviceResponse", namespace = "http://www.nrf-arts.org/IXRetail/namespace")
@XmlType(propOrder = {"output", "input"})
public class DeviceResponse {

	// The JAXB bindings sit on the getters and these fields carry none, so each value is bound
	// once, through its getter and setter pair.
	private String workStationID;
	private String requestID;
	private String requestType;
	private String overallResult;
	private Output output;
	private Input input;

	// The XML attribute is spelled WorkstationID, with a lower-case s, whatever the property is
	// called.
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

	@XmlAttribute(name = "OverallResult")
	public String getOverallResult() {
		return overallResult;
	}

	public void setOverallResult(String overallResult) {
		this.overallResult = overallResult;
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

	public void createOutput() {
		if (output == null) {
			output = new Output();
		}
	}

	public void createInput() {
		if (input == null) {
			input = new Input();
		}
	}
}
