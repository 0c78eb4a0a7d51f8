// Stand-in for libGDX's StreamUtils (com.badlogic.gdx.utils.StreamUtils).
package com.badlogic.gdx.utils;

import java.io.Closeable;

public class StreamUtils {
	/** Closes the stream, ignoring null and any exception. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable ignored) {
			}
		}
	}
}
