/*
 * Root object for a request message. Four string attributes identify the workstation, request,
 * request type and application. Optional child objects carry POS data, an agent, the offline-send
 * mode, a target and a Flexo parameter block. Every child starts null and is omitted from the XML
 * until a create method or setter fills it. Create methods keep an existing instance, and destroy
 * methods null it so it drops out of the output.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ServiceRequest", namespace="http://www.nrf-arts.org/IXRetail/namespace")
public class ServiceRequest {
    
    private String workStationID;
    private String requestID;
    private String requestType;
    private String applicationdID;
    /**
     * The child objects below start null, unlike Tender and Output, which build their children in
     * an instance initializer.
     */
    private POSData posData;
    private Agent agent;
    private SendTransMode sendTransMode;
    private Target target;
	private Flexo flexo;
    
	@XmlElement(name = "Flexo")
	public Flexo getFlexo() {
		return flexo;
	}
	public void setFlexo(Flexo flexo) {
		this.flexo = flexo;
	}
	
    public ServiceRequest() {
   }
	
	public void createFlexo(){
		if (flexo==null){
			flexo = new Flexo();
		}
	}
	
	public void destroyFlexo(){
		flexo=null;
	}
	
	/**
	 * Creates the Flexo on demand, so callers need not call createFlexo first. It then hands Flexo
	 * a new, empty Param together with pos; what pos means is decided by Flexo.setParam.
	 */
	public void createParamElement(int pos){
		createFlexo();
		this.flexo.setParam(new Param(), pos);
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

 	@XmlAttribute(name = "ApplicationID")
    public String getApplicationdID() {
        return applicationdID;
    }
    
    public void setApplicationdID(String applicationdID) {
        this.applicationdID = applicationdID;
    }

    /**
     * The element is named POSdata with a lower-case d, matching the create and destroy method
     * names rather than the class name.
     */
    @XmlElement(name = "POSdata")
    public POSData getPosData() {
        return posData;
    }
    
    public void setPosData(POSData posData) {
        this.posData = posData;
    }

    @XmlElement(name = "Agent")
    public Agent getAgent() {
        return agent;
    }
    
    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    /**
     * Target only carries text, so its element holds just the value given to setTargetValue.
     */
    public void setTarget(Target target) {
        this.target = target;
    }

    @XmlElement(name = "Target")
	public Target getTarget(){
		return target;
	}

    /**
     * The Java property is sendTransMode, but in the XML it appears as
     * SendOfflineTransactionsMode.
     */
    @XmlElement(name = "SendOfflineTransactionsMode")
    public SendTransMode getSendTransMode() {
        return sendTransMode;
    }
    
    public void setSendTransMode(SendTransMode sendTransMode) {
        this.sendTransMode = sendTransMode;
    }
    
    /**
     * Calling a create method twice does not reset anything: the second call keeps the first
     * object and any values already set on it.
     */
    public void createPOSdata() {
        if (posData == null) {
            posData = new POSData();
        }
    }
    
    public void createAgent() {
        if (agent == null) {
            agent = new Agent();
        }
    }
    
	public void createTarget(){
		if(target==null){
			target=new Target();
		}
	}
	
    /**
     * Dropping a child here discards its values, and a later create call starts again from an
     * empty object.
     */
    public void destroyPOSdata() {
        if (posData != null) {
            posData = null;
        }
    }
    
    public void destroyAgent() {
        if (agent != null) {
            agent = null;
        }
    }

	public void destroyTarget(){
		if(target!=null){
			target = null;			
		}
	}
    

        /**
         * SendTransMode's constructor is not public. Callers outside this package therefore get an
         * instance from this method and then fill it through
         * getSendTransMode().setOfflineTransactionsMode.
         */
        public void createSendTransMode() {
        if (sendTransMode == null) {
            sendTransMode = new SendTransMode();
        }
    }
    
    public void destroySendTransMode() {
        if (sendTransMode != null) {
            sendTransMode = null;
        }
    }
    
}
