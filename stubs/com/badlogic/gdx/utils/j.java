// Stand-in for libGDX's IntMap (com.badlogic.gdx.utils.IntMap) under its short name.
package com.badlogic.gdx.utils;

import java.util.HashMap;

public class j<V> {
	private final HashMap<Integer, V> map = new HashMap<>();

	/** get: the value for the key, or null. */
	public V a(int key) {
		return map.get(key);
	}

	/** put: returns the old value, or null. */
	public V a(int key, V value) {
		return map.put(key, value);
	}
}
