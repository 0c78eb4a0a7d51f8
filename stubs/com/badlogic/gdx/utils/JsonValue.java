// Stand-in for libGDX's JsonValue (com.badlogic.gdx.utils.JsonValue).
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JsonValue {
	public enum ValueType {
		object, array, stringValue, doubleValue, longValue, booleanValue, nullValue
	}

	private ValueType type;
	private String stringValue;
	private double doubleValue;
	private long longValue;
	private final List<JsonValue> children = new ArrayList<>();
	public String name;
	/** Number of children of an object or array. */
	public int size;

	public JsonValue(ValueType type) {
		this.type = type;
	}

	public JsonValue(String value) {
		if (value == null) {
			type = ValueType.nullValue;
		} else {
			type = ValueType.stringValue;
			stringValue = value;
		}
	}

	public JsonValue(double value) {
		type = ValueType.doubleValue;
		doubleValue = value;
		longValue = (long) value;
	}

	public JsonValue(long value) {
		type = ValueType.longValue;
		longValue = value;
		doubleValue = value;
	}

	public JsonValue(boolean value) {
		type = ValueType.booleanValue;
		longValue = value ? 1 : 0;
	}

	/** Adds a child to an object or array. */
	public void addChild(String name, JsonValue value) {
		// A null name is accepted here and marks an array element; libGDX's two-argument addChild
		// throws on a null name.
		value.name = name;
		children.add(value);
		size = children.size();
	}

	public boolean isNull() {
		return type == ValueType.nullValue;
	}

	/** The child with the given name, or null. */
	public JsonValue get(String name) {
		for (JsonValue child : children) {
			if (child.name != null && child.name.equalsIgnoreCase(name)) {
				return child;
			}
		}
		return null;
	}

	/** The child at the given index, or null. */
	public JsonValue get(int index) {
		return index >= 0 && index < children.size() ? children.get(index) : null;
	}

	private JsonValue require(String name) {
		JsonValue child = get(name);
		if (child == null) {
			throw new IllegalArgumentException("Named value not found: " + name);
		}
		return child;
	}

	public String asString() {
		switch (type) {
		case stringValue:
			return stringValue;
		case doubleValue:
			return stringValue != null ? stringValue : Double.toString(doubleValue);
		case longValue:
			return stringValue != null ? stringValue : Long.toString(longValue);
		case booleanValue:
			return longValue != 0 ? "true" : "false";
		case nullValue:
			return null;
		default:
			throw new IllegalStateException("Value cannot be converted to string: " + type);
		}
	}

	public float asFloat() {
		switch (type) {
		case stringValue:
			return Float.parseFloat(stringValue);
		case doubleValue:
			return (float) doubleValue;
		case longValue:
			return longValue;
		case booleanValue:
			return longValue != 0 ? 1 : 0;
		default:
			throw new IllegalStateException("Value cannot be converted to float: " + type);
		}
	}

	public int asInt() {
		switch (type) {
		case stringValue:
			return Integer.parseInt(stringValue);
		case doubleValue:
			return (int) doubleValue;
		case longValue:
			return (int) longValue;
		case booleanValue:
			return longValue != 0 ? 1 : 0;
		default:
			throw new IllegalStateException("Value cannot be converted to int: " + type);
		}
	}

	public String getString(String name) {
		return require(name).asString();
	}

	public int getInt(String name) {
		return require(name).asInt();
	}

	public float getFloat(String name, float defaultValue) {
		JsonValue child = get(name);
		return child == null || !child.isValue() || child.isNull() ? defaultValue : child.asFloat();
	}

	public boolean isValue() {
		return type != ValueType.object && type != ValueType.array;
	}

	/** Writes this value as JSON text. */
	public String toJson(JsonWriter.OutputType outputType) {
		StringBuilder buffer = new StringBuilder();
		write(buffer);
		return buffer.toString();
	}

	private void write(StringBuilder buffer) {
		switch (type) {
		case object:
			buffer.append('{');
			for (int i = 0; i < children.size(); i++) {
				if (i > 0) {
					buffer.append(',');
				}
				JsonValue child = children.get(i);
				buffer.append(JSONObject.quote(child.name)).append(':');
				child.write(buffer);
			}
			buffer.append('}');
			break;
		case array:
			buffer.append('[');
			for (int i = 0; i < children.size(); i++) {
				if (i > 0) {
					buffer.append(',');
				}
				children.get(i).write(buffer);
			}
			buffer.append(']');
			break;
		case stringValue:
			buffer.append(JSONObject.quote(stringValue));
			break;
		case nullValue:
			buffer.append("null");
			break;
		default:
			buffer.append(asString());
		}
	}

	@Override
	public String toString() {
		if (isValue()) {
			return name == null ? asString() : name + ": " + asString();
		}
		// Unlike libGDX, which puts the name first and pretty-prints in its minimal output type,
		// an object or array here gives compact strict JSON with no name.
		return toJson(JsonWriter.OutputType.json);
	}
}
