package com.zenvetec.opi.gui;

import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Editor document of an editable combo box: text typed at the end is completed to the first item
 * that starts with it (ignoring case), that item is selected, and the completed part is left
 * selected so typing goes on over it. Text that matches no item stays as typed.
 */
public class AutoCompletion extends PlainDocument {

	private final JComboBox comboBox;
	private final JTextComponent editor;
	/**
	 * Set while this document changes the selection or its own text, so the editor updates that
	 * the combo box makes meanwhile are ignored.
	 */
	private boolean selecting = false;

	private AutoCompletion(JComboBox comboBox) {
		this.comboBox = comboBox;
		this.editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
	}

	public static void enable(JComboBox comboBox) {
		comboBox.setEditable(true);
		AutoCompletion document = new AutoCompletion(comboBox);
		document.editor.setDocument(document);
		Object selected = comboBox.getSelectedItem();
		if (selected != null) {
			document.editor.setText(selected.toString());
		}
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException {
		if (!selecting) {
			super.remove(offs, len);
		}
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (selecting) {
			return;
		}
		super.insertString(offs, str, a);
		String typed = getText(0, getLength());
		Object item = lookupItem(typed);
		if (item == null) {
			return;
		}
		selecting = true;
		try {
			if (!item.equals(comboBox.getSelectedItem())) {
				comboBox.setSelectedItem(item);
			}
			super.remove(0, getLength());
			super.insertString(0, item.toString(), a);
		} finally {
			selecting = false;
		}
		editor.setCaretPosition(getLength());
		editor.moveCaretPosition(Math.min(offs + str.length(), getLength()));
	}

	private Object lookupItem(String typed) {
		if (typed.isEmpty()) {
			return null;
		}
		Object selected = comboBox.getSelectedItem();
		if (selected != null && selected.toString().equalsIgnoreCase(typed)) {
			return selected;
		}
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			Object item = comboBox.getItemAt(i);
			if (item != null && item.toString().toLowerCase().startsWith(typed.toLowerCase())) {
				return item;
			}
		}
		return null;
	}
}
