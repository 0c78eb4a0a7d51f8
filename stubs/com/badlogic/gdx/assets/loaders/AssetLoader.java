// Stand-in for libGDX's AssetLoader (com.badlogic.gdx.assets.loaders.AssetLoader), loading on the calling thread:
// the manager first loads what getDependencies names, then calls load.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

import java.util.List;

public abstract class AssetLoader<T, P extends AssetLoaderParameters<T>> {
	private final FileHandleResolver resolver;

	public AssetLoader(FileHandleResolver resolver) {
		this.resolver = resolver;
	}

	public FileHandle resolve(String fileName) {
		return resolver.resolve(fileName);
	}

	/** The assets to load before this one; null or empty for none. */
	public List<AssetDescriptor<?>> getDependencies(String fileName, FileHandle file, P parameter) {
		// No dependencies by default; in libGDX each loader must define this.
		return null;
	}

	/** Makes the asset; a file that can't be read fails with a GdxRuntimeException. */
	public abstract T load(AssetManager manager, String fileName, FileHandle file, P parameter);
}
