// Stand-in for libGDX's FitViewport under its short name (com.badlogic.gdx.utils.c.a_2): the world keeps its
// aspect ratio inside the screen, with equal margins left/right or top/bottom.
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class a_2 {
	private final float worldWidth;
	private final float worldHeight;
	private final OrthographicCamera camera;
	private int screenX, screenY;

	public a_2(float worldWidth, float worldHeight, OrthographicCamera camera) {
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
		this.camera = camera;
	}

	/** apply: the camera takes the world size and is updated. */
	public void a() {
		camera.j = worldWidth;
		camera.k = worldHeight;
		camera.a();
	}

	/** update(screenWidth, screenHeight): fits the world into the screen, then applies. */
	public void a(int width, int height) {
		float scale = Math.min(width / worldWidth, height / worldHeight);
		screenX = (width - Math.round(worldWidth * scale)) / 2;
		screenY = (height - Math.round(worldHeight * scale)) / 2;
		a();
	}

	/** getCamera */
	public OrthographicCamera b() {
		return camera;
	}

	/** getScreenX */
	public int e() {
		return screenX;
	}

	/** getScreenY */
	public int f() {
		return screenY;
	}
}
