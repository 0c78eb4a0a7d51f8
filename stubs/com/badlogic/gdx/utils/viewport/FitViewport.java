// Stand-in for libGDX's FitViewport (com.badlogic.gdx.utils.viewport.FitViewport): the world keeps its
// aspect ratio inside the screen, with equal margins left/right or top/bottom.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class FitViewport {
	private final float worldWidth;
	private final float worldHeight;
	private final OrthographicCamera camera;
	private int screenX, screenY;

	public FitViewport(float worldWidth, float worldHeight, OrthographicCamera camera) {
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
		this.camera = camera;
	}

	/** The camera takes the world size and is updated. */
	public void apply() {
		// Unlike libGDX, no GL viewport is set; only the camera changes.
		camera.viewportWidth = worldWidth;
		camera.viewportHeight = worldHeight;
		camera.update();
	}

	/** Fits the world into the screen, then applies. */
	public void update(int width, int height) {
		float scale = Math.min(width / worldWidth, height / worldHeight);
		screenX = (width - Math.round(worldWidth * scale)) / 2;
		screenY = (height - Math.round(worldHeight * scale)) / 2;
		apply();
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public int getScreenX() {
		return screenX;
	}

	public int getScreenY() {
		return screenY;
	}
}
