/*
 * Root of a response message, bound to the ServiceResponse element in a fixed namespace, with five
 * string attributes and five optional child objects. Unlike Input, nothing is created up front:
 * every child starts null and is omitted until a caller sets it or calls its create method. Each
 * create method builds an empty child only when none exists, so repeated calls keep data already
 * filled in, and each destroy method drops the child with everything under it.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ServiceResponse", namespace = "http://www.nrf-arts.org/IXRetail/namespace")
public class ServiceResponse {

	private String workStationID;
	private String requestID;
	private String requestType;
	private String applicationdID;
	private String overallResult;
	private Terminal terminal;
	private Authorisation authorisation;
	private Reconciliation reconciliation;
	private OfflineTransactionStatus offlineTransactionStatus;
	private OverallStatus overallStatus;

	@XmlElement(name="Terminal")
	public Terminal getTerminal() {
		return terminal;
	}
	public void setTerminal(Terminal terminal) {
		this.terminal = terminal;
	}
	/**
	 * getTerminal returns null until this or setTerminal has run, so callers create the child
	 * before filling it.
	 */
	public void createTerminal() {
		if (terminal == null)
			terminal = new Terminal();
	}
	public void destroyTerminal() {
		terminal = null;
	}

	@XmlElement(name="OverallStatus")
	public OverallStatus getOverallStatus() {
		return overallStatus;
	}
	public void setOverallStatus(OverallStatus overallStatus) {
		this.overallStatus = overallStatus;
	}
	public void createOverallStatus() {
		if (overallStatus == null)
			overallStatus = new OverallStatus();
	}
	public void destroyOverallStatus() {
		overallStatus = null;
	}

	@XmlElement(name="Authorisation")
	public Authorisation getAuthorisation() {
		return authorisation;
	}
	public void setAuthorisation(Authorisation authorisation) {
		this.authorisation = authorisation;
	}
	public void createAuthorisation() {
		if (authorisation == null)
			authorisation = new Authorisation();
	}
	public void destroyAuhorisation() {
		authorisation = null;
	}

	@XmlElement(name="Reconciliation")
	public Reconciliation getReconciliation() {
		return reconciliation;
	}
	public void setReconciliation(Reconciliation reconciliation) {
		this.reconciliation = reconciliation;
	}
	public void createReconciliation() {
		if (reconciliation == null)
			reconciliation = new Reconciliation();
	}
	public void destroyReconciliation() {
		reconciliation = null;
	}

	@XmlElement(name="OfflineTransactionStatus")
	public OfflineTransactionStatus getOfflineTransactionStatus() {
		return offlineTransactionStatus;
	}
	public void setOfflineTransactionStatus(OfflineTransactionStatus offlineTransactionStatus) {
		this.offlineTransactionStatus = offlineTransactionStatus;
	}
	public void createOfflineTransactionStatus() {
		if (offlineTransactionStatus == null)
			offlineTransactionStatus = new OfflineTransactionStatus();
	}
	public void destroyOfflineTransactionStatus() {
		offlineTransactionStatus = null;
	}

	/**
	 * The XML name is WorkstationID with a lowercase s, unlike the property, so whatever reads or
	 * writes this message must use that spelling.
	 */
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
	 * Attribute and property both use the spelling ApplicationdID; changing the annotation changes
	 * the name that appears in the XML.
	 */
	@XmlAttribute(name="ApplicationdID")
	public String getApplicationdID() {
		return applicationdID;
	}
	public void setApplicationdID(String applicationdID) {
		this.applicationdID = applicationdID;
	}

	/**
	 * The setter comes before the annotated getter; JAXB takes the binding from the getter, so the
	 * order does not change the OverallResult attribute.
	 */
	public void setOverallResult(String overallResult) {
		this.overallResult = overallResult;
	}

	@XmlAttribute(name="OverallResult")
	public String getOverallResult() {
		return overallResult;
	}

}
