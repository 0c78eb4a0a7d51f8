// Stand-in for libGDX's OrthographicCamera (com.badlogic.gdx.graphics.OrthographicCamera): looking down -z with +y up,
// no rotation and zoom 1, as the game leaves it.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
	private static final float NEAR = 0;
	private static final float FAR = 100;

	public final Vector3 position = new Vector3();
	/** Projection times view; update() sets it. */
	public final Matrix4 combined = new Matrix4();
	public float viewportWidth;
	public float viewportHeight;

	/** Recomputes combined from the position and viewport size. */
	public void update() {
		float[] m = combined.val;
		java.util.Arrays.fill(m, 0);
		m[0] = 2 / viewportWidth;
		m[5] = 2 / viewportHeight;
		m[10] = -2 / (FAR - NEAR);
		m[12] = -m[0] * position.x;
		m[13] = -m[5] * position.y;
		m[14] = -(FAR + NEAR) / (FAR - NEAR) - m[10] * position.z;
		m[15] = 1;
	}

	/** Screen pixels (y down, the whole screen as viewport) to world coordinates, in place. */
	public Vector3 unproject(Vector3 screen) {
		float x = screen.x;
		float y = Gdx.graphics.getHeight() - screen.y - 1;
		float ndcX = 2 * x / Gdx.graphics.getWidth() - 1;
		float ndcY = 2 * y / Gdx.graphics.getHeight() - 1;
		float ndcZ = 2 * screen.z - 1;
		float[] m = combined.val;
		return screen.set((ndcX - m[12]) / m[0], (ndcY - m[13]) / m[5], (ndcZ - m[14]) / m[10]);
	}
}
