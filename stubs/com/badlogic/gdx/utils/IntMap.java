// Stand-in for libGDX's IntMap (com.badlogic.gdx.utils.IntMap).
package com.badlogic.gdx.utils;

import java.util.HashMap;

public class IntMap<V> {
	private final HashMap<Integer, V> map = new HashMap<>();

	/** The value for the key, or null. */
	public V get(int key) {
		return map.get(key);
	}

	/** Returns the old value, or null. */
	public V put(int key, V value) {
		return map.put(key, value);
	}
}
