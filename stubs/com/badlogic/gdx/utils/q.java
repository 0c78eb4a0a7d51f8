// Stand-in for libGDX's NumberUtils (com.badlogic.gdx.utils.NumberUtils) under its short name.
package com.badlogic.gdx.utils;

public class q {
	/** floatToIntBits. */
	public static int a(float value) {
		return Float.floatToIntBits(value);
	}
}
