/*
 * Subclasses supply success parsing; error parsing delegates to DefaultErrorInfoParser unless a
 * subclass overrides it.
 */
package com.zendalia.data.content.raw;

import org.apache.http.HttpResponse;

/**
 * Turns one HTTP response into the request's result type. Error bodies are read the same way for
 * every request.
 */
public abstract class ResponseParser<T> {

	public abstract T parseSuccessResponse(HttpResponse response);

	public HjErrorResponseModel parseErrorResponse(HttpResponse response) {
		return DefaultErrorInfoParser.parseErrorResponse(response);
	}
}
