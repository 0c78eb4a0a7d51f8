// Stand-in for gdx-freetype's FreeTypeFontGenerator under its short name
// (com.badlogic.gdx.graphics.g2d.freetype.a_2); the work is in FreeTypeFontGenerator.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;

public class a_2 extends FreeTypeFontGenerator {
	public a_2(FileHandle fontFile) {
		super(fontFile);
	}
}
