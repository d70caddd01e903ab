/*
 * Static byte helpers: one writes a string's byte count as a 4-byte big-endian length, the other
 * joins byte arrays end to end.
 */
package com.zenvetec.opi.utils;

public class OpiUtils {

	// Length of the encoded value as 4 big-endian bytes
	public static byte[] setLength (String value) {
		int size = value.getBytes().length;
		byte[] length = new byte[4];

    	// Example: a 300-byte value gives 0, 0, 1, 44, since 300 / 256 = 1 and 300 % 256 = 44.
    	length[0]=(byte) (size/16777216);
    	length[1]=(byte) ((size/65536)%256);
    	length[2]=(byte) ((size/256)%256);
    	length[3]=(byte) (size%256);
    	
    	return length;
	}
	
	// Concat arrays
	public static byte[] concatArrays(byte[]... values) {
		int size = 0;
		
		// Get the size
		for(byte[] b : values) size+=b.length;
		
		// Initialize
		byte[] returner = new byte[size];
		
		int b = 0;		
		
		
		// Arrays are copied in argument order, each one after the previous.
		for (int i=0; i<values.length; i++) {
			for (byte tempbyte : values[i]) {
				returner[b]=tempbyte;
				b+=1;
			}
		}
		
		return returner;
	}
	
}
