// Stand-in for libGDX's TextureLoader (com.badlogic.gdx.assets.loaders.TextureLoader): a Texture from an image file;
// a missing file fails.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class TextureLoader extends AssetLoader<Texture, AssetLoaderParameters<Texture>> {
	public TextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Texture load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Texture> parameter) {
		// Parameters are ignored here, unlike libGDX.
		return new Texture(file);
	}
}
