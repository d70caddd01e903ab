/*
 * Wraps one string written as the element's text content. The package-private constructor limits
 * creation to this package.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlValue;

public class SendTransMode {
	
    String value;

	SendTransMode() {
	}

    public void setOfflineTransactionsMode(String offlineTransactionsMode) {
		value = offlineTransactionsMode;
	}
    
	@XmlValue
	public String getOfflineTransactionsMode() {
		return value;
	}


}
