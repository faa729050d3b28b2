/*
 * Holds a server error's code and message, defaulting to 0 and empty.
 */
package com.zendalia.data.content.raw;

/**
 * The server's error body: {"error_code":int,"error_msg":string}.
 */
public class HjErrorResponseModel {
	public int errorCode = 0;
	public String errorMessage = "";
}
