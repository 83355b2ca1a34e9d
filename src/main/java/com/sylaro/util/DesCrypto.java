/*
 * Triple-DES (DESede) in CBC mode with PKCS5 padding, returning Base64 text. encrypt and decrypt
 * take raw key and IV bytes. encryptText and decryptText derive both from one token string, the
 * key through interleaveKey and the IV through pickIndexedChars, then run the same cipher steps.
 * Text decrypts only with the same key and IV pair it was encrypted with.
 */
package com.sylaro.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCrypto {
	public static String encrypt(byte[] key, byte[] iv, String input)
			throws Exception {
		SecureRandom sr = new SecureRandom();
		// DESedeKeySpec needs at least 24 key bytes and uses the first 24; shorter input throws
		// InvalidKeyException.
		DESedeKeySpec dks = new DESedeKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey KEY = keyFactory.generateSecret(dks);
		// The IV must be 8 bytes, the DES block size, or cipher init rejects it.
		IvParameterSpec spec = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KEY, spec, sr);
		// getBytes here and new String in decrypt both use the platform default charset, so both
		// sides need the same default.
		byte encryptBytes[] = cipher.doFinal(input.getBytes());
		return new String(org.apache.commons.codec.binary.Base64.encodeBase64(encryptBytes));
	}

	public static String decrypt(byte[] key, byte[] iv, String input)
			throws Exception {
		SecureRandom sr = new SecureRandom();
		DESedeKeySpec dks = new DESedeKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey KEY = keyFactory.generateSecret(dks);
		IvParameterSpec spec = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, KEY, spec, sr);
		byte decryptBytes[] = cipher.doFinal(org.apache.commons.codec.binary.Base64.decodeBase64(input));
		return new String(decryptBytes);
	}

	public static String encryptText(String token, String input)
			throws Exception {
		// The key and the IV come from the same token, so decryptText must receive the token used
		// for encryption.
		byte[] key = interleaveKey(token).getBytes();
		byte[] iv = pickIndexedChars(token).getBytes();

		SecureRandom sr = new SecureRandom();
		DESedeKeySpec dks = new DESedeKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey KEY = keyFactory.generateSecret(dks);
		IvParameterSpec spec = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KEY, spec, sr);
		byte encryptBytes[] = cipher.doFinal(input.getBytes());
		return new String(org.apache.commons.codec.binary.Base64.encodeBase64(encryptBytes));
	}

	public static String decryptText(String token, String input)
			throws Exception {
		byte[] key = interleaveKey(token).getBytes();
		byte[] iv = pickIndexedChars(token).getBytes();

		SecureRandom sr = new SecureRandom();
		DESedeKeySpec dks = new DESedeKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey KEY = keyFactory.generateSecret(dks);
		IvParameterSpec spec = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, KEY, spec, sr);
		byte decryptBytes[] = cipher.doFinal(org.apache.commons.codec.binary.Base64.decodeBase64(input));
		return new String(decryptBytes);
	}

	public static String interleaveKey(String token) {
		String s1 = "";
		String s2 = "";
		int len = token.length();
		for (int i = 0; i < len; i++) {
			// Even positions go to s1 and odd positions to s2, so "abcdef" gives s2+s1 = "bdface".
			if (i % 2 == 0)
				s1 = s1 + token.charAt(i);
			else
				s2 = s2 + token.charAt(i);
		}
		String encktoken = s2 + s1;
		// Four characters are dropped from each end. A token of 40 characters gives 20+20, trimmed
		// to 32, which is enough for the 24-byte key; a token under 8 characters makes substring
		// throw.
		encktoken = encktoken.substring(4, encktoken.length() - 4);
		return encktoken;
	}

	public static String pickIndexedChars(String token) {
		// Eight characters make one IV block; the token needs at least 31 characters or charAt
		// throws.
		int idx[] = { 0, 1, 7, 15, 2, 6, 14, 30 };
		String hex = "";
		for (int i = 0; i < idx.length; i++) {
			hex = hex + token.charAt(idx[i]);
		}
		return hex;
	}
}
