// Stand-in for libGDX's Sprite under its short name (com.badlogic.gdx.graphics.g2d.m); the work is in Sprite.
package com.badlogic.gdx.graphics.g2d;

public class m extends Sprite {
	public m(TextureRegion region) {
		super(region);
	}
}
