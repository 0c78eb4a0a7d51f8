// Stand-in for libGDX's AndroidGraphics (com.badlogic.gdx.backends.android.AndroidGraphics): Gdx.graphics, a 540x960
// screen and the time between frames.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Graphics;

public class AndroidGraphics implements Graphics {
	/**
	 * A fixed size here, unlike libGDX, which reports the real surface's.
	 */
	public static final int WIDTH = 540;
	public static final int HEIGHT = 960;

	private long lastFrameTime = -1;
	private float deltaTime;

	@Override
	public int getWidth() {
		return WIDTH;
	}

	@Override
	public int getHeight() {
		return HEIGHT;
	}

	@Override
	public float getDeltaTime() {
		return deltaTime;
	}

	/** Called before each frame with the main looper's uptime in milliseconds. */
	void frameStart(long uptimeMillis) {
		deltaTime = lastFrameTime < 0 ? 0 : (uptimeMillis - lastFrameTime) / 1000f;
		lastFrameTime = uptimeMillis;
	}

	/** After a pause the first frame doesn't count the time the activity was away. */
	void resetTime() {
		lastFrameTime = -1;
	}
}
