/*
 * Describes the totals for one card circuit: the circuit, payment count and acquirer as string
 * attributes, plus a nested TotalAmount.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class CircuitTotal {

	private String cardCircuit;
	private String numberOfPayments;
	private String acquirer;
	/**
	 * Starts with an empty TotalAmount, so getTotalAmount returns a usable object until
	 * destroyTotalAmount or setTotalAmount(null) clears it; createTotalAmount then restores a
	 * fresh one.
	 */
	private TotalAmount totalAmount = new TotalAmount();

	@XmlAttribute(name = "CardCircuit")
	public String getCardCircuit() {
		return cardCircuit;
	}
	public void setCardCircuit(String cardCircuit) {
		this.cardCircuit = cardCircuit;
	}

	/**
	 * The payment count stays a string, so callers must parse it themselves.
	 */
	@XmlAttribute(name = "NumberOfPayments")
	public String getNumberOfPayments() {
		return numberOfPayments;
	}
	public void setNumberOfPayments(String numberOfPayments) {
		this.numberOfPayments = numberOfPayments;
	}

	@XmlAttribute(name = "Acquirer")
	public String getAcquirer() {
		return acquirer;
	}
	public void setAcquirer(String acquirer) {
		this.acquirer = acquirer;
	}

	public TotalAmount getTotalAmount() {
		return totalAmount;
	}
	
	@XmlElement(name="TotalAmount")
	public void setTotalAmount(TotalAmount totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	public void createTotalAmount(){
		if(this.totalAmount == null)
			this.totalAmount = new TotalAmount();
	}
	
	public void destroyTotalAmount(){
		this.totalAmount=null;
	}

}
