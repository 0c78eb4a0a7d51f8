// Stand-in for libGDX's Color under its short name (com.badlogic.gdx.graphics.b_2); the work is in Color.
package com.badlogic.gdx.graphics;

public class b_2 extends Color {
	/** BLACK; it has to live here because Color's own "b" is the blue component. */
	public static final b_2 b = new b_2(0, 0, 0, 1);

	public b_2(float r, float g, float b, float a) {
		super(r, g, b, a);
	}
}
