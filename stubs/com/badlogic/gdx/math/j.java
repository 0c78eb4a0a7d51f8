// Stand-in for libGDX's Rectangle (com.badlogic.gdx.math.Rectangle) under its short name.
package com.badlogic.gdx.math;

public class j {
	public float x;
	public float y;
	public float width;
	public float height;

	public j(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** contains(x, y): edges included. */
	public boolean a(float x, float y) {
		return this.x <= x && this.x + this.width >= x && this.y <= y && this.y + this.height >= y;
	}
}
