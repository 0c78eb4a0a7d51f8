// Stand-in for libGDX's BitmapFont (com.badlogic.gdx.graphics.g2d.BitmapFont).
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

	public BitmapFontData getData() {
		return data;
	}

	/** The glyph page. */
	public TextureRegion getRegion() {
		return region;
	}

	/**
	 * The colour is not kept here, unlike libGDX, whose font keeps it for drawing.
	 */
	public void setColor(float r, float g, float b, float a) {
	}

	/** Draws nothing. */
	public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
	}

	/** The font's metrics and scale. */
	public static class BitmapFontData {
		private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

		private final Font font;
		public float scaleX = 1;
		private float scaleY = 1;

		/** font: the typeface at its pixel size. */
		public BitmapFontData(Font font) {
			this.font = font;
		}

		public void setScale(float scale) {
			if (scale == 0) {
				throw new IllegalArgumentException("scaleX cannot be 0.");
			}
			scaleX = scale;
			scaleY = scale;
		}

		/** Adds to both scales. */
		public void scale(float amount) {
			setScale(scaleX + amount);
		}

		float width(CharSequence text) {
			return (float) font.getStringBounds(text.toString(), CONTEXT).getWidth() * scaleX;
		}

		/** The height of a capital letter. */
		float capHeight() {
			return (float) font.createGlyphVector(CONTEXT, "H").getVisualBounds().getHeight() * scaleY;
		}
	}
}
