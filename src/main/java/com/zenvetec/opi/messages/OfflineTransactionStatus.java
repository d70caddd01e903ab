/*
 * Holds four batch limit and remaining-capacity values as plain strings. JAXB writes each one as a
 * child element through its annotated getter, and nothing here parses, compares or checks them.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlElement;

public class OfflineTransactionStatus {
	

	
	    private String maxBatchSize;
	    private String freeBatchEntries;
	    private String maxBatchAmount;
	    private String freeBatchAmount;
	
	@XmlElement(name = "MaxBatchSize")
	public String getMaxBatchSize() {
		return maxBatchSize;
	}
	public void setMaxBatchSize(String maxBatchSize) {
		this.maxBatchSize = maxBatchSize;
	}
	/**
	 * freeBatchEntries is read and written under the element name FreeBatchSize, not under a name
	 * built from the field, so changing this annotation changes what the XML carries.
	 */
	@XmlElement(name = "FreeBatchSize")
	public String getFreeBatchEntries() {
		return freeBatchEntries;
	}
	public void setFreeBatchEntries(String freeBatchEntries) {
		this.freeBatchEntries = freeBatchEntries;
	}
	@XmlElement(name = "MaxBatchAmount")
	public String getMaxBatchAmount() {
		return maxBatchAmount;
	}
	public void setMaxBatchAmount(String maxBatchAmount) {
		this.maxBatchAmount = maxBatchAmount;
	}
	@XmlElement(name = "FreeBatchAmount")
	public String getFreeBatchAmount() {
		return freeBatchAmount;
	}
	public void setFreeBatchAmount(String freeBatchAmount) {
		this.freeBatchAmount = freeBatchAmount;
	} 
    
    
}
