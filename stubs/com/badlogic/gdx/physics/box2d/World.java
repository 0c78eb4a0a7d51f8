// Stand-in for libGDX's Box2D World (com.badlogic.gdx.physics.box2d.World); the work is done by org.jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.utils.Array;
import ooo.vazana.games.util.Vector2;
import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;

public class World {
	final org.jbox2d.dynamics.World world;

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
		world.setAllowSleep(doSleep);
	}

	public void setContinuousPhysics(boolean flag) {
		world.setContinuousPhysics(flag);
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef d = new org.jbox2d.dynamics.BodyDef();
		d.type = def.type == BodyDef.BodyType.StaticBody ? org.jbox2d.dynamics.BodyType.STATIC
				: org.jbox2d.dynamics.BodyType.KINEMATIC;
		d.position.set(def.position.x, def.position.y);
		return new Body(world.createBody(d));
	}

	public void destroyBody(Body body) {
		world.destroyBody(body.body);
	}

	/** Fills the array with every body of the world. */
	public void getBodies(Array<Body> bodies) {
		bodies.clear();
		for (org.jbox2d.dynamics.Body b = world.getBodyList(); b != null; b = b.getNext()) {
			bodies.add((Body) b.getUserData());
		}
	}

	/** True while a step is running. */
	public boolean isLocked() {
		return world.isLocked();
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}

	public void QueryAABB(final QueryCallback callback, float lowerX, float lowerY, float upperX, float upperY) {
		world.queryAABB(new org.jbox2d.callbacks.QueryCallback() {
			@Override
			public boolean reportFixture(org.jbox2d.dynamics.Fixture fixture) {
				return callback.reportFixture((Fixture) fixture.getUserData());
			}
		}, new AABB(new Vec2(lowerX, lowerY), new Vec2(upperX, upperY)));
	}
}
