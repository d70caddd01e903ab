/*
 * Models a shift reconciliation as five string elements plus a nested CircuitTotals element.
 * circuitTotals is built when the object is constructed, so getCircuitTotals returns an object
 * until destroyCircuitTotals or setCircuitTotals(null) clears it. createCircuitTotals then
 * restores an empty one but never replaces an existing instance.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlElement;

public class Reconciliation {

    private String shiftNumber;
    private String status;
    private String clerkID;
    private String firstTransactionDate;
    private String lastTransactionDate;
    
    /**
     * Because this is created eagerly, a new Reconciliation marshals a CircuitTotals element even
     * if nothing was set on it.
     */
    private CircuitTotals circuitTotals = new CircuitTotals();
    
    @XmlElement(name = "ShiftNumber")
    public String getShiftNumber() {
        return shiftNumber;
    }
    
    public void setShiftNumber(String shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    @XmlElement(name = "Status")
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }

    @XmlElement(name = "ClerkID")
    public String getClerkID() {
        return clerkID;
    }
    
    public void setClerkID(String clerkID) {
        this.clerkID = clerkID;
    }

    @XmlElement(name = "FirstTransactionDate")
    public String getFirstTransactionDate() {
        return firstTransactionDate;
    }
    
    /**
     * The first and last transaction dates are stored exactly as given, and nothing here checks
     * their format or their order.
     */
    public void setFirstTransactionDate(String fd) {
        this.firstTransactionDate = fd;
    }

    @XmlElement(name = "LastTransactionDate")
    public String getLastTransactionDate() {
        return lastTransactionDate;
    }
    
    public void setLastTransactionDate(String ld) {
        this.lastTransactionDate = ld;
    }

    @XmlElement(name = "CircuitTotals")
    public CircuitTotals getCircuitTotals() {
        return circuitTotals;
    }

    public void setCircuitTotals(CircuitTotals ct) {
        this.circuitTotals = ct;
    }
    
    public void createCircuitTotals() {
        if (circuitTotals == null) {
            circuitTotals = new CircuitTotals();
        }
    }
    
    public void destroyCircuitTotals() {
        circuitTotals = null;
    }
    
}
