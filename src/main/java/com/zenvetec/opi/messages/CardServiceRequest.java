/*
 * Models a card service request as a JAXB root element. The scalar fields become XML attributes,
 * and the amount, POS data, card value, original transaction and card circuit list become child
 * elements. Callers build a request by setting the attributes, calling the matching create method
 * for each child they need, and then filling that child through its getter. A destroy method drops
 * a child again. A child left null is absent from the marshalled XML, so the create and destroy
 * pairs decide which elements appear.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.nrf-arts.org/IXRetail/namespace", name="CardServiceRequest")
public class CardServiceRequest {

	private String workStationID;
	private String requestID;
	private String requestType;
	private String applicationdID;
	private TotalAmount totalAmount;
	private POSData posData;
	private CardValue cardValue;
	private OrginalTransaction orginalTransaction;
	private CardCircuitCollection cardCircuitCollection;
	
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
	 * The attribute is written as ApplicationdID exactly as spelled here, so the receiving side
	 * sees that spelling.
	 */
	@XmlAttribute(name="ApplicationdID")
	public String getApplicationdID() {
		return applicationdID;
	}
	public void setApplicationdID(String applicationdID) {
		this.applicationdID = applicationdID;
	}
	
	public void setTotalAmount(TotalAmount totalAmount) {
		this.totalAmount = totalAmount;
	}
	@XmlElement(name="TotalAmount")
	public TotalAmount getTotalAmount() {
		return totalAmount;
	}
	
	
	public void setPosData(POSData posData) {
		this.posData = posData;
	}
	/**
	 * The XML tag is POSdata, fixed by this annotation rather than taken from the getter name.
	 */
	@XmlElement(name="POSdata")
	public POSData getPosData() {
		return posData;
	}
	
	public void setCardValue(CardValue cardValue) {
		this.cardValue = cardValue;
	}
	@XmlElement(name="CardValue")
	public CardValue getCardValue() {
		return cardValue;
	}
	
	public void setCardCircuitCollection(CardCircuitCollection cardCircuitCollection) {
		this.cardCircuitCollection = cardCircuitCollection;
	}
	@XmlElement(name="CardCircuitCollection")
	public CardCircuitCollection getCardCircuitCollection() {
		return cardCircuitCollection;
	}
	
	public void setOrginalTransaction(OrginalTransaction orginalTransaction) {
		this.orginalTransaction = orginalTransaction;
	}
	@XmlElement(name="OrginalTransaction")
	public OrginalTransaction getOrginalTransaction() {
		return orginalTransaction;
	}
	
	/**
	 * Creates the child only when none exists, so repeated calls keep the earlier instance and the
	 * values already set on it; every create method below follows this rule.
	 */
	public void createCardValue(){
		if(this.cardValue == null)
			this.cardValue = new CardValue();
	}
	
	public void createPOSdata(){
		if(this.posData == null)
			this.posData = new POSData();
	}
	
	public void createTotalAmount(){
		if(this.totalAmount == null)
			this.totalAmount = new TotalAmount();
	}
	
	/**
	 * Clearing the reference leaves the element out of the next marshalled message; the other
	 * destroy methods work the same way.
	 */
	public void destroyCardValue(){
		if(this.cardValue!=null)
			this.cardValue=null;
	}
	
	public void createCardCircuitCollection() {
		if(this.cardCircuitCollection == null)
			this.cardCircuitCollection = new CardCircuitCollection();
	}
	
	public void createOrginalTransaction() {
		if(this.orginalTransaction == null)
			this.orginalTransaction = new OrginalTransaction();
	}
	
	public void destroyPOSdata(){
		if(this.posData!=null)
			this.posData=null;
	}
	
	public void destroyTotalAmount(){
		if(this.totalAmount!=null)
			this.totalAmount=null;
	}
	
	public void destroyCardCircuitCollection() {
		if(this.cardCircuitCollection!=null)
			this.cardCircuitCollection=null;
	}
	
	public void destroyOrginalTransaction() {
		if(this.orginalTransaction!=null)
			this.orginalTransaction=null;
	}
	

}
