/*
 * Models a card service response as a JAXB root element, with the result and identification fields
 * as attributes and the terminal, original header and tender data as optional child elements. When
 * the XML is unmarshalled, each getter returns what the XML held, or null for an absent element.
 * When the response is built in code, the create methods add a child only if none exists, and the
 * destroy methods clear it unconditionally so it is left out.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.nrf-arts.org/IXRetail/namespace", name="CardServiceResponse")
public class CardServiceResponse {

	private String workStationID;
	private String requestID;
	private String requestType;
	private String overallResult;
	private String applicationID;
	private Terminal terminal;
	private OriginalHeader orignalHeader;
	private Tender tender;
	
	@XmlAttribute(name="WorkstationID")
	public String getWorkStationID() {
		return workStationID;
	}
	public void setWorkStationID(String workStationID) {
		this.workStationID = workStationID;
	}

	@XmlAttribute(name="RequestID")
	public String getRequestID() {
		return requestID;
	}
	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	@XmlAttribute(name="RequestType")
	public String getRequestType() {
		return requestType;
	}
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/**
	 * The overall result is kept as the raw attribute string; nothing here checks or converts it.
	 */
	@XmlAttribute(name="OverallResult")
	public String getOverallResult() {
		return overallResult;
	}
	public void setOverallResult(String overallResult) {
		this.overallResult = overallResult;
	}

	@XmlAttribute(name="ApplicationID")
	public String getApplicationID() {
		return applicationID;
	}
	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}
	
	@XmlElement(name="Terminal")
	public Terminal getTerminal() {
		return terminal;
	}
	public void setTerminal(Terminal terminal) {
		this.terminal = terminal;
	}

	/**
	 * The child element is named OrginalHeader, while the getter, setter and field use a different
	 * spelling, so code must call getOrignalHeader and its setter.
	 */
	@XmlElement(name="OrginalHeader")
	public OriginalHeader getOrignalHeader() {
		return orignalHeader;
	}
	public void setOrignalHeader(OriginalHeader orignalHeader) {
		this.orignalHeader = orignalHeader;
	}
	
	@XmlElement(name="Tender")
	public Tender getTender() {
		return tender;
	}
	public void setTender(Tender tender) {
		this.tender = tender;
	}
	
	public void createTerminal(){
		if(this.terminal == null)
			this.terminal = new Terminal();
	}
	
	public void createOriginalHeader(){
		if(this.orignalHeader == null)
			this.orignalHeader = new OriginalHeader();
	}
	

	public void destroyTerminal(){
			this.terminal=null;
	}
	public void destroyOrginalHeader(){
		this.orignalHeader=null;
	}
	
	
	public void createTender(){
		if(this.tender == null)
			this.tender = new Tender();
	}
	public void destroyTender(){
			this.tender=null;
	}
}
