// Stand-in for libGDX's OrthographicCamera (com.badlogic.gdx.graphics.OrthographicCamera), with the short member
// names the code uses: looking down -z with +y up, no rotation and zoom 1, as the game leaves it.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
	private static final float NEAR = 0;
	private static final float FAR = 100;

	/** position */
	public final Vector3 a = new Vector3();
	/** combined (projection times view); update() sets it. */
	public final Matrix4 combined = new Matrix4();
	/** combined under its short name: the same matrix. */
	public final Matrix4 f = combined;
	/** viewportWidth */
	public float j;
	/** viewportHeight */
	public float k;

	/** update: recomputes combined from the position and viewport size. */
	public void a() {
		float[] m = combined.val;
		java.util.Arrays.fill(m, 0);
		m[0] = 2 / j;
		m[5] = 2 / k;
		m[10] = -2 / (FAR - NEAR);
		m[12] = -m[0] * a.a;
		m[13] = -m[5] * a.b;
		m[14] = -(FAR + NEAR) / (FAR - NEAR) - m[10] * a.c;
		m[15] = 1;
	}

	/** unproject: screen pixels (y down, the whole screen as viewport) to world coordinates, in place. */
	public Vector3 a(Vector3 screen) {
		float x = screen.a;
		float y = Gdx.graphics.getHeight() - screen.b - 1;
		float ndcX = 2 * x / Gdx.graphics.getWidth() - 1;
		float ndcY = 2 * y / Gdx.graphics.getHeight() - 1;
		float ndcZ = 2 * screen.c - 1;
		float[] m = combined.val;
		return screen.a((ndcX - m[12]) / m[0], (ndcY - m[13]) / m[5], (ndcZ - m[14]) / m[10]);
	}
}
