package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Creates the password, text input and confirmation dialogs.
 */
public class InputDialog
{
	//JDialog variables
	private JOptionPane optionpane;
	/**
	 * Only the two input types install a focus adapter; a confirmation dialog leaves compadapter
	 * null, and showDialog skips it.
	 */
	public static enum DialogType {PASSWORD_INPUT_DIALOG,TEXT_INPUT_DIALOG,CONFIRMATION_DIALOG}; //atm 3 types possible
	private static JDialog dialog = null; //shared, so a previously shown dialog is disposed before a new one is created
	private ComponentAdapter compadapter;
	
	private final JTextArea txt_description = new JTextArea();
	private final JPasswordField txt_password = new JPasswordField();
	private final JTextField txt_text = new JTextField();
	
	//the used data to make the optionpane
	private Object[] objectlist = new Object[0];
	private Object[] buttons = null;
	
	//contain result
	private int result = 0;
	private DialogType type;
	private JFrame parent;
	/**
	 * -1 means no limit for either bound. Set both before showDialog, which attaches the length
	 * listeners only when one of them is set.
	 */
	private int maxValue = -1;
	private int minValue = -1;
		
	
	/**
	 * buttons must hold Strings, because showDialog casts the chosen value to String to find its
	 * index. Pass null to get an OK/Cancel pair.
	 */
	public InputDialog(JFrame parent,DialogType type,Object[] buttons,String description)
	{
		this.buttons = buttons;
		this.initializeDialog(parent, type, description);
	}
	
	public InputDialog(JFrame parent,DialogType type,String description)
	{
		this.initializeDialog(parent, type, description);
	}
	
	public void setMaxValue(int max)
	{
		this.maxValue = max;
	}
	
	public void setMinValue(int min)
	{
		this.minValue = min;
	}

	private void initializeDialog(JFrame parent,DialogType type,String description)
	{
		this.type = type;
		this.parent = parent;
		// description must not be null. The area is read-only and uses the label font so that it
		// reads like a label.
		txt_description.setText(description.toString().trim());
		txt_description.setEditable(false);
		txt_description.setFont(UIManager.getFont("Label.font"));
		switch (type)
		{
			case PASSWORD_INPUT_DIALOG:
			objectlist = new Object[2];
			objectlist[0] = txt_description;
			objectlist[1] = txt_password;//textField;
			
			compadapter = new ComponentAdapter(){ //on load set focus to input field
				public void componentShown(ComponentEvent e) {
					SwingUtilities.invokeLater(new Runnable()
					{ 
					  public void run()
					  {
						 txt_password.requestFocusInWindow(); //if we have this after making buttons visible, it won't work at all
					  }
					}); 
				}};
				break;
			case TEXT_INPUT_DIALOG:
				objectlist = new Object[2];
				objectlist[0] = txt_description;
				objectlist[1] = txt_text;//textField;
				
				compadapter = new ComponentAdapter(){ //on load set focus to input field
					public void componentShown(ComponentEvent e) {
						SwingUtilities.invokeLater(new Runnable()
						{ 
						  public void run()
						  {
							 txt_text.requestFocusInWindow(); //if we have this after making buttons visible, it won't work at all
						  }
						}); 
					}};
				break;
			case CONFIRMATION_DIALOG:
				objectlist = new Object[1];
				objectlist[0] = txt_description;
				break;
		}
	}
	
	public int showDialog()
	{
		if (dialog != null)
		{
			dialog.dispose();
			dialog = null;
		}
		
		if (buttons != null)
		{
			//manually set the option pane
			optionpane = new JOptionPane(objectlist, JOptionPane.QUESTION_MESSAGE,JOptionPane.OK_CANCEL_OPTION, null, buttons, buttons[0]);

		}
		else
		{
			//manually set the option pane
			buttons = new Object[]{"OK", "Cancel"};
			optionpane = new JOptionPane(objectlist, JOptionPane.QUESTION_MESSAGE,JOptionPane.OK_CANCEL_OPTION, null, buttons, buttons[0]);
		}
		//ask to make dialog
		dialog = optionpane.createDialog("");
		
		// The close box does nothing, so the dialog can only be left through one of its buttons.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		Client.getClient().setIconImage(dialog);
		//set description background color
		this.txt_description.setBackground(dialog.getBackground());
		
		
		if (compadapter != null)
		{
			dialog.addComponentListener(compadapter);
		}
		
		// The listeners go on both fields whatever the type, but only the field in objectlist is
		// ever shown.
		if (this.maxValue != -1 || this.minValue != -1)
		{
			//enforce the length requirements on the password field
			this.txt_password.addKeyListener(new KeyAdapter(){
	
				// keyReleased sees the text after the key took effect. With minValue 4, "ab"
				// disables OK, while "" and "abcd" enable it, so an empty field never blocks OK.
				@Override
				public void keyReleased(KeyEvent e) {
					JTextField textField = (JTextField)e.getSource();
					String text = textField.getText();
					if (minValue != -1)
					{
						if (text.length() < minValue && text.length() != 0)
						{
							//disable ok also;
							JButton optionButton = findButton("OK",0,dialog); 
							if (optionButton != null)
							{
								optionButton.setEnabled(false);
							}
						}
						else
						{
							JButton optionButton = findButton("OK",0,dialog); 
							if (optionButton != null)
							{
								optionButton.setEnabled(true);
							}
						}
					}
				}
	
				// keyPressed sees the text before the typed character is inserted. With maxValue 8
				// and 8 characters present, the text is cut to 7 and the new character makes it 8
				// again, so the length stays at maxValue. Keys that type no character, such as
				// arrows, Shift, Tab, Delete, Enter, Escape and Backspace, are skipped.
				@Override
				public void keyPressed(KeyEvent e) 
				{
					if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(e.getKeyChar()))
					{
						JTextField textField = (JTextField)e.getSource();
						String text = textField.getText();
						if (maxValue != -1)
						{
							//check the text length;
							if (text.length() >= maxValue)
							{
								//cut it off at maxValue-1
								textField.setText(text.substring(0,maxValue-1)); //and make it to string again			
							}
						}
						if (minValue != -1)
						{
							if (text.length() < minValue)
							{
								//disable ok also;
								JButton optionButton = findButton("OK",0,dialog); 
								if (optionButton != null)
								{
									optionButton.setEnabled(false);
								}
								
							}
							else
							{
								JButton optionButton = findButton("OK",0,dialog); 
								if (optionButton != null)
								{
									optionButton.setEnabled(true);
								}
							}
						}
					}
				}
				
			});
			
			//enforce the length requirements on the text field
			this.txt_text.addKeyListener(new KeyAdapter(){
	
				// Same rules as the password field listeners above.
				@Override
				public void keyReleased(KeyEvent e) {
					JTextField textField = (JTextField)e.getSource();
					String text = textField.getText();
					if (minValue != -1)
					{
						if (text.length() < minValue && text.length() != 0)
						{
							//disable ok also;
							JButton optionButton = findButton("OK",0,dialog); 
							if (optionButton != null)
							{
								optionButton.setEnabled(false);
							}
						}
						else
						{
							JButton optionButton = findButton("OK",0,dialog); 
							if (optionButton != null)
							{
								optionButton.setEnabled(true);
							}
						}
					}
				}
	
				@Override
				public void keyPressed(KeyEvent e) 
				{
					if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(e.getKeyChar()))
					{
						JTextField textField = (JTextField)e.getSource();
						String text = textField.getText();
						if (maxValue != -1)
						{
							//check the text length;
							if (text.length() >= maxValue)
							{
								//cut it off at maxValue-1
								textField.setText(text.substring(0,maxValue-1)); //and make it to string again			
							}
						}
						if (minValue != -1)
						{
							if (text.length() < minValue)
							{
								//disable ok also;
								JButton optionButton = findButton("OK",0,dialog); 
								if (optionButton != null)
								{
									optionButton.setEnabled(false);
								}
								
							}
							else
							{
								JButton optionButton = findButton("OK",0,dialog); 
								if (optionButton != null)
								{
									optionButton.setEnabled(true);
								}
							}
						}
					}
				}
			});
			
		}
		
		//show in center of it's parent;
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		dialog.setAlwaysOnTop(true);
		
		if (dialog != null)
		{
			//go through the button array to find which button is clicked
			if (optionpane.getValue() == null)
			{
				// closed with the window button: the same index as "Cancel"
				return result = 1;
			}
			if (optionpane.getValue().getClass().getName().equals("java.lang.Integer"))
			{
				return result = ((Integer)optionpane.getValue()).intValue();
			}
			else
			{
				for (int i = 0; i < buttons.length; i++)
				{
					String val = (String)optionpane.getValue();
					if (val.equals(buttons[i])) return result = i;
				}
			}
		}
		
		return result = -1;
	}
	
	//function to find button
	public JButton findButton(String find,int level,Container cont)
	{
		level++;
		for (int i = 0; i < cont.getComponentCount(); i++)
		{
			Component cc = cont.getComponent(i);
			if (cc instanceof JButton)
			{
				JButton b = (JButton)cc;
				if (b.getText().equals(find)) return b;
			}
			else if (cc instanceof Container)
			{
				//specify that our level goes up
				JButton b = findButton(find,level,(Container)cc);
				if (b != null) return b;
			}
		}
		//specify that level is decreased
		level--;
		return null;
	}
	
	/**
	 * Sets both fields whichever type is shown.
	 */
	public void setInputFieldValue(String value)
	{
		this.txt_password.setText(value);
		this.txt_text.setText(value);
	}
	
	/**
	 * Returns "" for a confirmation dialog or when result is not 0. The password case also
	 * disposes the dialog here.
	 */
	public String getInputValue()
	{
		switch (type)
		{
			case PASSWORD_INPUT_DIALOG:
				char[] password = null;
				if (this.result == 0) 
				{
					//we gave ok, so the password is accepted, else return an empty string
					password = this.txt_password.getPassword();
					dialog.dispose();
					String completepass = "";
					if (password != null)
					{
						for (int i = 0; i < password.length; i++)
						{
							// The password characters are joined one by one into a String.
							completepass += password[i];
						}
					}
					return completepass;
				}
				break;
			case TEXT_INPUT_DIALOG:
				if (this.result == 0) 
				{
					return this.txt_text.getText();
				}
				break;
		}
		return "";
	}
}
