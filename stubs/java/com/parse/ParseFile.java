/*
 * Stand-in for the Parse SDK's ParseFile: a File field as the server describes it.
 */
package com.parse;

public class ParseFile {
	final String url;

	ParseFile(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
