// Stand-in for libGDX's Vector3 (com.badlogic.gdx.math.Vector3), with the short member names the code uses.
package com.badlogic.gdx.math;

public class Vector3 {
	/** x. */
	public float a;
	/** y. */
	public float b;
	/** z. */
	public float c;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		a(x, y, z);
	}

	/** set(x, y, z). */
	public Vector3 a(float x, float y, float z) {
		this.a = x;
		this.b = y;
		this.c = z;
		return this;
	}

	/** cpy(). */
	public Vector3 a() {
		return new Vector3(a, b, c);
	}

	/** sub(other). */
	public Vector3 c(Vector3 other) {
		return a(a - other.a, b - other.b, c - other.c);
	}
}
