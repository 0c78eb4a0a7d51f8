// Stand-in for libGDX's Pixmap (com.badlogic.gdx.graphics.Pixmap): RGBA8888 pixels in memory,
// images decoded with javax.imageio.
package com.badlogic.gdx.graphics;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.badlogic.gdx.utils.GdxRuntimeException;

public class Pixmap {
	/** Pixmap.Format. */
	public enum Format {
		RGBA8888
	}

	private final int width;
	private final int height;
	private final Format format;
	/** One RGBA8888 value per pixel, rows from the top. */
	private final int[] pixels;
	private boolean disposed;

	public Pixmap(int width, int height, Format format) {
		this.width = width;
		this.height = height;
		this.format = format;
		pixels = new int[width * height];
	}

	/** Decodes an encoded image (PNG, JPEG...). */
	public Pixmap(byte[] encoded, int offset, int length) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(encoded, offset, length));
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't load pixmap from image data", e);
		}
		if (image == null) {
			throw new GdxRuntimeException("Couldn't load pixmap from image data");
		}
		this.width = image.getWidth();
		this.height = image.getHeight();
		this.format = Format.RGBA8888;
		pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				pixels[y * width + x] = (argb << 8) | (argb >>> 24);
			}
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Format getFormat() {
		return format;
	}

	/** The RGBA8888 value, 0 outside the pixmap. */
	public int getPixel(int x, int y) {
		if (x < 0 || y < 0 || x >= width || y >= height) {
			return 0;
		}
		return pixels[y * width + x];
	}

	/** Sets the RGBA8888 value; outside the pixmap nothing happens. */
	public void drawPixel(int x, int y, int color) {
		if (x >= 0 && y >= 0 && x < width && y < height) {
			pixels[y * width + x] = color;
		}
	}

	/** Copies the area. */
	public void drawPixmap(Pixmap src, int srcX, int srcY, int dstX, int dstY, int w, int h) {
		// Copies without blending, unlike libGDX, whose default SourceOver blending mixes
		// translucent source pixels into the destination.
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				drawPixel(dstX + x, dstY + y, src.getPixel(srcX + x, srcY + y));
			}
		}
	}

	public void dispose() {
		if (disposed) {
			throw new GdxRuntimeException("Pixmap already disposed!");
		}
		disposed = true;
	}
}
