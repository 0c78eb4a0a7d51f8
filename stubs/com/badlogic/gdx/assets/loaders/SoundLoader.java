// Stand-in for libGDX's SoundLoader (com.badlogic.gdx.assets.loaders.SoundLoader): a Sound for an audio file that
// exists; a missing file fails as libGDX's Android audio does.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SoundLoader extends AssetLoader<Sound, AssetLoaderParameters<Sound>> {
	public SoundLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Sound load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Sound> parameter) {
		requireAudio(file);
		return new Sound();
	}

	/** A missing audio file fails as libGDX's Android audio does (Music too). */
	static void requireAudio(FileHandle file) {
		if (!file.exists()) {
			throw new GdxRuntimeException("Error loading audio file: " + file
					+ "\nNote: Internal audio files must be placed in the assets directory.");
		}
	}
}
