/*
 * Four negative codes, -1 to -4, each paired with the message that shares its prefix. A request
 * picks one pair for each kind of failure: unknown, parse, network or request.
 */
package com.zendalia.data.util;

/**
 * Error codes and messages the requests hand to onFailed when the server gave none.
 */
public final class ErrorConstants {
	public static final int UNKNOWN_ERROR_CODE = -1;
	public static final String UNKNOWN_ERROR_MESSAGE = "unknown error";
	public static final int PARSE_ERROR_CODE = -2;
	public static final String PARSE_ERROR_MESSAGE = "parse error";
	public static final int NETWORK_ERROR_CODE = -3;
	public static final String NETWORK_ERROR_MESSAGE = "network error";
	public static final int REQUEST_ERROR_CODE = -4;
	public static final String REQUEST_ERROR_MESSAGE = "request error";

	private ErrorConstants() {
	}
}
