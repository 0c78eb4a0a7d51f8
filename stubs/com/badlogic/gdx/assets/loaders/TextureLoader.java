// Stand-in for libGDX's TextureLoader (com.badlogic.gdx.assets.loaders.TextureLoader): a Texture from an image file;
// a missing file fails.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.m;

public class TextureLoader extends AssetLoader<m, AssetLoaderParameters<m>> {
	public TextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public m load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<m> parameter) {
		return new m(file);
	}
}
