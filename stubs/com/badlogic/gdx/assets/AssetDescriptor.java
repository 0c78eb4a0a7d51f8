// Stand-in for libGDX's AssetDescriptor (com.badlogic.gdx.assets.AssetDescriptor): an asset to load, named by file,
// type and parameters; loaders give these for the assets they depend on.
package com.badlogic.gdx.assets;

public class AssetDescriptor<T> {
	public final String fileName;
	public final Class<T> type;
	public final AssetLoaderParameters<T> params;

	public AssetDescriptor(String fileName, Class<T> type) {
		this(fileName, type, null);
	}

	public AssetDescriptor(String fileName, Class<T> type, AssetLoaderParameters<T> params) {
		this.fileName = fileName.replace('\\', '/');
		this.type = type;
		this.params = params;
	}

	@Override
	public String toString() {
		return fileName + ", " + type.getName();
	}
}
