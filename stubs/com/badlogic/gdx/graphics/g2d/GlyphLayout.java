// Stand-in for libGDX's GlyphLayout (com.badlogic.gdx.graphics.g2d.GlyphLayout): the size of a text
// in a font.
package com.badlogic.gdx.graphics.g2d;

public class GlyphLayout {
	public float width;
	public float height;

	public GlyphLayout(BitmapFont font, CharSequence text) {
		width = font.getData().width(text);
		height = font.getData().capHeight();
	}
}
