package com.sylaro.entity;

import com.google.gson.Gson;

/**
 * The status and message every API reply carries; status 0 is success.
 */
public class BadRequest {

	private int status;
	private String message;

	/**
	 * Returns null when parsing throws or the body is empty.
	 */
	public static BadRequest createInstanceByJson(String json) {
		try {
			return new Gson().fromJson(json, BadRequest.class);
		} catch (Exception e) {
			return null;
		}
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
