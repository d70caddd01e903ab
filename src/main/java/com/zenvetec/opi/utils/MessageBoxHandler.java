/*
 * Shows errors and notices to the user in a modal option dialog and records them in the
 * LoggingHandler list. The action chooses the button label, the message kind and whether the
 * process exits. handleMessage is the entry point: showDialog builds and shows the dialog, and
 * writeToLogging adds the log line. When the dialog is switched off, messages are only logged.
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
	 * DO_NOTHING skips both the dialog and the log entry.
	 */
	public enum onEvent { EXIT_APPLICATION, SHOW_EXCEPTION, DO_NOTHING, SHOW_INFORMATION } ;
	private static MessageBoxHandler handler = null;
	private final JTextArea txt_description = new JTextArea();
	private final JTextArea txt_title = new JTextArea();

	private JOptionPane optionpane;
	private JDialog dialog;
	private ComponentAdapter compadapter;
	private Object[] buttons = null;
	private JScrollPane scrollingArea;
	/**
	 * When false, handleMessage only logs, so EXIT_APPLICATION no longer ends the process.
	 */
	private boolean dialogEnabled = true;

	public MessageBoxHandler() {
		scrollingArea = new JScrollPane(txt_description);
	}

	public void disableErrorDialog() {
		dialogEnabled = false;
	}

	public void enableErrorDialog() {
		dialogEnabled = true;
	}


	public static MessageBoxHandler getHandler() {
		if (handler==null) {
			handler=new MessageBoxHandler();
		}
		return handler;
	}

	/**
	 * Every action except SHOW_INFORMATION is wrapped in ERROR tags; the title and text are joined
	 * by a newline.
	 */
	private void writeToLogging(onEvent action, String title, String description) {
		if (action != onEvent.SHOW_INFORMATION) {
			LoggingHandler.getHandler().addMessage("<ERROR>" + title + "\n" + description + "</ERROR>");
		} else {
			LoggingHandler.getHandler().addMessage(title + "\n" + description );
		}
	}

	/**
	 * The dialog comes before the log entry, so with EXIT_APPLICATION and dialogs on, System.exit
	 * runs inside showDialog and the message is never logged.
	 */
	public void handleMessage(onEvent action, String title, String details) {
		if (action != onEvent.DO_NOTHING) {
			if (dialogEnabled) {
				showDialog(title,details,action);
			}
			writeToLogging(action,title,details);
		}
	}

	/**
	 * Uses at most the top ten stack frames: the loop appends frame i and breaks once i passes 8,
	 * that is, after frame 9. A null exception gives an empty description, and the exception's
	 * message is not included.
	 */
	public void handleMessage(onEvent action, String title, Exception exception) {
		String ex_desc = "";
		if (exception != null) {
			StackTraceElement[] trace = exception.getStackTrace();
			for (int i=0;i<trace.length;i++){
				ex_desc += trace[i].toString() + "\n";
				if (i>8)
					break;
			}
		}
		if (action != onEvent.DO_NOTHING) {
			if (dialogEnabled) {
				showDialog(title ,ex_desc, action);
			}
			writeToLogging(action, title, ex_desc);
		}
	}


	/**
	 * The two text areas are shared fields reused on each call. setVisible blocks until the modal
	 * dialog closes, and only then does EXIT_APPLICATION call System.exit.
	 */
	private void showDialog(String title, String description, onEvent action) {	
		txt_title.setText(title);
		txt_title.setEditable(false);
		txt_title.setLineWrap(true);
		txt_title.setSize(350, 200);
		txt_title.setWrapStyleWord(true);						
		txt_title.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));		
		
		txt_description.setText(description.trim());
		txt_description.setEditable(false);
		txt_description.setLineWrap(true);
		txt_description.setWrapStyleWord(true);			
		txt_description.setSize(350, 200);
		txt_description.setFont(UIManager.getFont("Label.font"));
		switch (action) {
			case EXIT_APPLICATION :  buttons = new Object[] { "Exit AdminLight" };
				break;
			case SHOW_EXCEPTION : buttons = new Object[] { "Continue" };
				break;
			case SHOW_INFORMATION : buttons = new Object[] { "Confirm" };
				break;
		default:
			break;
		}
		final Object[] objectlist =  {txt_title, txt_description  };
		int messagekind = JOptionPane.ERROR_MESSAGE;
		if (action== onEvent.SHOW_INFORMATION) {
			messagekind = JOptionPane.INFORMATION_MESSAGE;
		}
		// With a custom buttons array, JOptionPane shows those buttons instead of the OK and
		// Cancel set, and the first one is the default choice.
		optionpane = new JOptionPane(objectlist, messagekind,JOptionPane.OK_CANCEL_OPTION, null, buttons, buttons[0]);
		dialog = optionpane.createDialog("AdminLight");
		Client.getInstance().setIconImage(dialog);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// Giving the text areas the dialog's background makes them look like plain labels.
		txt_description.setBackground(dialog.getBackground());
		txt_title.setBackground(dialog.getBackground());
		if (compadapter != null) {
			dialog.addComponentListener(compadapter);			
		}
		// Without a main window, the dialog keeps JOptionPane's default placement.
		if (Client.getInstance().getMainWindow()!=null) {
			dialog.setLocationRelativeTo(Client.getInstance().getMainWindow());
		}
		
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
