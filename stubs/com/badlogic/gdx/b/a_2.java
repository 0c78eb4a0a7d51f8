// Stand-in for libGDX's Music (com.badlogic.gdx.audio.Music), under its short name. Nothing sounds; play, stop,
// looping and volume are kept as state.
package com.badlogic.gdx.b;

public class a_2 {
	private final String name;
	private boolean playing;
	private boolean looping;
	private float volume = 1f;

	public a_2(String name) {
		this.name = name;
	}

	/** play */
	public void a() {
		playing = true;
	}

	/** stop */
	public void b() {
		playing = false;
	}

	/** isPlaying */
	public boolean c() {
		return playing;
	}

	/** setLooping */
	public void a(boolean looping) {
		this.looping = looping;
	}

	/** setVolume */
	public void a(float volume) {
		this.volume = volume;
	}

	@Override
	public String toString() {
		return name;
	}
}
