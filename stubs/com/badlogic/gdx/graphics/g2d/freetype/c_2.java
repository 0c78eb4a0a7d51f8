// Stand-in for gdx-freetype's FreetypeFontLoader under its short name (com.badlogic.gdx.graphics.g2d.freetype.c_2):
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

public class c_2 extends AssetLoader<BitmapFont, c_2.a_2> {
	public c_2(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public List<AssetDescriptor<?>> getDependencies(String fileName, FileHandle file, a_2 parameter) {
		if (parameter == null) {
			throw new RuntimeException("FreetypeFontParameter must be set in AssetManager#load to point at a TTF file!");
		}
		return List.of(new AssetDescriptor<>(parameter.b + ".gen", com.badlogic.gdx.graphics.g2d.freetype.a_2.class));
	}

	@Override
	public BitmapFont load(AssetManager manager, String fileName, FileHandle file, a_2 parameter) {
		return manager.a(parameter.b + ".gen", com.badlogic.gdx.graphics.g2d.freetype.a_2.class).generateFont(parameter.c);
	}

	/** FreeTypeFontLoaderParameter. */
	public static class a_2 extends AssetLoaderParameters<BitmapFont> {
		/** fontFileName */
		public String b;
		/** fontParameters */
		public FreeTypeFontGenerator.FreeTypeFontParameter c = new FreeTypeFontGenerator.FreeTypeFontParameter();
	}
}
