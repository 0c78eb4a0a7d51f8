// Stand-in for libGDX's ShapeRenderer under its short name (com.badlogic.gdx.graphics.glutils.r); the work is in
// ShapeRenderer.
package com.badlogic.gdx.graphics.glutils;

public class r extends ShapeRenderer {
	/** ShapeType under its short name; ShapeRenderer maps it onto ShapeType by name. */
	public enum a_2 {
		Filled
	}
}
