/*
 * Carries one integer result code, with constants 1 for success and -1 for failure.
 */
package com.sylaro.event;

public class ResultCode {

	public static final int SUCCESS = 1;
	public static final int FAILURE = -1;
	private int code;
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
	
}
