/*
 * Wraps one message string read from JSON through Gson.
 */
package com.sylaro.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class UserInformationManager {
	private String message;
	
	public static UserInformationManager createByJson(String json){
    	// Stays null when the JSON is malformed, because the syntax error is only printed, not
    	// rethrown.
    	UserInformationManager manager = null;
		try {
			manager = new Gson().fromJson(json, UserInformationManager.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return manager;
    }

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
