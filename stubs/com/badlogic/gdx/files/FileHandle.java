// Stand-in for libGDX's FileHandle (com.badlogic.gdx.files.FileHandle): a file of the game's
// internal assets (src/main/assets).
package com.badlogic.gdx.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.badlogic.gdx.utils.GdxRuntimeException;

public class FileHandle {
	private final File root;
	private final String path;

	/** A handle on the path (with '/' separators) under the root directory. */
	public FileHandle(File root, String path) {
		this.root = root;
		this.path = path.replace('\\', '/');
	}

	private File file() {
		return new File(root, path);
	}

	private String name() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public String extension() {
		String name = name();
		int dot = name.lastIndexOf('.');
		return dot == -1 ? "" : name.substring(dot + 1);
	}

	public String nameWithoutExtension() {
		String name = name();
		int dot = name.lastIndexOf('.');
		return dot == -1 ? name : name.substring(0, dot);
	}

	public boolean exists() {
		return file().exists();
	}

	/** Opens the file; a missing file or a directory fails with a GdxRuntimeException. */
	public InputStream read() {
		File file = file();
		if (!file.isFile()) {
			throw new GdxRuntimeException("File not found: " + path + " (Internal)");
		}
		try {
			return new FileInputStream(file);
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path + " (Internal)", e);
		}
	}

	public String readString() {
		try (InputStream in = read()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path + " (Internal)", e);
		}
	}

	/** The file of the given name in the same directory. */
	public FileHandle sibling(String name) {
		int slash = path.lastIndexOf('/');
		return new FileHandle(root, slash == -1 ? name : path.substring(0, slash + 1) + name);
	}

	@Override
	public String toString() {
		return path;
	}
}
