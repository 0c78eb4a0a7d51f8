// Stand-in for libGDX's TextureAtlasLoader (com.badlogic.gdx.assets.loaders.TextureAtlasLoader): a TextureAtlas from
// its .atlas file and page images; a missing file fails.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureAtlasLoader extends AssetLoader<TextureAtlas, AssetLoaderParameters<TextureAtlas>> {
	public TextureAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public TextureAtlas load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<TextureAtlas> parameter) {
		// Pages are not listed as dependencies, unlike libGDX.
		return new TextureAtlas(file);
	}
}
