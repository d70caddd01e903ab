package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One line of display or printer text. The text is the element's content; MenuItem, Height and
 * Width are attributes and stay null when the terminal leaves them out.
 */
public class TextLine {

	private String value;
	private String menuItem;
	private String height;
	private String width;

	@XmlValue
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@XmlAttribute(name = "MenuItem")
	public String getMenuItem() {
		return menuItem;
	}

	public void setMenuItem(String menuItem) {
		this.menuItem = menuItem;
	}

	@XmlAttribute(name = "Height")
	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	@XmlAttribute(name = "Width")
	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
