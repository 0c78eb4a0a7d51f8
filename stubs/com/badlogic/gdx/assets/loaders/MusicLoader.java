// Stand-in for libGDX's MusicLoader (com.badlogic.gdx.assets.loaders.MusicLoader): a Music for an audio file that
// exists; a missing file fails as libGDX's Android audio does.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

public class MusicLoader extends AssetLoader<Music, AssetLoaderParameters<Music>> {
	public MusicLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Music load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Music> parameter) {
		SoundLoader.requireAudio(file);
		return new Music();
	}
}
