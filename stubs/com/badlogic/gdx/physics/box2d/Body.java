// Stand-in for libGDX's Box2D Body (com.badlogic.gdx.physics.box2d.Body); the work is done by org.jbox2d.
package com.badlogic.gdx.physics.box2d;

import ooo.vazana.games.util.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body body;
	private Object userData;

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
		body.setUserData(this);
	}

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
		d.shape = def.shape.shape;
		d.friction = def.b;
		d.restitution = def.c;
		d.density = def.d;
		d.isSensor = def.isSensor;
		d.filter.categoryBits = def.filter.a & 0xFFFF;
		d.filter.maskBits = def.filter.b & 0xFFFF;
		d.filter.groupIndex = def.filter.c;
		return new Fixture(body.createFixture(d), this);
	}

	/** A new project vector on every call, so no caller shares it with the body. */
	public Vector2 getPosition() {
		Vec2 p = body.getPosition();
		return new Vector2(p.x, p.y);
	}

	/** getPosition. */
	public Vector2 a() {
		return getPosition();
	}

	/** In radians. */
	public float getAngle() {
		return body.getAngle();
	}

	/** getAngle. */
	public float b() {
		return getAngle();
	}

	public void setTransform(float x, float y, float angle) {
		body.setTransform(new Vec2(x, y), angle);
	}

	/** setTransform. */
	public void a(float x, float y, float angle) {
		setTransform(x, y, angle);
	}

	/** setTransform(position, angle). */
	public void a(Vector2 position, float angle) {
		setTransform(position.x, position.y, angle);
	}

	/** setLinearVelocity. */
	public void a(float vX, float vY) {
		body.setLinearVelocity(new Vec2(vX, vY));
	}

	/** setAngularVelocity. */
	public void a(float omega) {
		body.setAngularVelocity(omega);
	}

	/** setActive: an inactive body takes no part in steps and queries. */
	public void a(boolean flag) {
		body.setActive(flag);
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	/** setUserData. */
	public void a(Object userData) {
		setUserData(userData);
	}

	/** getUserData. */
	public Object e() {
		return userData;
	}
}
