// Stand-in for libGDX's Box2D FixtureDef (com.badlogic.gdx.physics.box2d.FixtureDef).
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	/** friction. */
	public float b = 0.2f;
	/** restitution. */
	public float c = 0;
	/** density. */
	public float d = 0;
	public boolean isSensor = false;
	public final Filter filter = new Filter();
}
