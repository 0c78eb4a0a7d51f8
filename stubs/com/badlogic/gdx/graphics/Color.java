// Stand-in for libGDX's Color (com.badlogic.gdx.graphics.Color); the short name is graphics.b_2.
package com.badlogic.gdx.graphics;

public class Color {
	/** The constants are made as the short-named class, so they also fit parameters of that type. */
	public static final b_2 c = new b_2(1, 1, 1, 1); // WHITE
	public static final b_2 n = new b_2(0, 1, 0, 1); // GREEN
	public static final b_2 z = new b_2(1, 0, 0, 1); // RED

	public float r, g, b, a;
	/** r, g, b under the short names the code reads; set() keeps them equal to r, g, b. */
	public float I, J, K;

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color set(float r, float g, float b, float a) {
		this.r = clamp(r);
		this.g = clamp(g);
		this.b = clamp(b);
		this.a = clamp(a);
		I = this.r;
		J = this.g;
		K = this.b;
		return this;
	}

	public Color cpy() {
		return new Color(r, g, b, a);
	}

	private static float clamp(float value) {
		return value < 0 ? 0 : value > 1 ? 1 : value;
	}

	/** valueOf: "RRGGBB" or "RRGGBBAA", with or without a leading '#'. */
	public static b_2 a(String hex) {
		hex = hex.charAt(0) == '#' ? hex.substring(1) : hex;
		float r = Integer.parseInt(hex.substring(0, 2), 16) / 255f;
		float g = Integer.parseInt(hex.substring(2, 4), 16) / 255f;
		float b = Integer.parseInt(hex.substring(4, 6), 16) / 255f;
		float a = hex.length() != 8 ? 1 : Integer.parseInt(hex.substring(6, 8), 16) / 255f;
		return new b_2(r, g, b, a);
	}

	public static Color valueOf(String hex) {
		return a(hex);
	}
}
