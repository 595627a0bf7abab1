/*
 * Stand-in for the Parse SDK's ParseException: a failed request to the Parse server.
 */
package com.parse;

public class ParseException extends Exception {
	public ParseException(String message) {
		super(message);
	}

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
