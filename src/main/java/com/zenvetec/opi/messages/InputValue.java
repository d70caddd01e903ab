/*
 * Holds an entered input as three optional string children, InString, InNumber and InBoolean. The
 * number and boolean stay strings, so callers convert and check them, and unset children are
 * omitted.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlElement;

public class InputValue {

	private String inNumber;
	private String inBoolean;
	private String inString;

	@XmlElement(name="InString")
	public String getInString() {
		return inString;
	}

	public void setInString(String inString) {
		this.inString = inString;
	}

	@XmlElement(name="InNumber")
	public String getInNumber() {
		return inNumber;
	}

	public void setInNumber(String inNumber) {
		this.inNumber = inNumber;
	}

	@XmlElement(name="InBoolean")
	public String getInBoolean() {
		return inBoolean;
	}

	public void setInBoolean(String inBoolean) {
		this.inBoolean = inBoolean;
	}
}
