// Stand-in for libGDX's ShapeRenderer (com.badlogic.gdx.graphics.glutils.ShapeRenderer); the short name is
// glutils.r. Drawing does nothing; the shape type, colour and projection matrix are kept.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
	public enum ShapeType {
		Line, Filled
	}

	private final Matrix4 projectionMatrix = new Matrix4();
	private final Color color = new Color(1, 1, 1, 1);
	private ShapeType shapeType;

	/** setProjectionMatrix: copies the matrix. */
	public void a(Matrix4 matrix) {
		projectionMatrix.set(matrix);
	}

	/** begin(type) */
	public void a(ShapeType type) {
		shapeType = type;
	}

	/** begin(type) with the shape type enum's short name. */
	public void a(r.a_2 type) {
		a(ShapeType.valueOf(type.name()));
	}

	/** set(type): switches the shape type while drawing. */
	public void b(ShapeType type) {
		shapeType = type;
	}

	/** end */
	public void a() {
		shapeType = null;
	}

	public void setColor(Color tint) {
		color.set(tint.r, tint.g, tint.b, tint.a);
	}

	/** setColor(tint) */
	public void a(Color tint) {
		setColor(tint);
	}

	/** setColor(r, g, b, a) */
	public void a(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	/** rect(x, y, width, height): draws nothing. */
	public void b(float x, float y, float width, float height) {
	}

	/** circle(x, y, radius, segments): draws nothing. */
	public void a(float x, float y, float radius, int segments) {
	}
}
