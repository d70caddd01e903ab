/*
 * Carries point-of-sale context for a request. The language and approval codes become XML
 * attributes and the other eight values become child elements. Every value is a raw string passed
 * through plain accessors. Values never set stay null, and JAXB leaves them out of the output.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class POSData {

	private String languageCode;
    private String approvalCode;
    private String posTimeStamp;
    private String shiftNumber;
    private String clerkID;
    private String printerStatus;
    private String voiceReferral;
    private String merchantReference;
    private String dateOfShift;
    private String mode;
    
	@XmlElement(name = "Mode")
	public String getMode() {
		return mode;
	}
    
	public void setMode(String mode) {
		this.mode = mode;
	}
    
    @XmlAttribute(name = "LanguageCode")
    public String getLanguageCode() {
        return languageCode;
    }
    
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

	@XmlAttribute(name = "ApprovalCode")
	public String getApprovalCode() {
		return approvalCode;
	}
	
	public void setApprovalCode(String approvalCode) {
		this.approvalCode = approvalCode;
	}
	
	/**
	 * The timestamp is stored as text, so whatever format the caller supplies is sent unchanged.
	 */
	@XmlElement(name = "POSTimeStamp")
	public String getPosTimeStamp() {
		return posTimeStamp;
	}
	
	public void setPosTimeStamp(String posTimeStamp) {
		this.posTimeStamp = posTimeStamp;
	}
	
	@XmlElement(name = "ShiftNumber")
	public String getShiftNumber() {
		return shiftNumber;
	}
	
	public void setShiftNumber(String shiftNumber) {
		this.shiftNumber = shiftNumber;
	}
	
	@XmlElement(name = "ClerkID")
	public String getClerkID() {
		return clerkID;
	}
	
	public void setClerkID(String clerkID) {
		this.clerkID = clerkID;
	}
	
	@XmlElement(name = "PrinterStatus")
	public String getPrinterStatus() {
		return printerStatus;
	}
	
	public void setPrinterStatus(String printerStatus) {
		this.printerStatus = printerStatus;
	}
	
	@XmlElement(name = "VoiceReferral")
	public String getVoiceReferral() {
		return voiceReferral;
	}
	
	public void setVoiceReferral(String voiceReferral) {
		this.voiceReferral = voiceReferral;
	}
	
	@XmlElement(name = "MerchantReference")
	public String getMerchantReference() {
		return merchantReference;
	}
	
	public void setMerchantReference(String merchantReference) {
		this.merchantReference = merchantReference;
	}
	
	/**
	 * The shift date is likewise raw text and is not compared with posTimeStamp or shiftNumber.
	 */
	@XmlElement(name = "DateOfShift")
	public String getDateOfShift() {
		return dateOfShift;
	}
	
	public void setDateOfShift(String dateOfShift) {
		this.dateOfShift = dateOfShift;
	}
}
