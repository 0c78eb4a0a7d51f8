// Stand-in for libGDX's Animation under its short name (com.badlogic.gdx.graphics.g2d.a_2); the work is in
// Animation.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class a_2<T> extends Animation<T> {
	/** PlayMode under its short name; Animation maps it onto PlayMode by name. */
	public enum a_3 {
		NORMAL, LOOP_PINGPONG
	}

	public a_2(float frameDuration, Array<? extends T> keyFrames) {
		super(frameDuration, keyFrames);
	}
}
