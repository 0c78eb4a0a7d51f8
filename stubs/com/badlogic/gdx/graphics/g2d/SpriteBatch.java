// Stand-in for libGDX's SpriteBatch (com.badlogic.gdx.graphics.g2d.SpriteBatch).
// Drawing does nothing; the colour is kept, as the code reads it back.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	private final Color color = new Color(1, 1, 1, 1);

	/**
	 * Unlike libGDX, calling begin twice or end first never throws.
	 */
	public void begin() {
	}

	public void end() {
	}

	public void setProjectionMatrix(Matrix4 projection) {
	}

	/** The batch's own colour object, as libGDX hands it out. */
	public Color getColor() {
		return color;
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public void setColor(Color tint) {
		color.set(tint.r, tint.g, tint.b, tint.a);
	}

	/** Draws nothing. */
	public void draw(TextureRegion region, float x, float y, float width, float height) {
	}

	/** Draws nothing. */
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
	}

	public void dispose() {
	}
}
