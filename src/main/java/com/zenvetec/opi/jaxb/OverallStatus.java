package com.zenvetec.opi.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Seven child elements in fixed order. ReaderStatus may repeat between TerminalSubStatus and
 * LocalPrinterStatus. Renaming a field requires the same change in propOrder, or JAXBContext
 * creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OverallStatus", propOrder = {
    "identification",
    "configurationName",
    "configurationVersion",
    "terminalStatus",
    "terminalSubStatus",
    "readerStatus",
    "localPrinterStatus"
})
public class OverallStatus {

    // Carries text content plus Hardware and SerialNumber attributes through
    // HardwareIdentification.
    @XmlElement(name = "Identification", required = true)
    protected HardwareIdentification identification;
    @XmlElement(name = "ConfigurationName", required = true)
    protected String configurationName;
    @XmlElement(name = "ConfigurationVersion", required = true)
    protected String configurationVersion;
    @XmlElement(name = "TerminalStatus", required = true)
    protected String terminalStatus;
    @XmlElement(name = "TerminalSubStatus", required = true)
    protected String terminalSubStatus;
    // Each ReaderStatus element becomes one list entry in document order, and duplicates are kept.
    // With no such elements the field stays null until getReaderStatus is called, and
    // unmarshalling fills the field directly.
    @XmlElement(name = "ReaderStatus")
    protected List<ReaderStatus> readerStatus;
    // Unlike the elements above, LocalPrinterStatus is not marked required, so it may be absent
    // and then stays null.
    @XmlElement(name = "LocalPrinterStatus")
    protected String localPrinterStatus;

    /**
     * Gets the value of the identification property.
     * 
     * @return
     *     possible object is
     *     {@link HardwareIdentification }
     *     
     */
    public HardwareIdentification getIdentification() {
        return identification;
    }

    /**
     * Sets the value of the identification property.
     * 
     * @param value
     *     allowed object is
     *     {@link HardwareIdentification }
     *     
     */
    public void setIdentification(HardwareIdentification value) {
        this.identification = value;
    }

    /**
     * Gets the value of the configurationName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConfigurationName() {
        return configurationName;
    }

    /**
     * Sets the value of the configurationName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConfigurationName(String value) {
        this.configurationName = value;
    }

    /**
     * Gets the value of the configurationVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConfigurationVersion() {
        return configurationVersion;
    }

    /**
     * Sets the value of the configurationVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConfigurationVersion(String value) {
        this.configurationVersion = value;
    }

    /**
     * Gets the value of the terminalStatus property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTerminalStatus() {
        return terminalStatus;
    }

    /**
     * Sets the value of the terminalStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTerminalStatus(String value) {
        this.terminalStatus = value;
    }

    /**
     * Gets the value of the terminalSubStatus property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTerminalSubStatus() {
        return terminalSubStatus;
    }

    /**
     * Sets the value of the terminalSubStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTerminalSubStatus(String value) {
        this.terminalSubStatus = value;
    }

    /**
     * Gets the value of the readerStatus property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the readerStatus property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReaderStatus().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReaderStatus }
     * 
     * 
     */
    public List<ReaderStatus> getReaderStatus() {
        // Created on first call, so this getter never returns null. On an object without readers
        // it returns an empty list, which marshals as no ReaderStatus elements.
        if (readerStatus == null) {
            readerStatus = new ArrayList<ReaderStatus>();
        }
        return this.readerStatus;
    }

    /**
     * Gets the value of the localPrinterStatus property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocalPrinterStatus() {
        return localPrinterStatus;
    }

    /**
     * Sets the value of the localPrinterStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocalPrinterStatus(String value) {
        this.localPrinterStatus = value;
    }

}
