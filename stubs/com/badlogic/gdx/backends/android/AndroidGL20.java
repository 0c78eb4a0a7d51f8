// Stand-in for libGDX's AndroidGL20 (com.badlogic.gdx.backends.android.AndroidGL20): Gdx.gl, whose calls do nothing
// (nothing is drawn here).
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

public class AndroidGL20 implements GL20 {
	@Override
	public void glEnable(int cap) {
	}

	@Override
	public void glDisable(int cap) {
	}

	@Override
	public void glBlendFunc(int sfactor, int dfactor) {
	}

	@Override
	public void glLineWidth(float width) {
	}

	@Override
	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	@Override
	public void glClear(int mask) {
	}
}
