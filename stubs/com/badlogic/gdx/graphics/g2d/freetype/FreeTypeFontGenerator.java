// Stand-in for gdx-freetype's FreeTypeFontGenerator (com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator);
// the short name is freetype.a_2. The TrueType file is read with java.awt.Font; fonts made from it measure
// text but draw nothing.
package com.badlogic.gdx.graphics.g2d.freetype;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class FreeTypeFontGenerator {
	private final Font font;

	/** Reads the font file; a missing or broken file fails. */
	public FreeTypeFontGenerator(FileHandle fontFile) {
		try (InputStream in = fontFile.read()) {
			font = Font.createFont(Font.TRUETYPE_FONT, in);
		} catch (IOException | FontFormatException e) {
			throw new GdxRuntimeException("Couldn't load font: " + fontFile, e);
		}
	}

	/** Frees the generator; the font read here holds nothing native. */
	public void dispose() {
	}

	/** A font of the parameter's pixel size, with an (empty) glyph page. */
	public com.badlogic.gdx.graphics.g2d.c_2 generateFont(FreeTypeFontParameter parameter) {
		BitmapFont.BitmapFontData data = new BitmapFont.BitmapFontData(font.deriveFont((float) parameter.a));
		return new com.badlogic.gdx.graphics.g2d.c_2(data, new TextureRegion(new Texture(1024, 1024, k.c_2.RGBA8888)));
	}

	/** FreeTypeFontParameter, with the short field names the code sets. */
	public static class FreeTypeFontParameter {
		/** size in pixels */
		public int a = 16;
		/** color */
		public Color d = Color.c;
		/** borderWidth */
		public float g;
		/** borderColor */
		public Color h;
		/** shadowOffsetX */
		public int k;
		/** shadowOffsetY */
		public int l;
		/** shadowColor */
		public Color m_2;
	}
}
