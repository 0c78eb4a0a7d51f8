// Stand-in for libGDX's Box2D Shape (com.badlogic.gdx.physics.box2d.Shape); the work is done by org.jbox2d.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
	}

	/** Nothing to free, the fixtures keep their own copy. */
	public void dispose() {
	}
}
