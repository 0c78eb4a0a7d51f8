// Stand-in for libGDX's Polygon (com.badlogic.gdx.math.Polygon).
package com.badlogic.gdx.math;

public class Polygon {
	private float[] vertices;

	public Polygon() {
		vertices = new float[0];
	}

	/** Vertices as x,y pairs; at least 3 points. */
	public Polygon(float[] vertices) {
		setVertices(vertices);
	}

	public void setVertices(float[] vertices) {
		if (vertices.length < 6) {
			throw new IllegalArgumentException("polygons must contain at least 3 points.");
		}
		this.vertices = vertices;
	}

	public float[] getVertices() {
		return vertices;
	}
}
