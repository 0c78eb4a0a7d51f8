// Stand-in for libGDX's Files (com.badlogic.gdx.Files): internal files are read from
// src/main/assets under the working directory.
package com.badlogic.gdx;

import java.io.File;

import com.badlogic.gdx.files.FileHandle;

public class Files {
	private final File internalRoot = new File("src/main/assets");

	public FileHandle internal(String path) {
		return new FileHandle(internalRoot, path);
	}
}
