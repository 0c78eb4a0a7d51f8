// Stand-in for libGDX's Application (com.badlogic.gdx.Application).
package com.badlogic.gdx;

public interface Application {
	Preferences getPreferences(String name);

	/** Runs the runnable on the render (main) thread before the next frame. */
	void postRunnable(Runnable runnable);

	void log(String tag, String message);
}
