/*
 * Edits table cells in a single blue-bordered text field and checks the text when editing ends.
 * getTableCellEditorComponent loads the cell value into the field, and getCellEditorValue reads it
 * back. stopCellEditing refuses to finish while the text breaks a rule and shows a message
 * instead, which keeps the table's editor open.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.utils.MessageBoxHandler;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class ValidationTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * One field serves every cell, and each edit overwrites its text; cell values must be String
     * or null for the cast in getTableCellEditorComponent.
     */
    private JComponent component = new JTextField();
    private boolean numbers = false;

    /* Default usage, just a text value */
    public ValidationTableCellEditor() {
    }

    /* Set the validator function to only allow numbers, and 'reject' all other values */
    public void setValidatorOnlyNumbers() {
        // Turns on the digits-only rule in stopCellEditing; nothing in this class turns it off
        // again.
        this.numbers = true;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
        // Configure the component with the specified value
        component.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
        ((JTextField) component).setText((String) value);

        return component;
    }

    @Override
    public Object getCellEditorValue() {
        return ((JTextField) component).getText();
    }

    /*
     * only digits, rejects null and empty text
     */
    public boolean containsOnlyNumbers(String text) {

        if (text == null || text.length() == 0) {
            return false;
        }

        for (int i = 0; i < text.length(); i++) {

            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean stopCellEditing() {
        String cellValue = (String) getCellEditorValue();
        // Empty text passes even in numbers mode, so a cell can be cleared, while "80a" is
        // refused. Character.isDigit also accepts digits from scripts other than ASCII.
        if (!containsOnlyNumbers(cellValue) && !cellValue.isEmpty() && numbers) {
            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Cell value contains illegal characters", "Please only use numbers in this cell, a tcp/ip port can only be a number.");
            return false;
        }
        // Commas are refused in every cell, in either mode; in numbers mode a value such as "8,0"
        // is already caught by the digit rule above.
        if (cellValue.contains(",")) {
            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Cell value contains illegal characters", "Please do not use the , character in this field.");
            return false;
        }
        // Only text that passed both checks reaches here and is committed; the false returns above
        // leave the editor open.
        return super.stopCellEditing();

    }
}
