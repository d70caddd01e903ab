package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Every field is written as an XML attribute under the exact name in its annotation. Spellings
 * such as "AquirerBatch" and "SupressPrintVat" are the names on the wire, so renaming a getter or
 * field does not change the XML, but changing an annotation name does.
 */
public class Authorisation {

	private String timeStamp;
	private String approvalCode;
	private String aquirerBatch;
	private String cardCircuit;
	private String aquirerBatchPending;
	private String relatedRequestType;
	private String receiptCopies;
	private String requestSignature;
	private String requestIdentification;
	private String requestMerchantSignature;
	private String supressPrintVat;
	private String supressPrintAmount;
	
	
	/**
	 * @return the timeStamp
	 */
	@XmlAttribute(name = "TimeStamp")
	public String getTimeStamp() {
		return timeStamp;
	}
	/**
	 * @param timeStamp the timeStamp to set
	 */
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	/**
	 * @return the approvalCode
	 */
	@XmlAttribute(name = "ApprovalCode")
	public String getApprovalCode() {
		return approvalCode;
	}
	/**
	 * @param approvalCode the approvalCode to set
	 */
	public void setApprovalCode(String approvalCode) {
		this.approvalCode = approvalCode;
	}
	/**
	 * @return the aquirerBatch
	 */
	@XmlAttribute(name = "AquirerBatch")
	public String getAquirerBatch() {
		return aquirerBatch;
	}
	/**
	 * @param aquirerBatch the aquirerBatch to set
	 */
	public void setAquirerBatch(String aquirerBatch) {
		this.aquirerBatch = aquirerBatch;
	}
	/**
	 * @return the cardCircuit
	 */
	@XmlAttribute(name = "CardCircuit")
	public String getCardCircuit() {
		return cardCircuit;
	}
	/**
	 * @param cardCircuit the cardCircuit to set
	 */
	public void setCardCircuit(String cardCircuit) {
		this.cardCircuit = cardCircuit;
	}
	/**
	 * @return the aquirerBatchPending
	 */
	@XmlAttribute(name = "AquirerBatchPending")
	public String getAquirerBatchPending() {
		return aquirerBatchPending;
	}
	/**
	 * @param aquirerBatchPending the aquirerBatchPending to set
	 */
	public void setAquirerBatchPending(String aquirerBatchPending) {
		this.aquirerBatchPending = aquirerBatchPending;
	}
	/**
	 * @return the relatedRequestType
	 */
	@XmlAttribute(name = "RelatedRequestType")
	public String getRelatedRequestType() {
		return relatedRequestType;
	}
	/**
	 * @param relatedRequestType the relatedRequestType to set
	 */
	public void setRelatedRequestType(String relatedRequestType) {
		this.relatedRequestType = relatedRequestType;
	}
	/**
	 * @return the receiptCopies
	 */
	@XmlAttribute(name = "ReceiptCopies")
	public String getReceiptCopies() {
		return receiptCopies;
	}
	/**
	 * @param receiptCopies the receiptCopies to set
	 */
	public void setReceiptCopies(String receiptCopies) {
		this.receiptCopies = receiptCopies;
	}
	/**
	 * @return the requestSignature
	 */
	@XmlAttribute(name = "RequestSignature")
	public String getRequestSignature() {
		return requestSignature;
	}
	/**
	 * @param requestSignature the requestSignature to set
	 */
	public void setRequestSignature(String requestSignature) {
		this.requestSignature = requestSignature;
	}
	/**
	 * @return the requestIdentification
	 */
	@XmlAttribute(name = "RequestIdentification")
	public String getRequestIdentification() {
		return requestIdentification;
	}
	/**
	 * @param requestIdentification the requestIdentification to set
	 */
	public void setRequestIdentification(String requestIdentification) {
		this.requestIdentification = requestIdentification;
	}
	/**
	 * @return the requestMerchantSignature
	 */
	@XmlAttribute(name = "RequestMerchantSignature")
	public String getRequestMerchantSignature() {
		return requestMerchantSignature;
	}
	/**
	 * @param requestMerchantSignature the requestMerchantSignature to set
	 */
	public void setRequestMerchantSignature(String requestMerchantSignature) {
		this.requestMerchantSignature = requestMerchantSignature;
	}
	/**
	 * @return the supressPrintVat
	 */
	@XmlAttribute(name = "SupressPrintVat")
	public String getSupressPrintVat() {
		return supressPrintVat;
	}
	/**
	 * @param supressPrintVat the supressPrintVat to set
	 */
	public void setSupressPrintVat(String supressPrintVat) {
		this.supressPrintVat = supressPrintVat;
	}
	/**
	 * @return the supressPrintAmount
	 */
	@XmlAttribute(name = "SupressPrintAmount")
	public String getSupressPrintAmount() {
		return supressPrintAmount;
	}
	/**
	 * @param supressPrintAmount the supressPrintAmount to set
	 */
	public void setSupressPrintAmount(String supressPrintAmount) {
		this.supressPrintAmount = supressPrintAmount;
	}
	
}
