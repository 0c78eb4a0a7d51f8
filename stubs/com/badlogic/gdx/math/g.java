// Stand-in for libGDX's Polygon under its short name (com.badlogic.gdx.math.g).
package com.badlogic.gdx.math;

public class g extends Polygon {
	public g(float[] vertices) {
		super(vertices);
	}
}
