// Stand-in for libGDX's GlyphLayout under its short name (com.badlogic.gdx.graphics.g2d.e): the size of a text
// in a font.
package com.badlogic.gdx.graphics.g2d;

public class e {
	/** width */
	public float b;
	/** height */
	public float c;

	public e(BitmapFont font, CharSequence text) {
		b = font.f().width(text);
		c = font.f().capHeight();
	}
}
