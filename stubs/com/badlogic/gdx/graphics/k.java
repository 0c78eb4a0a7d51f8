// Stand-in for libGDX's Pixmap under its short name (com.badlogic.gdx.graphics.k): RGBA8888 pixels in memory,
// images decoded with javax.imageio.
package com.badlogic.gdx.graphics;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.badlogic.gdx.utils.GdxRuntimeException;

public class k {
	/** Pixmap.Format. */
	public enum c_2 {
		RGBA8888
	}

	private final int width;
	private final int height;
	private final c_2 format;
	/** One RGBA8888 value per pixel, rows from the top. */
	private final int[] pixels;
	private boolean disposed;

	public k(int width, int height, c_2 format) {
		this.width = width;
		this.height = height;
		this.format = format;
		pixels = new int[width * height];
	}

	/** Decodes an encoded image (PNG, JPEG...). */
	public k(byte[] encoded, int offset, int length) {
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
		this.format = c_2.RGBA8888;
		pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				pixels[y * width + x] = (argb << 8) | (argb >>> 24);
			}
		}
	}

	/** getWidth */
	public int b() {
		return width;
	}

	/** getHeight */
	public int c() {
		return height;
	}

	/** getFormat */
	public c_2 i() {
		return format;
	}

	/** getPixel: the RGBA8888 value, 0 outside the pixmap. */
	public int a(int x, int y) {
		if (x < 0 || y < 0 || x >= width || y >= height) {
			return 0;
		}
		return pixels[y * width + x];
	}

	/** drawPixel: sets the RGBA8888 value; outside the pixmap nothing happens. */
	public void a(int x, int y, int color) {
		if (x >= 0 && y >= 0 && x < width && y < height) {
			pixels[y * width + x] = color;
		}
	}

	/** drawPixmap(src, srcX, srcY, dstX, dstY, width, height): copies the area. */
	public void a(k src, int srcX, int srcY, int dstX, int dstY, int w, int h) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				a(dstX + x, dstY + y, src.a(srcX + x, srcY + y));
			}
		}
	}

	/** dispose */
	public void e() {
		if (disposed) {
			throw new GdxRuntimeException("Pixmap already disposed!");
		}
		disposed = true;
	}
}
