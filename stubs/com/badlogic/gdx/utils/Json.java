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
		write(writer::object);
	}

	public void writeObjectEnd() {
		write(writer::pop);
	}

	public void writeArrayStart(String name) {
		write(() -> writer.name(name).array());
	}

	public void writeArrayEnd() {
		write(writer::pop);
	}

	/** Writes a named value: strings quoted, numbers and booleans as they are. */
	public void writeValue(String name, Object value) {
		// Other objects become quoted toString text; libGDX writes their fields.
		write(() -> writer.name(name).value(value));
	}

	private interface Step {
		void run() throws IOException;
	}

	/** Runs a step of the writer; an IOException fails as a GdxRuntimeException. */
	private static void write(Step step) {
		try {
			step.run();
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
	}
}
