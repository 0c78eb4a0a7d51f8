// Stand-in for libGDX's Music (com.badlogic.gdx.audio.Music), under its short name. Nothing sounds; whether it
// plays is kept, as the code reads it back.
package com.badlogic.gdx.b;

public class a_2 {
	private boolean playing;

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
	}

	/** setVolume */
	public void a(float volume) {
	}
}
