// Stand-in for libGDX's Box2D Fixture (com.badlogic.gdx.physics.box2d.Fixture); the work is done by org.jbox2d.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final Body body;

	Fixture(org.jbox2d.dynamics.Fixture fixture, Body body) {
		this.body = body;
		fixture.setUserData(this);
	}

	public Body getBody() {
		return body;
	}
}
