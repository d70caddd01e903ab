/*
 * Collects timestamped log lines in a capped in-memory list and notifies one optional listener
 * after each addition. It also owns byte streams that other code can use as replacement output and
 * error streams. The single instance is created on the first getHandler call.
 */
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
	private PrintStream err  = null;
	private CustomByteArrayOutputStream out_output = new CustomByteArrayOutputStream();
	private ByteArrayOutputStream err_output = null;
	private ArrayList<String> logs = new ArrayList<String>();
	private ActionListener listen= null;

	public void addMessage(String message) {
		String messageL = message;
		// When an XML declaration follows other text, the one character just before the first "<?"
		// is dropped; for example "Reply:\n<?xml" becomes "Reply:<?xml".
		if (messageL.contains("<?xml") && messageL.indexOf("<?") > 0) {
			messageL = messageL.substring(0, messageL.indexOf("<?") - 1) + messageL.substring(messageL.indexOf("<?"));
		}
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		//get current date time with Date()
		Date date = new Date();
		String datetime = dateFormat.format(date);
		// Each entry puts the timestamp, wrapped in DATETIME tags, ahead of the message.
		logs.add("<DATETIME>" + datetime + ": </DATETIME>" + messageL);
		safeGuard();
		if (listen!=null) {
			listen.actionPerformed(null);
		}			
	}
	
	/**
	 * Past 500 entries the 21 oldest are removed. Counting down from index 20 means each removal
	 * leaves the lower indexes in place, so the list drops from 501 to 480.
	 */
	private void safeGuard() {
		if (logs.size()>500) {
			for (int i=20;i>=0;i--) {
				logs.remove(i);
			}
			logs.trimToSize();
		}
	}
	 
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<String> getLogs() {
		return logs;
	}
	
	public void clearLogs() {
		logs.clear();
		logs.trimToSize();
	}
	
	public void addListener(ActionListener listen) {
		this.listen = listen;
	}		

	public static LoggingHandler getHandler() {
		if (handler==null) {
			handler=new LoggingHandler();
		}
		return handler;
	}
	
	public ByteArrayOutputStream getErrorByteStream() {
		if (err_output == null) {
			err_output = new ByteArrayOutputStream();
		}
		return err_output;
	}
	
	public ByteArrayOutputStream getOutputByteStream() {
		return out_output;
	}
	
	public void clearOutputByteStream() {
		out_output.clearAll();
		
	}
	
	/**
	 * The first call installs a new err_output, replacing any buffer that getErrorByteStream
	 * returned earlier.
	 */
	public PrintStream getErrorStream() {
		if (err == null) {
			err_output = new ByteArrayOutputStream();
			err = new PrintStream(err_output);
		}
		return err;		
	}
	
	public PrintStream getCommentsStream() {
		if (out == null) {
			out = new PrintStream(out_output);
		}
		return out;		
	}
}
