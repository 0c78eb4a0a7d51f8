// Stand-in for libGDX's Texture under its short name (com.badlogic.gdx.graphics.m); the work is in Texture.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class m extends Texture {
	/** TextureFilter under its short name; Texture maps it onto TextureFilter by name. */
	public enum a_2 {
		Linear
	}

	public m(FileHandle file) {
		super(file);
	}

	public m(k pixmap) {
		super(pixmap);
	}
}
