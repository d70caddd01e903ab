/*
 * Buffers bytes in memory like ByteArrayOutputStream, notifies one optional listener with a null
 * event after every write, and trims the buffer so it cannot grow without bound.
 */
package com.zenvetec.opi.utils;

import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;

public class CustomByteArrayOutputStream extends ByteArrayOutputStream {

	private ActionListener listen= null;
	
	public void addEventListener(ActionListener list) {
		listen = list;
	}	
	
	/**
	 * Once count passes 60000, the bytes are decoded, the first 1000 characters dropped and the
	 * rest kept from the next line break on, then re-encoded. Example: 60500 bytes lose about 1000
	 * plus the partial line after them. If the remainder has no line break, nothing is trimmed.
	 */
	public void guardSize() {
		if (this.count>60000) {
			// Drop the oldest part of the log, cut at a line break
			String tempbuf = new String(buf, 0, count).substring(1000);
			if (tempbuf.contains("\n")) {
				buf = tempbuf.substring(tempbuf.indexOf("\n")).getBytes();								
				count = buf.length;
			}		
			
		}
	}

	public void clearAll() {
		// Replaces the whole buffer with a fixed notice, so all earlier output is gone.
		buf = "Log cleaned..\n".getBytes();
		count = buf.length;
    }

	@Override
	public void write(byte[] b, int off, int len) {
		super.write(b, off, len);
		if (listen!=null) {
			listen.actionPerformed(null);
		}	
		guardSize();
	}
	
	@Override
	public void write(int b) {
		
		super.write(b);
		if (listen!=null) {
			listen.actionPerformed(null);
		}	
		guardSize();
	}
	
}
