// Stand-in for libGDX's Graphics (com.badlogic.gdx.Graphics).
package com.badlogic.gdx;

public interface Graphics {
	int getWidth();

	int getHeight();

	/** Seconds since the last frame (Game hands it to the screen's render). */
	float getDeltaTime();
}
