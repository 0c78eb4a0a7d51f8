// Stand-in for libGDX's NumberUtils (com.badlogic.gdx.utils.NumberUtils).
package com.badlogic.gdx.utils;

public class NumberUtils {
	public static int floatToIntBits(float value) {
		return Float.floatToIntBits(value);
	}
}
