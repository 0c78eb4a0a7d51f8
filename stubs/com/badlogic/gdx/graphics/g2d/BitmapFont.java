// Stand-in for libGDX's BitmapFont (com.badlogic.gdx.graphics.g2d.BitmapFont); the short name is g2d.c_2.
// Glyph drawing does nothing; the scale is kept, and text is measured with the font's outlines.
package com.badlogic.gdx.graphics.g2d;

import java.awt.Font;
import java.awt.font.FontRenderContext;


public class BitmapFont {
	private final BitmapFontData data;
	private final TextureRegion region;

	public BitmapFont(BitmapFontData data, TextureRegion region) {
		this.data = data;
		this.region = region;
	}

	/** getData */
	public BitmapFontData f() {
		return data;
	}

	/** getRegion: the glyph page. */
	public TextureRegion b() {
		return region;
	}

	/** setColor */
	public void a(float r, float g, float b, float a) {
	}

	/** Draws nothing. */
	public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
	}

	/** draw */
	public void a(SpriteBatch batch, CharSequence text, float x, float y) {
		draw(batch, text, x, y);
	}

	/** The font's metrics and scale. */
	public static class BitmapFontData {
		private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

		private final Font font;
		/** scaleX */
		public float n = 1;
		private float scaleY = 1;

		/** font: the typeface at its pixel size. */
		public BitmapFontData(Font font) {
			this.font = font;
		}

		/** setScale */
		public void a(float scale) {
			if (scale == 0) {
				throw new IllegalArgumentException("scaleX cannot be 0.");
			}
			n = scale;
			scaleY = scale;
		}

		/** scale(amount): adds to both scales. */
		public void b(float amount) {
			a(n + amount);
		}

		float width(CharSequence text) {
			return (float) font.getStringBounds(text.toString(), CONTEXT).getWidth() * n;
		}

		/** The height of a capital letter. */
		float capHeight() {
			return (float) font.createGlyphVector(CONTEXT, "H").getVisualBounds().getHeight() * scaleY;
		}
	}
}
