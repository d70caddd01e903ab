/*
 * Describes an output block as a set of string attributes plus a repeated TextLine child list. The
 * instance initializer starts the list empty. setTextLine appends to it, getTextLine reads by
 * position, and destroyTextLine nulls it so no TextLine elements are written. After that,
 * setTextLine or createTextLine rebuild an empty list. No attribute value is converted or
 * validated.
 */
package com.zenvetec.opi.messages;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class Output {
    
	private String outResult;
	private String outDeviceTarget;
    private String receiptCopies;
    private String requestSignature;
    private String requestIdentification;
    private String requestMerchantSignature;
    private String supressPrintVat;
    private String supressPrintAmount;
    private String ticketType;
    
    /**
     * This is null only after destroyTextLine or setTextLineMessages(null), and the list methods
     * below test for that before touching it.
     */
    private List<TextLine> lsTextLine;
    
    {
       lsTextLine = new ArrayList<TextLine>();
    }
    
    /**
     * Each list item is marshalled as its own TextLine child element, in list order.
     */
    @XmlElements({
        @XmlElement(name = "TextLine", type=TextLine.class)
        })
    public List<TextLine> getlsTextLine() {
        return lsTextLine;
    }
    
    /**
     * Replaces the whole list with the caller's instance, so later setTextLine calls add to that
     * same list object.
     */
    public void setTextLineMessages(List<TextLine> lsTextLine){
        this.lsTextLine = lsTextLine;
        
    }
    
    
	@XmlAttribute(name = "OutDeviceTarget")
	public String getOutDeviceTarget() {
		return outDeviceTarget;
	}
	
	public void setOutDeviceTarget(String outDeviceTarget) {
		this.outDeviceTarget = outDeviceTarget;
	}
    
	@XmlAttribute(name = "ReceiptCopies")
	public String getReceiptCopies() {
		return receiptCopies;
	}
	
	public void setReceiptCopies(String receiptCopies) {
		this.receiptCopies = receiptCopies;
	}
    
	@XmlAttribute(name = "RequestSignature")
	public String getRequestSignature() {
		return requestSignature;
	}
	
	public void setRequestSignature(String requestSignature) {
		this.requestSignature = requestSignature;
	}
	
	@XmlAttribute(name = "RequestIdentificaton")
	public String getRequestIdentification() {
		return requestIdentification;
	}
	
	public void setRequestIdentification(String requestIdentification) {
		this.requestIdentification = requestIdentification;
	}
	
	@XmlAttribute(name = "RequestMerchantSignature")
	public String getRequestMerchantSignature() {
		return requestMerchantSignature;
	}
	
	public void setRequestMerchantSignature(String requestMerchantSignature) {
		this.requestMerchantSignature = requestMerchantSignature;
	}
	
	@XmlAttribute(name = "SupressPrintVat")
	public String getSupressPrintVat() {
		return supressPrintVat;
	}
	
	public void setSupressPrintVat(String supressPrintVat) {
		this.supressPrintVat = supressPrintVat;
	}
	
	@XmlAttribute(name = "SupressPrintAmount")
	public String getSupressPrintAmount() {
		return supressPrintAmount;
	}
	
	public void setSupressPrintAmount(String supressPrintAmount) {
		this.supressPrintAmount = supressPrintAmount;
	}
	
	@XmlAttribute(name = "TicketType")
	public String getTicketType() {
		return ticketType;
	}
	
	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
    
    // Methods ===============================================================
    
    public TextLine getTextLine(int index){
    	// Returns null instead of failing when the list is absent or too short. For example, with
    	// two lines, index 1 gives the second line and index 2 gives null.
    	TextLine textLine = null;
        if(lsTextLine!=null && lsTextLine.size()>index){
            textLine = lsTextLine.get(index);
        }
        return textLine;
    }
    
    /**
     * Appends and never replaces, despite the setter name. A null list is recreated first, so
     * calling this after destroyTextLine starts a fresh list holding just this line.
     */
    public void setTextLine(TextLine textLine){
        if(lsTextLine==null){
            lsTextLine = new ArrayList<TextLine>();
        }
        lsTextLine.add(textLine);
    }
    
    /**
     * Only restores an empty list after destroyTextLine; an existing list and its lines are kept.
     */
    public void createTextLine(){
        if(lsTextLine==null){
            lsTextLine = new ArrayList<TextLine>();
        }
    }
    
    public void destroyTextLine(){
        lsTextLine = null;
    }

    // Output Result (Transaction Result)
    @XmlAttribute(name = "OutResult")
    public void setOutResult(String outResult) {
        this.outResult = outResult;
    }    
    public String getOutResult() {
        return outResult;
    }    

}
