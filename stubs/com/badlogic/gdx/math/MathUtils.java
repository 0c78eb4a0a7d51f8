// Stand-in for libGDX's MathUtils (com.badlogic.gdx.math.MathUtils).
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
	public static final float PI = 3.1415927f;
	public static final float radiansToDegrees = 180f / PI;
	public static final float degreesToRadians = PI / 180;

	private static final Random random = new Random();

	/** A random number between start and end, both included. */
	public static int random(int start, int end) {
		return start + random.nextInt(end - start + 1);
	}

	/** A random number between start (included) and end (excluded). */
	public static float random(float start, float end) {
		return start + random.nextFloat() * (end - start);
	}

	public static int clamp(int value, int min, int max) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}

	public static float clamp(float value, float min, float max) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}

	/** The smallest power of two that is not below the value. */
	public static int nextPowerOfTwo(int value) {
		if (value == 0) {
			return 1;
		}
		value--;
		value |= value >> 1;
		value |= value >> 2;
		value |= value >> 4;
		value |= value >> 8;
		value |= value >> 16;
		return value + 1;
	}

	public static int floor(float value) {
		return (int) Math.floor(value);
	}

	public static int ceil(float value) {
		return (int) Math.ceil(value);
	}

	/** Rounds to the nearest integer, halves upwards. */
	public static int round(float value) {
		return (int) Math.floor(value + 0.5f);
	}
}
