/*
 * Renders every cell of its column as the same remove button, whatever the value, selection or
 * focus.
 */
package com.zenvetec.opi.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CellRemoveButton implements TableCellRenderer {

    private DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // A new button and icon are built on each render call; the icon is loaded from
        // icon_remove.gif beside this class, and the zero-width border means no border is drawn.
        JButton button = new JButton(new ImageIcon(getClass().getResource("icon_remove.gif")));
        button.setBackground(Color.white);
        button.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, Color.yellow));

        return button;
    }

    protected DefaultListCellRenderer getDefaultRenderer() {
        return defaultRenderer;
    }

}
