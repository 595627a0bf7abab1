/*
 * Stand-in for the Parse SDK's ParseQuery: equality constraints and a blocking find() over
 * GET /classes/NAME?where=... of Parse's REST API.
 */
package com.parse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseQuery<T extends ParseObject> {
	final String className;
	final JSONObject where = new JSONObject();

	public ParseQuery(String className) {
		this.className = className;
	}

	public ParseQuery<T> whereEqualTo(String key, Object value) {
		try {
			where.put(key, value);
		} catch (org.json.JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	public List<T> find() throws ParseException {
		String query;
		try {
			query = URLEncoder.encode(where.toString(), "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new ParseException("UTF-8 missing", e);
		}
		JSONArray results = Parse.request("GET", "/classes/" + className + "?where=" + query, null)
				.optJSONArray("results");
		List<T> objects = new ArrayList<T>();
		for (int i = 0; results != null && i < results.length(); i++) {
			// Results are plain ParseObjects in this stub, unlike the Parse SDK, which builds the
			// subclass registered for className.
			objects.add((T) new ParseObject(className, results.optJSONObject(i)));
		}
		return objects;
	}
}
