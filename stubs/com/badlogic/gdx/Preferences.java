// Stand-in for libGDX's Preferences (com.badlogic.gdx.Preferences), backed by Android SharedPreferences
// as libGDX's Android backend does: puts wait in an editor until flush.
package com.badlogic.gdx;

import android.content.SharedPreferences;

/**
 * Has only int, float, string and boolean accessors; libGDX's Preferences also has longs,
 * contains, clear and get.
 */
public class Preferences {
	private final SharedPreferences sharedPrefs;
	private SharedPreferences.Editor editor;

	public Preferences(SharedPreferences sharedPrefs) {
		this.sharedPrefs = sharedPrefs;
	}

	private SharedPreferences.Editor edit() {
		if (editor == null) {
			editor = sharedPrefs.edit();
		}
		return editor;
	}

	public Preferences putInteger(String key, int value) {
		edit().putInt(key, value);
		return this;
	}

	public Preferences putFloat(String key, float value) {
		edit().putFloat(key, value);
		return this;
	}

	public Preferences putString(String key, String value) {
		edit().putString(key, value);
		return this;
	}

	public Preferences putBoolean(String key, boolean value) {
		edit().putBoolean(key, value);
		return this;
	}

	public int getInteger(String key) {
		return sharedPrefs.getInt(key, 0);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sharedPrefs.getBoolean(key, defValue);
	}

	public float getFloat(String key, float defValue) {
		return sharedPrefs.getFloat(key, defValue);
	}

	public String getString(String key, String defValue) {
		return sharedPrefs.getString(key, defValue);
	}

	public void remove(String key) {
		edit().remove(key);
	}

	public void flush() {
		if (editor != null) {
			editor.apply();
			editor = null;
		}
	}
}
