/*
 * Carries a device status report as plain strings for XML binding, with a getter and setter pair
 * for each field and no logic between them. Hardware, SerialNumber and Reader become attributes of
 * the element, while the seven other fields become child elements. A field left null is left out
 * of the output.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class OverallStatus {

	/**
	 * Every value stays unparsed text, and nothing here checks its format or range, so callers
	 * must supply values in the form the receiver expects.
	 */
	private String hardware;
	private String serialNumber;
	private String identification;
	private String configurationName;
	private String configurationVersion;
	private String terminalStatus;
	private String terminalSubStatus;
	private String readerStatus;
	private String localPrinterStatus;
	private String reader;

	@XmlAttribute(name="Hardware")
	public String getHardware() {
		return hardware;
	}
	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	@XmlAttribute(name="SerialNumber")
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	@XmlElement(name="Identification")
	public String getIdentification() {
		return identification;
	}
	public void setIdentification(String identification) {
		this.identification = identification;
	}

	@XmlElement(name="ConfigurationName")
	public String getConfigurationName() {
		return configurationName;
	}
	public void setConfigurationName(String configurationName) {
		this.configurationName = configurationName;
	}

	@XmlElement(name="ConfigurationVersion")
	public String getConfigurationVersion() {
		return configurationVersion;
	}
	public void setConfigurationVersion(String configurationVersion) {
		this.configurationVersion = configurationVersion;
	}

	@XmlElement(name="TerminalStatus")
	public String getTerminalStatus() {
		return terminalStatus;
	}
	public void setTerminalStatus(String terminalStatus) {
		this.terminalStatus = terminalStatus;
	}

	@XmlElement(name="TerminalSubStatus")
	public String getTerminalSubStatus() {
		return terminalSubStatus;
	}
	public void setTerminalSubStatus(String terminalSubStatus) {
		this.terminalSubStatus = terminalSubStatus;
	}

	@XmlElement(name="ReaderStatus")
	public String getReaderStatus() {
		return readerStatus;
	}
	public void setReaderStatus(String readerStatus) {
		this.readerStatus = readerStatus;
	}

	/**
	 * Bound as an attribute even though it sits among the status elements, so it is written on the
	 * tag next to Hardware and SerialNumber; changing the annotation moves it into a child
	 * element.
	 */
	@XmlAttribute(name="Reader")
	public String getReader() {
		return reader;
	}
	public void setReader(String reader) {
		this.reader = reader;
	}

	@XmlElement(name="LocalPrinterStatus")
	public String getLocalPrinterStatus() {
		return localPrinterStatus;
	}
	public void setLocalPrinterStatus(String localPrinterStatus) {
		this.localPrinterStatus = localPrinterStatus;
	}
}
