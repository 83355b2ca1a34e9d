package com.amap.api.services.core;

import android.content.Context;

import com.amap.api.services.route.RouteSearchManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Where and how the searches reach the route service: GET SERVICE_URL + service + "?" + query,
 * answered with a JSON object. The address is a name only; the JVM's http.proxyHost/proxyPort
 * decide which server answers it (the stub server in stubs/server in the tests and the start).
 */
public class ConnectionSettings {
	static final String SERVICE_URL = "http://routes.amap.example/route/";

	private final String serviceUrl;
	private final int timeout;

	private ConnectionSettings(String serviceUrl, int timeout) {
		this.serviceUrl = serviceUrl;
		this.timeout = timeout;
	}

	public static ConnectionSettings of(Context context) {
		return new ConnectionSettings(SERVICE_URL, 15000);
	}

	/**
	 * The service's answer; a failed connection, a status other than 200 and an answer that is no
	 * JSON object each throw their own error code.
	 */
	public JSONObject get(String service, String query) throws AMapException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(serviceUrl + service + "?" + query).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new AMapException(RouteSearchManager.ERROR_CODE_3, "route service answered " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} catch (IOException e) {
			throw new AMapException(RouteSearchManager.ERROR_CODE_2, "route service unreachable: " + e);
		} catch (JSONException e) {
			throw new AMapException(RouteSearchManager.ERROR_CODE_4, "route service answer unreadable: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
