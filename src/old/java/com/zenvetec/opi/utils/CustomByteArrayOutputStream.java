/*
 * A ByteArrayOutputStream that calls its one registered ActionListener with a null event after
 * each write, then trims its buffer once it holds more than 60000 bytes.
 */
package com.zenvetec.opi.utils;

import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;

public class CustomByteArrayOutputStream extends ByteArrayOutputStream {
	
	ActionListener listen=null;

	public void addEventListener(ActionListener list) {
		listen=list;
	}
	
	// Drops the oldest part of the buffer once it grows too large, cutting at a line break
	public void guardSize () {
		if (this.count>60000) {
			// Drops the first 1000 characters and then everything up to the next line break, so
			// the kept text starts at a line break; if no break is left, nothing is trimmed.
			String tempbuf=new String(buf, 0, count).substring(1000);
			if (tempbuf.contains("\n")) {
				buf=tempbuf.substring(tempbuf.indexOf("\n")).getBytes();
				count=buf.length;
			}
		}
	}
	
	public void clearAll() {
		buf=new String("Log cleaned..\n").getBytes();
		count=buf.length;
	}
	
	public void write(byte[] b, int off, int len) {
		super.write(b, off, len);
		if (listen!=null) listen.actionPerformed(null);
		guardSize();
	}

	public void write(int b) {
		super.write(b);
		if (listen!=null) listen.actionPerformed(null);
		guardSize();
	}
}
