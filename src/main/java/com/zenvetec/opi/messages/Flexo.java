/*
 * Holds two attributes and an ordered list of Param children for XML binding, reached by position
 * through getParam and setParam. destroyParam nulls the list, and createParam restores an empty
 * one only when it is null.
 */
package com.zenvetec.opi.messages;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class Flexo {

	private String serviceName;
	private String scriptName;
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

	@XmlElements({@XmlElement(name="Param", type=Param.class)})
	public List<Param> getlsParam() {
		return lsParam;
	}

	/**
	 * Returns null when the list was destroyed or the index is past its end.
	 */
	public Param getParam(int index) {
		if (lsParam != null && lsParam.size() > index)
			return lsParam.get(index);
		return null;
	}

	public void setParam(Param param, int index) {
		if (lsParam == null)
			lsParam = new ArrayList<Param>();

		// An existing entry is updated in place, copying only the non-null name and value, so the
		// passed Param itself is not stored; a null slot takes the passed object.
		if (lsParam.size() > index) {
			if (lsParam.get(index) != null) {
				if (param.getName() != null)
					lsParam.get(index).setName(param.getName());
				if (param.getValue() != null)
					lsParam.get(index).setValue(param.getValue());
			} else
				lsParam.set(index, param);
		} else if (lsParam.size() < index) {
			// E.g. with size 2 and index 4, empty Params fill slots 2 and 3, and param lands at 4.
			for (int count=lsParam.size(); count < index; count++) {
				lsParam.add(new Param());
			}
			lsParam.add(param);
		} else
			lsParam.add(param);
	}

	public void createParam() {
		if (lsParam == null)
			lsParam = new ArrayList<Param>();
	}

	public void destroyParam() {
		lsParam = null;
	}
}
