// Stand-in for libGDX's SoundLoader (com.badlogic.gdx.assets.loaders.SoundLoader): a Sound for an audio file that
// exists; a missing file fails as libGDX's Android audio does.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.b.b_2;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SoundLoader extends AssetLoader<b_2, AssetLoaderParameters<b_2>> {
	public SoundLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public b_2 load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<b_2> parameter) {
		requireAudio(file);
		return new b_2();
	}

	/** A missing audio file fails as libGDX's Android audio does (Music too). */
	static void requireAudio(FileHandle file) {
		if (!file.exists()) {
			throw new GdxRuntimeException("Error loading audio file: " + file
					+ "\nNote: Internal audio files must be placed in the assets directory.");
		}
	}
}
