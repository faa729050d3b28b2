/*
 * Constants for error reporting: the key an error code is put under, and the offset that moves
 * server codes into the SDK's range.
 */
package com.obtatec.account.sdk.core.statics;

/**
 * The error member of the SDK's answers: its key, and the SDK code for a server error "r".
 */
public class SdkStaticsAssistant {
	private static final String ERROR_KEY = "error_code";

	public static String getErrorKey() {
		return ERROR_KEY;
	}

	/** SDK codes are 9xxxx: a server error r becomes 90000 + r (1011 gives 91011). */
	public static int getLoginErrorCode(int r) {
		return 90000 + r;
	}
}
