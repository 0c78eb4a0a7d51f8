// Stand-in for libGDX's TextureRegion under its short name (com.badlogic.gdx.graphics.g2d.p); the work is in
// TextureRegion.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class p extends TextureRegion {
	public p(Texture texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}
}
