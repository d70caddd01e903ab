/*
 * Groups a tender's total amount and authorisation as child elements, plus a languagecode
 * attribute. The instance initializer builds both children, so a new Tender marshals both until a
 * destroy method nulls one. The matching create method then rebuilds an empty instance, and it
 * leaves an existing one alone.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class Tender {
    
    private String languagecode;

	private TotalAmount totalAmount;
    private Authorisation authorisation;
    
    {
        totalAmount = new TotalAmount();
        authorisation = new Authorisation();
    }
    
    @XmlElement(name = "TotalAmount")
	public TotalAmount getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(TotalAmount totalAmount) {
		this.totalAmount = totalAmount;
	}

    @XmlElement(name = "Authorisation")
	public Authorisation getAuthorisation() {
		return authorisation;
	}

	public void setAuthorisation(Authorisation authorisation) {
		this.authorisation = authorisation;
	}
	
    public void createTotalAmount(){
    	if(totalAmount==null){
    		totalAmount = new TotalAmount();
    	}
    }
    
    public void createAuthorisation(){
    	if(authorisation==null){
    		authorisation = new Authorisation();
    	}
    }
    
    public void destroyTotalAmount(){
    	totalAmount=null;
    }

    public void destroyAuthorisation(){
    	authorisation=null;
    }

    public void setLanguagecode(String languagecode) {
		this.languagecode = languagecode;
	}

    /**
     * The attribute name is all lower case (languagecode), unlike the capitalised attribute names
     * in the other message classes.
     */
    @XmlAttribute(name = "languagecode")
	public String getLanguagecode() {
		return languagecode;
	}
    
}
