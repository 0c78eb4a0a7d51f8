// Stand-in for libGDX's Sound (com.badlogic.gdx.audio.Sound), under its short name. Nothing sounds; each play or loop
// gives a new instance id, and the looping instances are kept until stopped.
package com.badlogic.gdx.b;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
	private final String name;
	private final Set<Long> looping = new HashSet<>();
	private long nextId = 0;

	public b_2(String name) {
		this.name = name;
	}

	/** play(volume): returns the id of the new instance, which ends at once as nothing sounds. */
	public long a(float volume) {
		return nextId++;
	}

	/** loop(volume): returns the id of the new instance, which plays until stopped. */
	public long b(float volume) {
		long id = nextId++;
		looping.add(id);
		return id;
	}

	/** stop(id): an unknown or already stopped id is ignored. */
	public void a(long soundId) {
		looping.remove(soundId);
	}

	@Override
	public String toString() {
		return name;
	}
}
