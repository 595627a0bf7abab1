/*
 * Stand-in for the Parse Android SDK's entry point: keeps the application id and client key, and
 * speaks Parse's REST API to the server named by the system property "parse.server" (default: the
 * local parse-server of stubs/parse-server). Only what the app calls.
 */
package com.parse;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Parse {
	static String applicationId;
	static String clientKey;

	public static void initialize(Context context, String applicationId, String clientKey) {
		Parse.applicationId = applicationId;
		Parse.clientKey = clientKey;
	}

	/** Sends one REST request; path is relative to the server, such as "/classes/Name". */
	static JSONObject request(String method, String path, JSONObject body) throws ParseException {
		try {
			String server = System.getProperty("parse.server", "http://127.0.0.1:1337/parse");
			HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("X-Parse-Application-Id", applicationId);
			connection.setRequestProperty("X-Parse-Client-Key", clientKey);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.toString().getBytes("UTF-8"));
				}
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				text.write(buffer, 0, n);
			}
			JSONObject answer = new JSONObject(text.toString("UTF-8"));
			if (status >= 400 || answer.has("error")) {
				throw new ParseException("Server answered " + status + ": " + answer.optString("error"));
			}
			return answer;
		} catch (ParseException e) {
			throw e;
		} catch (Exception e) {
			throw new ParseException("Request to the Parse server failed: " + e, e);
		}
	}
}
