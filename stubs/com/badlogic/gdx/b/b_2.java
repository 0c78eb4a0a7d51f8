// Stand-in for libGDX's Sound (com.badlogic.gdx.audio.Sound), under its short name. Nothing sounds; each play or loop
// gives a new instance id.
package com.badlogic.gdx.b;

public class b_2 {
	private long nextId = 0;

	/** play(volume): returns the id of the new instance. */
	public long a(float volume) {
		return nextId++;
	}

	/** loop(volume): returns the id of the new instance. */
	public long b(float volume) {
		return a(volume);
	}

	/** stop(id) */
	public void a(long soundId) {
	}
}
