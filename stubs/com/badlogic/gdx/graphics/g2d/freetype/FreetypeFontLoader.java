// Stand-in for gdx-freetype's FreetypeFontLoader (com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader):
// makes a BitmapFont from the generator of the parameter's .ttf file, which is loaded first.
package com.badlogic.gdx.graphics.g2d.freetype;

import java.util.List;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FreetypeFontLoader extends AssetLoader<BitmapFont, FreetypeFontLoader.FreeTypeFontLoaderParameter> {
	public FreetypeFontLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public List<AssetDescriptor<?>> getDependencies(String fileName, FileHandle file, FreeTypeFontLoaderParameter parameter) {
		if (parameter == null) {
			throw new RuntimeException("FreetypeFontParameter must be set in AssetManager#load to point at a TTF file!");
		}
		return List.of(new AssetDescriptor<>(parameter.fontFileName + ".gen", com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.class));
	}

	@Override
	public BitmapFont load(AssetManager manager, String fileName, FileHandle file, FreeTypeFontLoaderParameter parameter) {
		// A null parameter ends in a NullPointerException here; libGDX checks it again and throws
		// the RuntimeException used in getDependencies.
		return manager.get(parameter.fontFileName + ".gen", com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.class).generateFont(parameter.fontParameters);
	}

	public static class FreeTypeFontLoaderParameter extends AssetLoaderParameters<BitmapFont> {
		public String fontFileName;
		public FreeTypeFontGenerator.FreeTypeFontParameter fontParameters = new FreeTypeFontGenerator.FreeTypeFontParameter();
	}
}
