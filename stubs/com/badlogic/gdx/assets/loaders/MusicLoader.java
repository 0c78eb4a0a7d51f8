// Stand-in for libGDX's MusicLoader (com.badlogic.gdx.assets.loaders.MusicLoader): a Music for an audio file that
// exists; a missing file fails as libGDX's Android audio does.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.b.a_2;
import com.badlogic.gdx.files.FileHandle;

public class MusicLoader extends AssetLoader<a_2, AssetLoaderParameters<a_2>> {
	public MusicLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public a_2 load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<a_2> parameter) {
		SoundLoader.requireAudio(file);
		return new a_2();
	}
}
