/*
 * Wraps a single string that JAXB writes as its element's text content.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlValue;

public class Target {

	String value;
	
	public void setTargetValue(String targetValue) {
		value = targetValue;
	}
    
	@XmlValue
	public String getTargetValue() {
		return value;
	}
	
	
}
