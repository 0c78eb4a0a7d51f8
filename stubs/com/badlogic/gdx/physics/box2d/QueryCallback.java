// Stand-in for libGDX's Box2D QueryCallback (com.badlogic.gdx.physics.box2d.QueryCallback).
package com.badlogic.gdx.physics.box2d;

public interface QueryCallback {
	/** Return false to end the query. */
	boolean reportFixture(Fixture fixture);
}
