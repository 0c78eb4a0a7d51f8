// Stand-in for libGDX's Box2D BodyDef (com.badlogic.gdx.physics.box2d.BodyDef).
package com.badlogic.gdx.physics.box2d;

import ooo.vazana.games.util.Vector2;

public class BodyDef {
	/**
	 * No DynamicBody here, unlike libGDX.
	 */
	public enum BodyType {
		StaticBody, KinematicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
}
