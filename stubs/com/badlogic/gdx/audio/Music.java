// Stand-in for libGDX's Music (com.badlogic.gdx.audio.Music). Nothing sounds; whether it
// plays is kept, as the code reads it back.
package com.badlogic.gdx.audio;

public class Music {
	private boolean playing;

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
	}

	public void setVolume(float volume) {
	}
}
