package com.sylaro.common;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Generates names for files at local file system. Generated names must be
 * unique for different source names.<br />
 * 
 */
public class Md5FileNameGenerator implements FileNameGenerator {

	private static final String ALGORITHM_MD5 = "MD5";
	private static final int DIGEST_RADIX = 36;

	@Override
	public String generate(String imageUri) {

		int extStart = imageUri != null ? imageUri.lastIndexOf(".") : -1;
		String ext = extStart >= 0 && extStart > imageUri.lastIndexOf("/") ? imageUri.substring(extStart) : "";
		byte[] md5 = md5(imageUri.getBytes());

		// abs() is needed because BigInteger reads the digest as a signed number, and a digest
		// with its top bit set would otherwise give a leading minus sign.
		return "Weike_" + new BigInteger(md5).abs().toString(DIGEST_RADIX)
				+ ext;
	}

	private byte[] md5(byte[] data) {
		byte[] md5 = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(ALGORITHM_MD5);
			digest.update(data);
			md5 = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			Log.e(ImageLoader.TAG, e.getMessage(), e);
		}
		return md5;
	}
}
