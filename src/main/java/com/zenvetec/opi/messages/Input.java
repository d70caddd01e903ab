/*
 * Binds a Command element, an InputValue element and two attributes. A new instance already holds
 * both child objects, so callers can fill them without creating them first. destroyCommand and
 * destroyInputValue null a child so it is left out of the XML, and the matching create methods
 * build an empty one only when it is null.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class Input {

	private Command command = new Command();
	private InputValue inputValue;
	private String inputDeviceTarget;
	private String inResult;

	public Input() {
		this.setInputValue(new InputValue());
	}

	@XmlElement(name="Command")
	public Command getCommand() {
		return command;
	}
	public void setCommand(Command command) {
		this.command = command;
	}
	public void createCommand() {
		if (command == null)
			command = new Command();
	}
	public void destroyCommand() {
		command = null;
	}

	@XmlAttribute(name="InDeviceTarget")
	public String getInputDeviceTarget() {
		return inputDeviceTarget;
	}
	public void setInputDeviceTarget(String inputDeviceTarget) {
		this.inputDeviceTarget = inputDeviceTarget;
	}

	/**
	 * Private, so after construction only createInputValue and destroyInputValue replace this
	 * child.
	 */
	private void setInputValue(InputValue inputValue) {
		this.inputValue = inputValue;
	}

	@XmlElement(name="InputValue")
	public InputValue getInputValue() {
		return inputValue;
	}

	public void createInputValue() {
		if (inputValue == null)
			inputValue = new InputValue();
	}

	public void destroyInputValue() {
		inputValue = null;
	}

	public void setInResult(String inResult) {
		this.inResult = inResult;
	}

	@XmlAttribute(name="InResult")
	public String getInResult() {
		return inResult;
	}
}
