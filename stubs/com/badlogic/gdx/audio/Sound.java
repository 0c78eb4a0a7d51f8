// Stand-in for libGDX's Sound (com.badlogic.gdx.audio.Sound). Nothing sounds; each play or loop
// gives a new instance id.
package com.badlogic.gdx.audio;

public class Sound {
	private long nextId = 0;

	/** Returns the id of the new instance. */
	public long play(float volume) {
		return nextId++;
	}

	/** Returns the id of the new instance. */
	public long loop(float volume) {
		return play(volume);
	}

	public void stop(long soundId) {
	}
}
