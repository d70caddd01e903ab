/*
 * Holds one string that JAXB writes as a child element named after the property, value.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlElement;

public class Agent {

	private String value;

	public void setValue(String value) {
		this.value = value;	
	}
	
	@XmlElement
	public String getValue() {
		return this.value;
	}
	
	
}
