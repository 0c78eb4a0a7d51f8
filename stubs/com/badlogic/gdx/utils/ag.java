// Stand-in for libGDX's StreamUtils (com.badlogic.gdx.utils.StreamUtils) under its short name.
package com.badlogic.gdx.utils;

import java.io.Closeable;

public class ag {
	/** closeQuietly: closes the stream, ignoring null and any exception. */
	public static void a(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable ignored) {
			}
		}
	}
}
