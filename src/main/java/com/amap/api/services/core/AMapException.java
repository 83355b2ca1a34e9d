package com.amap.api.services.core;

/**
 * A failed search: getErrorCode() is the code that the async searches post as "errorCode"
 * (RouteSearchManager.ERROR_CODE_*; 0 is success and never thrown).
 */
public class AMapException extends Exception {
	private final int errorCode;

	public AMapException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
