// Stand-in for gdx-freetype's FreeTypeFontGeneratorLoader
// (com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader): loads a generator from a .ttf file;
// "name.ttf.gen" names the generator of "name.ttf".
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class FreeTypeFontGeneratorLoader extends AssetLoader<FreeTypeFontGenerator, AssetLoaderParameters<FreeTypeFontGenerator>> {
	public FreeTypeFontGeneratorLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public FreeTypeFontGenerator load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<FreeTypeFontGenerator> parameter) {
		if (file.extension().equals("gen")) {
			return new FreeTypeFontGenerator(file.sibling(file.nameWithoutExtension()));
		}
		return new FreeTypeFontGenerator(file);
	}
}
