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

	public File file() {
		return path.isEmpty() ? root : new File(root, path);
	}

	public String path() {
		return path;
	}

	public String name() {
		int slash = path.lastIndexOf('/');
		return slash == -1 ? path : path.substring(slash + 1);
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

	public long length() {
		return file().length();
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

	public byte[] readBytes() {
		try (InputStream in = read()) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path + " (Internal)", e);
		}
	}

	public String readString() {
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	public FileHandle parent() {
		int slash = path.lastIndexOf('/');
		return new FileHandle(root, slash == -1 ? "" : path.substring(0, slash));
	}

	public FileHandle child(String name) {
		return new FileHandle(root, path.isEmpty() ? name : path + "/" + name);
	}

	public FileHandle sibling(String name) {
		return parent().child(name);
	}

	@Override
	public String toString() {
		return path;
	}
}
