/*
 * Opens GET connections with a 5-second connect timeout and reads replies as UTF-8 text or raw
 * bytes. openStream returns the body stream only on HTTP 200 and otherwise disconnects and returns
 * null, which fetchString and fetchBytes pass on as null.
 */
package com.sylaro.io;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/** 得到网络资源的输入流*/
	public static InputStream openStream(String str_url) throws Exception{
		URL url = new URL(str_url);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		//设置请求方式
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			// The connection stays open; the caller owns this stream, and readBytes closes it once
			// read.
			InputStream is = conn.getInputStream();
			return is;
		}
		conn.disconnect();
		return null;
	}
	
	public static String fetchString(String str_url) throws Exception {
		InputStream is = HttpUtils.openStream(str_url);
		if (is != null) {
			byte[] ret = StreamUtils.readBytes(is);
			return new String(ret, "UTF-8");
		}
		return null;
	}
	
	public static String readString(InputStream is) throws Exception {
		if (is != null) {
			byte[] ret = StreamUtils.readBytes(is);
			return new String(ret, "UTF-8");
		}
		return null;
	}
	
	public static byte[] fetchBytes(String str_url) throws Exception {
		InputStream is = HttpUtils.openStream(str_url);
		if (is != null) {
			byte[] ret = StreamUtils.readBytes(is);
			return ret;
		}
		return null;
	}

}
