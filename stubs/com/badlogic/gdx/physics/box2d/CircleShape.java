// Stand-in for libGDX's Box2D CircleShape (com.badlogic.gdx.physics.box2d.CircleShape); the work is done by org.jbox2d.
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(float radius) {
		shape.setRadius(radius);
	}
}
