// Stand-in for libGDX's FileHandleResolver (com.badlogic.gdx.assets.loaders.FileHandleResolver).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

public interface FileHandleResolver {
	FileHandle resolve(String fileName);
}
