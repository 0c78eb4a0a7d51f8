// Stand-in for libGDX's Vector3 (com.badlogic.gdx.math.Vector3).
package com.badlogic.gdx.math;

public class Vector3 {
	public float x;
	public float y;
	public float z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 cpy() {
		return new Vector3(x, y, z);
	}

	public Vector3 sub(Vector3 other) {
		return set(x - other.x, y - other.y, z - other.z);
	}
}
