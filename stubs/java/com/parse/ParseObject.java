/*
 * Stand-in for the Parse SDK's ParseObject: one row as the server sent it, the fields changed by
 * put, and saveInBackground, which sends those changes with PUT /classes/NAME/ID.
 */
package com.parse;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseObject {
	final String className;
	final JSONObject data;
	JSONObject changes = new JSONObject();

	ParseObject(String className, JSONObject data) {
		this.className = className;
		this.data = data;
	}

	public String getString(String key) {
		Object value = data.opt(key);
		return value instanceof String ? (String) value : null;
	}

	public int getInt(String key) {
		Object value = data.opt(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public ParseFile getParseFile(String key) {
		JSONObject value = data.optJSONObject(key);
		return value != null && "File".equals(value.optString("__type"))
				? new ParseFile(value.optString("url")) : null;
	}

	public void put(String key, Object value) {
		try {
			data.put(key, value);
			changes.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Unlike the SDK's saveInBackground, which returns a Task that reports failure, this stub
	 * returns nothing and only logs a failed save.
	 */
	public void saveInBackground() {
		final JSONObject body = changes;
		changes = new JSONObject();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Parse.request("PUT", "/classes/" + className + "/" + data.optString("objectId"), body);
				} catch (ParseException e) {
					Log.e("ParseObject", "save failed: " + e.getMessage());
				}
			}
		}).start();
	}
}
