/*
 * Shows modal error or information dialogs and records each message through the LoggingHandler
 * singleton. Callers take the single instance from getHandler and call handleMessage. DO_NOTHING
 * skips both the dialog and the log, while disableErrorDialog leaves only the log entry. The text
 * areas and the button list are fields reused by every dialog, and an EXIT_APPLICATION dialog ends
 * the process once it is dismissed.
 */
package com.zenvetec.opi.utils;

import com.zenvetec.opi.client.Client;

import java.awt.Font;
import java.awt.event.ComponentAdapter;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MessageBoxHandler {
	
	/**
	 * Picks the button label and the message icon, and decides whether the process exits after the
	 * dialog closes.
	 */
	public enum onEvent {EXIT_APPLICATION, SHOW_EXCEPTION, DO_NOTHING, SHOW_INFORMATION}
	
	private static MessageBoxHandler handler = null;
	private final JTextArea txt_description = new JTextArea();
	private final JTextArea txt_title = new JTextArea();
	
	private JOptionPane optionpane;
	private JDialog dialog;
	private ComponentAdapter compadapter;
	private Object[] buttons=null;
	
	private JScrollPane scrollingArea = new JScrollPane(txt_description);
	private boolean dialogEnabled = true;
	
	public void disableErrorDialog() {
		dialogEnabled = false;
	}
	
	public void enableErrorDialog() {
		dialogEnabled = true;
	}
	
	
	// Get handler
	public static MessageBoxHandler getHandler() {
		if (handler==null) handler=new MessageBoxHandler();
		return handler;
	}
	
	// Write the message to the logging
	private void writeToLogging(onEvent action, String title, String description) {
		// Non-information messages are wrapped in ERROR tags, so the title "Timeout" with the text
		// "x" is logged as "<ERROR>Timeout\nx</ERROR>".
		if (action!=onEvent.SHOW_INFORMATION)
			LoggingHandler.getHandler().addMessage("<ERROR>"+title+"\n"+description+"</ERROR>");
		else
			LoggingHandler.getHandler().addMessage(title+"\n"+description);
	}
	
	// Handle a message
	public void handleMessage(onEvent action, String title, String details) {
		if (action!=onEvent.DO_NOTHING) {
			if(dialogEnabled)
				showDialog(title, details, action);
		    // The log entry is written only after the dialog closes; with EXIT_APPLICATION and
		    // dialogs enabled, the process ends before this line runs.
		    writeToLogging(action, title, details);
		}
    }
	
	// Handle a Messages from a exception
	public void handleMessage(onEvent action, String title, Exception exception) {
		String ex_desc = "";
		
		// Get the Exception details
		if (exception!=null) {
			StackTraceElement[] trace=exception.getStackTrace();
			// Keeps at most ten frames, because the frame at index 9 is appended before the break.
			for (int i=0; i<trace.length; i++) {
				ex_desc+=trace[i].toString()+"\n"; 
				if (i>8) break;
			}
		}
		if (action!=onEvent.DO_NOTHING) {
			if(dialogEnabled)
				showDialog(title, ex_desc, action);
			writeToLogging(action, title, ex_desc);
		}
	}
	
	// Show the dialog
	private void showDialog(String title, String description, onEvent action) {
		// Title
		txt_title.setText(title);
		txt_title.setEditable(false);
		txt_title.setLineWrap(true);
		txt_title.setSize(350, 200);
		txt_title.setWrapStyleWord(true);
		txt_title.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
		
		// Description 
		txt_description.setText(description.toString().trim());
		txt_description.setEditable(false);
		txt_description.setLineWrap(true);
		txt_description.setWrapStyleWord(true);
		
		txt_description.setSize(350, 200);
		txt_description.setFont(UIManager.getFont("Label.font"));
		
		
		// Only the three shown actions set the buttons; any other action keeps the list from the
		// previous dialog.
		switch (action) {
			case EXIT_APPLICATION:
				buttons=new Object[] { "Exit AdminLight" };
				break;
			case SHOW_EXCEPTION:
				buttons=new Object[] { "Continue" };
				break;
			case SHOW_INFORMATION:
				buttons=new Object[] { "Confirm" };
				break;
			default:
				break;
		}
		
		Object[] objectlist = new Object[0];
		
		objectlist=  new Object[] {txt_title, txt_description};
		
		int messagekind = JOptionPane.ERROR_MESSAGE;
		
		if (action==onEvent.SHOW_INFORMATION) messagekind = JOptionPane.INFORMATION_MESSAGE;
		
		// The title area sits above the description, and the first button is the initial choice.
		optionpane = new JOptionPane(objectlist, messagekind, JOptionPane.OK_CANCEL_OPTION, null, buttons, buttons[0]);
		dialog = optionpane.createDialog("AdminLight");
		
		Client.getClient().setIconImage(dialog);
		
		// The window's close control does nothing, so the dialog can only be dismissed with its
		// button.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// Matching the dialog background makes the read-only text areas look like plain labels.
		txt_description.setBackground(dialog.getBackground());
		txt_title.setBackground(dialog.getBackground());
		
		if (compadapter!=null) dialog.addComponentListener(compadapter);
		
		if (Client.getClient().getMainWindow()!=null) dialog.setLocationRelativeTo(Client.getClient().getMainWindow());
		
		dialog.setAlwaysOnTop(true);
		// The option-pane dialog is modal, so this call returns only after the button is pressed.
		dialog.setVisible(true);
		
		switch (action) {
			case EXIT_APPLICATION:
				System.exit(0);
				break;
			default:
				break;
		}

	}
}
