// Stand-in for libGDX's Sprite (com.badlogic.gdx.graphics.g2d.Sprite).
// Keeps position and size; drawing does nothing, so origin, rotation and alpha are not kept.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class Sprite extends TextureRegion {
	private float x, y, width, height;

	public Sprite(Texture texture) {
		this(new TextureRegion(texture));
	}

	/** Takes the region's size. */
	public Sprite(TextureRegion region) {
		super(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
		setSize(regionWidth, regionHeight);
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setOrigin(float originX, float originY) {
	}

	public void setOriginCenter() {
		setOrigin(width / 2, height / 2);
	}

	public void setAlpha(float alpha) {
	}

	public void setRotation(float degrees) {
	}

	/** Draws nothing. */
	public void draw(SpriteBatch batch) {
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
