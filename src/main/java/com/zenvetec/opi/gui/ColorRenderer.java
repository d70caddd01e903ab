package com.zenvetec.opi.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Paints each ColorCell on its own colour; the list's selection foreground marks selected rows.
 */
public class ColorRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof ColorCell) {
			setBackground(((ColorCell) value).getColor());
		}
		return this;
	}
}
