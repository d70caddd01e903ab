package com.zenvetec.opi.utils;

import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LoggingHandler {
	
	private static LoggingHandler handler = null;
	private PrintStream out = null;
	private PrintStream err = null;
	private CustomByteArrayOutputStream out_output = new CustomByteArrayOutputStream();
	private ByteArrayOutputStream err_output = null;
	
	private ArrayList<String> logs = new ArrayList<String>();
	
	/**
	 * Only one listener is kept; addListener replaces the previous one.
	 */
	ActionListener listen = null;
	
	
	// Adds an message to the logging
	public void addMessage(String mes) {
		
		// Drops the single character just before the first "<?", such as the line break between a
		// title and the XML.
		if (mes.contains("<?xml")) mes = mes.substring(0, mes.indexOf("<?")-1) + mes.substring(mes.indexOf("<?"));
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
		Date date = new Date();
		String datetime = dateFormat.format(date);
		
		// Each message adds two entries: the text, then its timestamp marker.
		logs.add(mes);
		logs.add("<DATETIME>"+datetime+":</DATETIME>");
		
		safeGuard();
		
		if (listen!=null) listen.actionPerformed(null);
	}
	
	// Guard for large amounts of data
	private void safeGuard() {
		if (logs.size()>100) {
			// Removes the 21 oldest entries, highest index first so the indices still to be
			// removed stay valid; e.g. 102 entries become 81.
			for (int i=20; i>=0; i--) logs.remove(i);
			logs.trimToSize();
		}
	}
	
	// Get the logs
	public ArrayList<String> getLogs() {
		// Returns the live list, not a copy.
		return logs;
	}
	
	// Clear the logs
	public void clearLogs() {
		logs.clear();
		logs.trimToSize();
	}
	
	// Add for the action
	public void addListener(ActionListener listen) {
		this.listen=listen;
	}
	
	// Handler
	public static LoggingHandler getHandler() {
		if (handler==null) handler=new LoggingHandler();
		return handler;
	}
	
	// Get the Error stream
	public ByteArrayOutputStream getErrorByteStream() {
		if (err_output==null) err_output=new ByteArrayOutputStream();
		return err_output;
	}
	
	// Get the output stream
	public ByteArrayOutputStream getOutputByteStream() {
		return out_output;
	}
	
	// Clear the output stream
	public void clearOutputByteStream() {
		out_output.clearAll();
	}
	
	// Get the error stream
	public PrintStream getErrorStream() {
		if (err==null) {
			err_output=new ByteArrayOutputStream();
			err = new PrintStream(err_output);
		}
		return err;
	}

	// Get the comments stream
	public PrintStream getCommentsStream() {
		if (out==null) out = new PrintStream(out_output);
		return out;
	}
}
