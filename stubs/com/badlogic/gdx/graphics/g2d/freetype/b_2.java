// Stand-in for gdx-freetype's FreeTypeFontGeneratorLoader under its short name
// (com.badlogic.gdx.graphics.g2d.freetype.b_2): loads a generator from a .ttf file; "name.ttf.gen" names the
// generator of "name.ttf".
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class b_2 extends AssetLoader<a_2, AssetLoaderParameters<a_2>> {
	public b_2(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public a_2 load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<a_2> parameter) {
		if (file.extension().equals("gen")) {
			return new a_2(file.sibling(file.nameWithoutExtension()));
		}
		return new a_2(file);
	}
}
