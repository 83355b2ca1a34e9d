package com.sylaro.util;

import java.security.MessageDigest;

/**
 * The signature MainApplication.encrypt puts in front of the date and the cipher text: the
 * lowercase hex MD5 of the UTF-8 bytes, always 32 characters.
 */
public class SignUtil {

	public static String sign(String content) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
