// Stand-in for libGDX's Texture (com.badlogic.gdx.graphics.Texture).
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

	public Texture(Pixmap pixmap) {
		this(pixmap.getWidth(), pixmap.getHeight(), pixmap.getFormat());
	}

	public Texture(int width, int height, Pixmap.Format format) {
		// The format is ignored, unlike libGDX, which builds a GPU texture in it.
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Nothing is drawn, so nothing is filtered. */
	public void setFilter(TextureFilter min, TextureFilter mag) {
	}
}
