// Stand-in for libGDX's TextureAtlas under its short name (com.badlogic.gdx.graphics.g2d.o); the work is in
// TextureAtlas.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class o extends TextureAtlas {
	public o(FileHandle packFile) {
		super(packFile);
	}

	/** AtlasRegion: a named region of a page; index is -1 when the region is not one of a numbered series. */
	public static class a_2 extends p {
		public final String name;
		public int index = -1;

		public a_2(Texture page, String name) {
			super(page, 0, 0, 0, 0);
			this.name = name;
		}
	}
}
