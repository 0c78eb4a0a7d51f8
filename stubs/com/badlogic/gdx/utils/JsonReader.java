// Stand-in for libGDX's JsonReader (com.badlogic.gdx.utils.JsonReader); parsing is handed to org.json.
package com.badlogic.gdx.utils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonReader {
	/** Parses JSON text; empty text gives null. */
	public JsonValue parse(String json) {
		if (json == null || json.trim().isEmpty()) {
			return null;
		}
		try {
			JSONTokener tokener = new JSONTokener(json);
			JsonValue root = convert(tokener.nextValue());
			if (tokener.nextClean() != 0) {
				throw new JSONException("Unexpected text after the value");
			}
			return root;
		} catch (JSONException e) {
			// libGDX throws a SerializationException here, not a GdxRuntimeException.
			throw new GdxRuntimeException("Error parsing JSON: " + e.getMessage(), e);
		}
	}

	private static JsonValue convert(Object value) throws JSONException {
		if (value instanceof JSONObject object) {
			JsonValue result = new JsonValue(JsonValue.ValueType.object);
			// Object keys arrive here in org.json's hash order, not in text order as with libGDX,
			// so the order of children and get(int) on objects differ.
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				result.addChild(key, convert(object.get(key)));
			}
			return result;
		}
		if (value instanceof JSONArray array) {
			JsonValue result = new JsonValue(JsonValue.ValueType.array);
			for (int i = 0; i < array.length(); i++) {
				result.addChild(null, convert(array.get(i)));
			}
			return result;
		}
		if (value == null || value == JSONObject.NULL) {
			return new JsonValue((String) null);
		}
		if (value instanceof Boolean bool) {
			return new JsonValue(bool.booleanValue());
		}
		if (value instanceof Integer || value instanceof Long) {
			return new JsonValue(((Number) value).longValue());
		}
		if (value instanceof Number number) {
			return new JsonValue(number.doubleValue());
		}
		return new JsonValue(value.toString());
	}
}
