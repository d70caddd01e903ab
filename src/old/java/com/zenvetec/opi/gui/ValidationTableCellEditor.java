/*
 * Table cell editor that edits through one text field and refuses to end an edit when the value
 * breaks a rule. Commas are always rejected, and after setValidatorOnlyNumbers non-digit text is
 * rejected too. JTable starts an edit with getTableCellEditorComponent and ends it with
 * stopCellEditing; a false return shows a message and keeps the editor open.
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

@SuppressWarnings("serial")
public class ValidationTableCellEditor extends AbstractCellEditor implements TableCellEditor 
{
  /**
   * One field serves every cell, and each new edit overwrites its text and border.
   */
  JComponent component = new JTextField();
  boolean numbers = false;
  
  public void setValidatorOnlyNumbers()
  {
	  this.numbers = true;
  }
 
  public Component getTableCellEditorComponent(
                    JTable table, Object value,
                    boolean isSelected,
                    int rowIndex, int vColIndex) 
  {
	  ((JTextField)component).setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.blue));
	  ((JTextField)component).setText((String)value);
	  return component;
  }
 
  public Object getCellEditorValue() 
  {
	return ((JTextField)component).getText();
  }
  
  public boolean containsOnlyNumbers(String text) 
  {

      // Null and empty text count as not numeric, so stopCellEditing checks isEmpty separately to
      // let an empty cell pass. Character.isDigit also accepts non-ASCII Unicode digits.
      if (text == null || text.length() == 0) return false;

      for (int i=0; i < text.length(); i++) 
      {

          //If we find a non-digit character we return false.
          if ( !Character.isDigit(text.charAt(i)) )
              return false;
      }

      return true;
  }
 
  // This will stop the editing when focus gets away from the cell
  // It will also validate the data in the cell
  public boolean stopCellEditing() 
  {
    String cellValue = (String)getCellEditorValue();
    // With numbers on, "80a" is rejected and "" accepted. The digit check runs first, so "8,0"
    // gets the numbers message rather than the comma message.
    if (!containsOnlyNumbers(cellValue) && !cellValue.isEmpty() && this.numbers)
    {
      MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Cell value contains illegal characters", "Please only use numbers in this cell, a tcp/ip port can only be a number.");
      return false;
    }
    if (cellValue.contains(","))
    {
    	MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Cell value contains illegal characters", "Please do not use the , character in this field.");
        return false;
    }
    // Only a value that passes both checks reaches the superclass, which ends editing so the table
    // takes the value.
    return super.stopCellEditing();
  }
}
