/*
 * Carries the card number and expiry date as two plain string child elements, CardPAN and
 * ExpiryDate, with no format checks on either value.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlElement;

public class CardValue {

	String cardPan;
	String expiryDate;

	public void setCardPan(String cardPan) {
		this.cardPan = cardPan;	
	}
	
	@XmlElement(name="CardPAN")
	public String getCardPan() {
		return this.cardPan;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;	
	}
	
	@XmlElement(name="ExpiryDate")
	public String getExpiryDate() {
		return this.expiryDate;
	}

	
}
