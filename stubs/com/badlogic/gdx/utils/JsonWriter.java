// Stand-in for libGDX's JsonWriter (com.badlogic.gdx.utils.JsonWriter).
package com.badlogic.gdx.utils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONObject;

public class JsonWriter {
	public enum OutputType {
		json
	}

	private final Writer writer;
	/** One entry per open object or array. */
	private final Deque<Scope> stack = new ArrayDeque<>();
	private boolean named;

	public JsonWriter(Writer writer) {
		this.writer = writer;
	}

	public Writer getWriter() {
		return writer;
	}

	public JsonWriter name(String name) throws IOException {
		// Nothing here checks that an object is open; libGDX throws IllegalStateException when
		// name is called outside an object or inside an array.
		separate();
		writer.write(JSONObject.quote(name));
		writer.write(':');
		named = true;
		return this;
	}

	public JsonWriter object() throws IOException {
		separate();
		writer.write('{');
		stack.push(new Scope('}'));
		return this;
	}

	public JsonWriter array() throws IOException {
		separate();
		writer.write('[');
		stack.push(new Scope(']'));
		return this;
	}

	public JsonWriter value(Object value) throws IOException {
		separate();
		if (value == null) {
			writer.write("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			writer.write(value.toString());
		} else {
			writer.write(JSONObject.quote(value.toString()));
		}
		return this;
	}

	/** Closes the innermost object or array. */
	public JsonWriter pop() throws IOException {
		if (stack.isEmpty()) {
			throw new IllegalStateException("Nothing to close.");
		}
		writer.write(stack.pop().closing);
		return this;
	}

	private void separate() throws IOException {
		if (named) {
			named = false;
			return;
		}
		Scope current = stack.peek();
		if (current != null) {
			if (current.hasValue) {
				writer.write(',');
			}
			current.hasValue = true;
		}
	}

	private static class Scope {
		final char closing;
		boolean hasValue;

		Scope(char closing) {
			this.closing = closing;
		}
	}
}
