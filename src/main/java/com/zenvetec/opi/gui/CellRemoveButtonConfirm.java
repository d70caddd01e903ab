/*
 * Editor for a remove column: clicking its button deletes a table row after asking the user to
 * confirm. One button is created per editor and returned for every cell edited. Its listener acts
 * on the table's selected row rather than on the row passed to getTableCellEditorComponent.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.utils.MessageBoxHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class CellRemoveButtonConfirm extends AbstractCellEditor implements TableCellEditor {

    private DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

    private JButton button = null;

    @Override
    public Object getCellEditorValue() {
        // The editor value is the button itself, not the cell's data.
        return button;
    }

    public CellRemoveButtonConfirm(final JTable table) {
        super();
        button = new JButton(new ImageIcon(getClass().getResource("icon_remove.gif")));
        button.setBackground(Color.white);
        button.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, Color.yellow));

        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                // With no selection the row is -1, so the click does nothing.
                if (row > -1) {
                    // Refuses when the table holds a single row, so removal through this button
                    // never empties the table.
                    if (row == 0 && table.getRowCount() == 1) {
                        MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "You cannot remove the last terminal", "At least one terminal should be specified at all times.");
                    } else {
                        InputDialog input = new InputDialog(null, InputDialog.DialogType.CONFIRMATION_DIALOG, new Object[]{"Yes", "No"}, "Do you really want to remove " + table.getValueAt(row, 0) + "?");
                        int n = input.showDialog();
                        // Only the Yes choice removes the row; the model must be a
                        // DefaultTableModel, or the cast throws ClassCastException.
                        if (n == JOptionPane.YES_OPTION) {
                            ((DefaultTableModel) table.getModel()).removeRow(row);
                            // Moves the editing row index to 0 after removal, since the removed
                            // index may now be past the last row.
                            table.setEditingRow(0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        return button;
    }
}
