/*
 * Models a service call as ServiceName and ScriptName attributes plus an ordered list of Param
 * elements, where setParam places or merges a parameter at a given position.
 */
package com.zenvetec.opi.messages;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Represents the Flexo message
 * 
 */
public class Flexo {
	/**
	 * The name of the service to be executed
	 */
	private String serviceName;
	
	
	/**
	 * This is the script that will be executed to make the service as wanted
	 */
	private String scriptName;
	
	
	/**
	 * The params to be send to the service
	 */
	private List<Param> lsParam = new ArrayList<Param>();
	
	@XmlAttribute(name="ServiceName")
	public String getServiceName() {
		return serviceName;
	}
	
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	
	@XmlAttribute(name="ScriptName")
	public String getScriptName() {
		return scriptName;
	}
	
	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}
	

	@XmlElements(
	{
		@XmlElement(name = "Param", type = Param.class)
	})
	public List<Param> getlsParam() {
		return lsParam;
	}
	
	
	public Param getParam(int index) {
		if (lsParam != null && lsParam.size()>index)
			return lsParam.get(index);
		return null;
	}
	
	/**
	 * For an index inside the list, a non-null slot receives only the non-null name and value of
	 * param, and a null slot is replaced. Beyond the end, empty Params pad the gap so that param
	 * lands at index. Example: with size 2 and index 4, blanks go to 2 and 3 and param goes to 4;
	 * with index 2, param is simply appended.
	 */
	public void setParam(Param param, int index) {
		if (lsParam == null)
			lsParam = new ArrayList<Param>();
		if (lsParam.size()>index) {
			if(lsParam.get(index) != null) {
				if (param.getName() != null)
					lsParam.get(index).setName(param.getName());
				if (param.getValue() != null)
					lsParam.get(index).setValue(param.getValue());
			}
			else
				lsParam.set(index, param);
		} else {
			if (lsParam.size() < index) {
				for (int count = lsParam.size(); count < index; count++) {
					lsParam.add(new Param());
				}
				lsParam.add(param);
			} else {
				lsParam.add(param);
			}
		}
	}
	
	public void createParam(){
		if(lsParam == null)
			lsParam = new ArrayList<Param>();
	}
	
	/**
	 * Afterwards getlsParam returns null and getParam returns null for any index, until
	 * createParam or setParam makes a new list.
	 */
	public void destroyParam(){
		lsParam=null;
	}

}
