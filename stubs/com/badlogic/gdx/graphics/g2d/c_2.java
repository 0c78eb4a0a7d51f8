// Stand-in for libGDX's BitmapFont under its short name (com.badlogic.gdx.graphics.g2d.c_2); the work is in
// BitmapFont.
package com.badlogic.gdx.graphics.g2d;

public class c_2 extends BitmapFont {
	public c_2(BitmapFontData data, TextureRegion region) {
		super(data, region);
	}
}
