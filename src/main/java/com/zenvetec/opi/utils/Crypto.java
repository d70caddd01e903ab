package com.zenvetec.opi.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypto {

	/**
	 * Hex text (upper case, two digits a byte) of the SHA-256 digest of the UTF-8 bytes of text.
	 */
	public static String SHA256(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		return StringUtils.getHexString(digest.digest(text.getBytes("UTF-8")));
	}
}
