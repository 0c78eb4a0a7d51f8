// Stand-in for libGDX's ShapeRenderer (com.badlogic.gdx.graphics.glutils.ShapeRenderer); the short name is
// glutils.r. Drawing does nothing, so nothing the calls set is kept.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
	public enum ShapeType {
		Line, Filled
	}

	/** setProjectionMatrix */
	public void a(Matrix4 matrix) {
	}

	/** begin(type) */
	public void a(ShapeType type) {
	}

	/** begin(type) with the shape type enum's short name. */
	public void a(r.a_2 type) {
		a(ShapeType.valueOf(type.name()));
	}

	/** set(type): switches the shape type while drawing. */
	public void b(ShapeType type) {
	}

	/** end */
	public void a() {
	}

	public void setColor(Color tint) {
	}

	/** setColor(tint) */
	public void a(Color tint) {
		setColor(tint);
	}

	/** setColor(r, g, b, a) */
	public void a(float r, float g, float b, float a) {
	}

	/** rect(x, y, width, height): draws nothing. */
	public void b(float x, float y, float width, float height) {
	}

	/** circle(x, y, radius, segments): draws nothing. */
	public void a(float x, float y, float radius, int segments) {
	}
}
