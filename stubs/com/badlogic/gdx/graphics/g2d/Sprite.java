// Stand-in for libGDX's Sprite (com.badlogic.gdx.graphics.g2d.Sprite); the short name is g2d.m.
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
		a(regionWidth, regionHeight);
	}

	/** setSize */
	public void a(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** setPosition */
	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** setOrigin */
	public void d(float originX, float originY) {
	}

	/** setOriginCenter */
	public void a() {
		d(width / 2, height / 2);
	}

	public void setAlpha(float alpha) {
	}

	/** setAlpha */
	public void a(float alpha) {
		setAlpha(alpha);
	}

	public void setRotation(float degrees) {
	}

	/** setRotation */
	public void c(float degrees) {
		setRotation(degrees);
	}

	/** draw(batch): draws nothing. */
	public void a(SpriteBatch batch) {
	}

	/** getX */
	public float d() {
		return x;
	}

	/** getY */
	public float e() {
		return y;
	}

	/** getWidth */
	public float f() {
		return width;
	}

	/** getHeight */
	public float g() {
		return height;
	}
}
