/*
 * Holds one public, non-final static limit, set to 29, which any code may change.
 */
package com.zenvetec.opi.utils;

public class IntegerConstants {
	
	public static int MAX_LENGTH_TERMINAL_NAME = 29;
	
}
