// Stand-in for libGDX's Sprite (com.badlogic.gdx.graphics.g2d.Sprite); the short name is g2d.m.
// Keeps position, size, origin, rotation and colour; drawing does nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public class Sprite extends TextureRegion {
	private float x, y, width, height, originX, originY, rotation;
	private final Color color = new Color(1, 1, 1, 1);

	public Sprite(Texture texture) {
		this(new TextureRegion(texture));
	}

	/** Takes the region's size, with the origin at its centre. */
	public Sprite(TextureRegion region) {
		super(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
		a(regionWidth, regionHeight);
		a();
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
		this.originX = originX;
		this.originY = originY;
	}

	/** setOriginCenter */
	public void a() {
		d(width / 2, height / 2);
	}

	public void setAlpha(float alpha) {
		color.set(color.r, color.g, color.b, alpha);
	}

	/** setAlpha */
	public void a(float alpha) {
		setAlpha(alpha);
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	/** setRotation */
	public void c(float degrees) {
		setRotation(degrees);
	}

	public float getRotation() {
		return rotation;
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
