/*
 * Reads an input stream to the end in 1 KB chunks and returns its bytes, closing the stream even
 * when a read fails.
 */
package com.sylaro.io;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtils {

	/** 把输入流转化为字节数组*/
	public static byte[] readBytes(InputStream is) throws Exception{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int len = 0;
		byte[] buf = new byte[1024];
		try {
			while ((len = is.read(buf)) != -1) {
				baos.write(buf,0,len);
			}
		} finally {
			is.close();
		}
		return baos.toByteArray();
	}
}
