// Stand-in for libGDX's SpriteBatch (com.badlogic.gdx.graphics.g2d.SpriteBatch); the short name is g2d.n.
// Drawing does nothing; the colour is kept, as the code reads it back.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	private final Color color = new Color(1, 1, 1, 1);

	/** begin */
	public void b() {
	}

	/** end */
	public void c() {
	}

	/** setProjectionMatrix */
	public void a(Matrix4 projection) {
	}

	/** The batch's own colour object, as libGDX hands it out. */
	public Color getColor() {
		return color;
	}

	/** getColor */
	public Color d() {
		return getColor();
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	/** setColor(r, g, b, a) */
	public void a(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	public void setColor(Color tint) {
		color.set(tint.r, tint.g, tint.b, tint.a);
	}

	/** setColor(tint) */
	public void a(Color tint) {
		setColor(tint);
	}

	/** draw(region, x, y, width, height): draws nothing. */
	public void a(TextureRegion region, float x, float y, float width, float height) {
	}

	/** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation): draws nothing. */
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
	}

	/** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) */
	public void a(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
		draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	/** dispose */
	public void e() {
	}
}
