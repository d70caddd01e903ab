/*
 * Models an input exchange with a Command and an InputValue as child elements, and InDeviceTarget
 * and InResult as attributes.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class Input {

	private Command command;
	private InputValue inputValue;
	private String inputDeviceTarget;
	private String inResult;

	/**
	 * Both children are created up front, so their getters return objects ready to fill until a
	 * destroy method or a null setter clears them; the create methods then rebuild only a missing
	 * child.
	 */
	public Input(){
		command = new Command();
		setInputValue(new InputValue());
	}
	
	@XmlElement(name="Command")
	public Command getCommand() {
		return command;
	}

	public void setCommand(Command command) {
		this.command = command;
	}

	public void createCommand(){
		if(this.command == null)
			this.command = new Command();
	}
	
	public void destroyCommand(){
		this.command=null;
	}

	@XmlAttribute(name="InDeviceTarget")
	public String getInputDeviceTarget() {
		return inputDeviceTarget;
	}

	public void setInputDeviceTarget(String inputDeviceTarget) {
		this.inputDeviceTarget = inputDeviceTarget;
	}
	
	public void setInputValue(InputValue inputValue) {
		this.inputValue = inputValue;
	}

	@XmlElement(name="InputValue")
	public InputValue getInputValue() {
		return inputValue;
	}

	public void createInputValue(){
		if(this.inputValue == null)
			this.inputValue = new InputValue();
	}
	
	public void destroyInputValue(){
		this.inputValue=null;
	}
	
	public void setInResult(String inResult) {
		this.inResult = inResult;
	}
	
	/**
	 * InResult stays a raw string; nothing here interprets it.
	 */
	@XmlAttribute(name = "InResult")
	public String getInResult() {
		return inResult;
	}
}
