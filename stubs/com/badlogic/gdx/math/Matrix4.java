// Stand-in for libGDX's Matrix4 (com.badlogic.gdx.math.Matrix4): a 4x4 matrix, column-major in val.
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float[] val = new float[16];

	public Matrix4() {
		idt();
	}

	public Matrix4 idt() {
		java.util.Arrays.fill(val, 0);
		val[0] = 1;
		val[5] = 1;
		val[10] = 1;
		val[15] = 1;
		return this;
	}

	public Matrix4 set(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, val, 0, 16);
		return this;
	}
}
