/*
 * Holds one command element for JAXB to marshal: callers fill it through the setters, and JAXB
 * reads the annotated getters, so the mapping lives on getters rather than fields. Every property
 * is a plain String, so lengths, timeout and decimals are neither parsed nor range-checked here.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * The value is the element's text content, and every other property is an attribute on the same
 * element.
 */
public class Command {

	/**
	 * A null attribute property, here or below, is left out of the marshalled XML rather than
	 * written empty.
	 */
	private String minLength;
	private String maxLength;
	private String timeOut;
	private String value;
	private String decimals;
	private String currency;
	private String unpredictableNumber;

	public void setValue(String value) {
		this.value = value;	
	}
	
	/**
	 * JAXB allows one XmlValue property per class and no element properties beside it, so any new
	 * data here must be an attribute.
	 */
	@XmlValue
	public String getValue() {
		return this.value;
	}

	@XmlAttribute(name = "MinLength")
	public String getMinLength() {
		return minLength;
	}

	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}

	@XmlAttribute(name = "MaxLength")
	public String getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	@XmlAttribute(name = "TimeOut")
	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	@XmlAttribute(name = "Decimals")
	public String getDecimals() {
		return decimals;
	}

	public void setDecimals(String decimals) {
		this.decimals = decimals;
	}

	@XmlAttribute(name = "Currency")
	public String getCurrency() {
		return currency;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	@XmlAttribute(name = "UnpredictableNumber")
	public String getUnpredictableNumber() {
		return unpredictableNumber;
	}

	public void setUnpredictableNumber(String unpredictableNumber) {
		this.unpredictableNumber = unpredictableNumber;
	}
}
