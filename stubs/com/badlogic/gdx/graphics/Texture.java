// Stand-in for libGDX's Texture (com.badlogic.gdx.graphics.Texture); the short name is graphics.m.
// Nothing goes to a GPU: a texture keeps its image's size.
package com.badlogic.gdx.graphics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class Texture {
	public enum TextureFilter {
		Linear
	}

	private final int width;
	private final int height;

	/** Reads the size from the image file; a missing or unreadable file fails. */
	public Texture(FileHandle file) {
		try (InputStream in = file.read(); ImageInputStream image = ImageIO.createImageInputStream(in)) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(image);
			if (!readers.hasNext()) {
				throw new GdxRuntimeException("Couldn't load file: " + file);
			}
			ImageReader reader = readers.next();
			reader.setInput(image);
			width = reader.getWidth(0);
			height = reader.getHeight(0);
			reader.dispose();
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't load file: " + file, e);
		}
	}

	public Texture(k pixmap) {
		this(pixmap.b(), pixmap.c(), pixmap.i());
	}

	public Texture(int width, int height, k.c_2 format) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** getHeight (the code uses it for a square texture's width and height alike). */
	public int a() {
		return getHeight();
	}

	/** setFilter(min, mag): nothing is drawn, so nothing is filtered. */
	public void a(TextureFilter min, TextureFilter mag) {
	}

	/** setFilter with the filter enum's short name. */
	public void a(m.a_2 min, m.a_2 mag) {
		a(TextureFilter.valueOf(min.name()), TextureFilter.valueOf(mag.name()));
	}
}
