/*
 * Root object for a response message. Five string attributes carry the workstation, request,
 * request type and application identifiers and the overall result. Four optional child elements
 * hold terminal, authorisation, reconciliation and offline transaction status data. Each child
 * starts null; its create method builds one only if it is absent, and its destroy method nulls it
 * so the element is left out. Callers fill values through the setters, and nothing here validates
 * them.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ServiceResponse", namespace="http://www.nrf-arts.org/IXRetail/namespace")
public class ServiceResponse {

    private String workStationID;
    private String requestID;
    private String requestType;
    private String applicationdID;
    private String overallResult;
    
    private Terminal terminal;
    private Authorisation authorisation;
    private Reconciliation reconciliation;
    private OfflineTransactionStatus offlineTransactionStatus;

	@XmlElement(name = "Terminal")
	public Terminal getTerminal() {
		return terminal;
	}
	public void setTerminal(Terminal terminal) {
		this.terminal = terminal;
	}
	
    public void createTerminal() {
        if (terminal == null) {
        	 terminal = new Terminal();
        }
    }

    public void destroyTerminal() {
    	 terminal = null;
    }
    
    @XmlElement(name = "Authorisation")
	public Authorisation getAuthorisation() {
		return authorisation;
	}
    public void setAuthorisation(Authorisation authorisation) {
		this.authorisation = authorisation;
	}
    
   /**
    * This Authorisation belongs to the response alone and is not shared with any Tender instance.
    */
   public void createAuthorisation() {
        if (authorisation == null) {
        	 authorisation = new Authorisation();
        }
    }

   public void destroyAuhorisation() {
   	 authorisation = null;
   }
   
   
    @XmlElement(name = "Reconciliation")
	public Reconciliation getReconciliation() {
		return reconciliation;
	}
	
    public void setReconciliation(Reconciliation reconciliation) {
		this.reconciliation = reconciliation;
	}
	
    /**
     * A new Reconciliation already holds an empty CircuitTotals, so a response built this way
     * marshals that element unless it is destroyed.
     */
    public void createReconciliation() {
        if (reconciliation == null) {
        	 reconciliation = new Reconciliation();
        }
    }
    
    public void destroyReconciliation() {
        reconciliation = null;
    }

    @XmlElement(name = "OfflineTransactionStatus")
	public OfflineTransactionStatus getOfflineTransactionStatus() {
    	return offlineTransactionStatus;
    }
	
	public void setOfflineTransactionStatus(OfflineTransactionStatus offlineTransactionStatus) {
		this.offlineTransactionStatus = offlineTransactionStatus;
	}

	/**
	 * The status created here is empty; its four string values stay null until the caller sets
	 * them.
	 */
	public void createOfflineTransactionStatus() {
		if (offlineTransactionStatus == null){
			offlineTransactionStatus = new OfflineTransactionStatus();
		}
	}
	
	public void destroyOfflineTransactionStatus() {
		offlineTransactionStatus = null;
	}
	
	@XmlAttribute(name = "WorkstationID")
    public String getWorkStationID() {
        return workStationID;
    }
    
    public void setWorkStationID(String workStationID) {
        this.workStationID = workStationID;
    }

    @XmlAttribute(name = "RequestID")
    public String getRequestID() {
        return requestID;
    }
    
    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

 	@XmlAttribute(name = "RequestType")
    public String getRequestType() {
        return requestType;
    }
    
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

 	/**
 	 * This response attribute is spelled ApplicationdID, while ServiceRequest writes
 	 * ApplicationID, so the two messages carry this value under different attribute names.
 	 */
 	@XmlAttribute(name = "ApplicationdID")
    public String getApplicationdID() {
        return applicationdID;
    }
    
    public void setApplicationdID(String applicationdID) {
        this.applicationdID = applicationdID;
    }
	
    /**
     * The setter comes before the annotated getter, but JAXB still maps the pair as the
     * OverallResult attribute.
     */
    public void setOverallResult(String or) {
        this.overallResult = or;
    }

    @XmlAttribute(name = "OverallResult")
	public String getOverallResult() {
		return overallResult;
	}

}
