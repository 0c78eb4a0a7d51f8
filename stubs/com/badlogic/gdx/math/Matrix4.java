// Stand-in for libGDX's Matrix4 (com.badlogic.gdx.math.Matrix4): a 4x4 matrix, column-major in val.
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float[] val = new float[16];

	/** The identity. */
	public Matrix4() {
		val[0] = 1;
		val[5] = 1;
		val[10] = 1;
		val[15] = 1;
	}
}
