// Stand-in for libGDX's Color (com.badlogic.gdx.graphics.Color).
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);

	public float r, g, b, a;

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color set(float r, float g, float b, float a) {
		this.r = clamp(r);
		this.g = clamp(g);
		this.b = clamp(b);
		this.a = clamp(a);
		return this;
	}

	public Color cpy() {
		return new Color(r, g, b, a);
	}

	private static float clamp(float value) {
		return value < 0 ? 0 : value > 1 ? 1 : value;
	}

	/** "RRGGBB" or "RRGGBBAA", with or without a leading '#'. */
	public static Color valueOf(String hex) {
		hex = hex.charAt(0) == '#' ? hex.substring(1) : hex;
		float r = Integer.parseInt(hex.substring(0, 2), 16) / 255f;
		float g = Integer.parseInt(hex.substring(2, 4), 16) / 255f;
		float b = Integer.parseInt(hex.substring(4, 6), 16) / 255f;
		float a = hex.length() != 8 ? 1 : Integer.parseInt(hex.substring(6, 8), 16) / 255f;
		return new Color(r, g, b, a);
	}
}
