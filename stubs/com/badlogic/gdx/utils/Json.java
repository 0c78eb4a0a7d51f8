// Stand-in for libGDX's Json (com.badlogic.gdx.utils.Json): the writing side, through a JsonWriter.
package com.badlogic.gdx.utils;

import java.io.IOException;

public class Json {
	private JsonWriter writer;

	/** Plain JSON is the only output type here. */
	public void setOutputType(JsonWriter.OutputType outputType) {
	}

	public void setWriter(JsonWriter writer) {
		this.writer = writer;
	}

	public JsonWriter getWriter() {
		return writer;
	}

	public void writeObjectStart() {
		try {
			writer.object();
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
	}

	public void writeObjectEnd() {
		try {
			writer.pop();
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
	}

	public void writeArrayStart(String name) {
		try {
			writer.name(name);
			writer.array();
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
	}

	public void writeArrayEnd() {
		try {
			writer.pop();
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
	}

	/** Writes a named value: strings quoted, numbers and booleans as they are. */
	public void writeValue(String name, Object value) {
		try {
			writer.name(name);
			writer.value(value);
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
	}

	// Short names.

	public void a(JsonWriter.OutputType outputType) {
		setOutputType(outputType);
	}

	public void a(JsonWriter writer) {
		setWriter(writer);
	}

	public JsonWriter a() {
		return getWriter();
	}

	public void b() {
		writeObjectStart();
	}

	public void c() {
		writeObjectEnd();
	}

	public void c(String name) {
		writeArrayStart(name);
	}

	public void e() {
		writeArrayEnd();
	}

	public void a(String name, Object value) {
		writeValue(name, value);
	}
}
