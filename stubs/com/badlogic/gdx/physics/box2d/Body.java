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
		d.friction = def.friction;
		d.restitution = def.restitution;
		d.density = def.density;
		d.isSensor = def.isSensor;
		d.filter.categoryBits = def.filter.categoryBits & 0xFFFF;
		d.filter.maskBits = def.filter.maskBits & 0xFFFF;
		d.filter.groupIndex = def.filter.groupIndex;
		return new Fixture(body.createFixture(d), this);
	}

	/** A new project vector on every call, so no caller shares it with the body. */
	public Vector2 getPosition() {
		// libGDX instead returns one reused vector that the next call overwrites.
		Vec2 p = body.getPosition();
		return new Vector2(p.x, p.y);
	}

	/** In radians. */
	public float getAngle() {
		return body.getAngle();
	}

	public void setTransform(float x, float y, float angle) {
		body.setTransform(new Vec2(x, y), angle);
	}

	public void setTransform(Vector2 position, float angle) {
		setTransform(position.x, position.y, angle);
	}

	public void setLinearVelocity(float vX, float vY) {
		body.setLinearVelocity(new Vec2(vX, vY));
	}

	public void setAngularVelocity(float omega) {
		body.setAngularVelocity(omega);
	}

	/** An inactive body takes no part in steps and queries. */
	public void setActive(boolean flag) {
		body.setActive(flag);
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}
}
