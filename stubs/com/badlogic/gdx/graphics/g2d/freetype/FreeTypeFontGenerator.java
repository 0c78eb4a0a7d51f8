// Stand-in for gdx-freetype's FreeTypeFontGenerator (com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator).
// The TrueType file is read with java.awt.Font; fonts made from it measure text but draw nothing.
package com.badlogic.gdx.graphics.g2d.freetype;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Pixmap;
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
	public com.badlogic.gdx.graphics.g2d.BitmapFont generateFont(FreeTypeFontParameter parameter) {
		// Only the size is used here; color, border and shadow are ignored, unlike gdx-freetype.
		BitmapFont.BitmapFontData data = new BitmapFont.BitmapFontData(font.deriveFont((float) parameter.size));
		return new com.badlogic.gdx.graphics.g2d.BitmapFont(data, new TextureRegion(new Texture(1024, 1024, Pixmap.Format.RGBA8888)));
	}

	/** FreeTypeFontParameter. */
	public static class FreeTypeFontParameter {
		/** In pixels. */
		public int size = 16;
		public Color color = Color.WHITE;
		public float borderWidth;
		public Color borderColor;
		public int shadowOffsetX;
		public int shadowOffsetY;
		public Color shadowColor;
	}
}
