// Stand-in for libGDX's ShapeRenderer (com.badlogic.gdx.graphics.glutils.ShapeRenderer). Drawing does
// nothing, so nothing the calls set is kept.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
	public enum ShapeType {
		Line, Filled
	}

	public void setProjectionMatrix(Matrix4 matrix) {
	}

	/**
	 * Begin and end are not checked in pairs, unlike libGDX.
	 */
	public void begin(ShapeType type) {
	}

	/** Switches the shape type while drawing. */
	public void set(ShapeType type) {
	}

	public void end() {
	}

	public void setColor(Color tint) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	/** Draws nothing. */
	public void rect(float x, float y, float width, float height) {
	}

	/** Draws nothing. */
	public void circle(float x, float y, float radius, int segments) {
	}
}
