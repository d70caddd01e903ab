/*
 * Holds an amount as element text and its currency as an attribute. Both stay strings, so no
 * rounding or format check happens here, and only classes in this package can construct it.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

public class TotalAmount {

	String value;
	 
	String currency;
	
	TotalAmount(){
    }
    
	public void setTotalAmount(String totalAmount) {
		value = totalAmount;
	}
    
	@XmlValue
	public String getTotalAmount() {
		return value;
	}
    
    @XmlAttribute(name = "Currency")
	public String getCurrency() {
		return currency;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}


}
