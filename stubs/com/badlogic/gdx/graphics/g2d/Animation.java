// Stand-in for libGDX's Animation (com.badlogic.gdx.graphics.g2d.Animation).
// Picks the key frame for a time by play mode.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class Animation<T> {
	public enum PlayMode {
		NORMAL, LOOP, LOOP_PINGPONG
	}

	private final Object[] keyFrames;
	private final float frameDuration;
	private PlayMode playMode = PlayMode.NORMAL;

	public Animation(float frameDuration, Array<? extends T> keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = new Object[keyFrames.size];
		for (int i = 0; i < keyFrames.size; i++) {
			this.keyFrames[i] = keyFrames.get(i);
		}
	}

	/**
	 * The frame shown at stateTime. With looping, NORMAL plays as LOOP; without it, a looping mode
	 * plays as NORMAL.
	 */
	@SuppressWarnings("unchecked")
	public T getKeyFrame(float stateTime, boolean looping) {
		PlayMode mode = playMode;
		if (looping && mode == PlayMode.NORMAL) {
			mode = PlayMode.LOOP;
		} else if (!looping && mode != PlayMode.NORMAL) {
			mode = PlayMode.NORMAL;
		}
		int count = keyFrames.length;
		if (count == 1) {
			return (T) keyFrames[0];
		}
		int frame = (int) (stateTime / frameDuration);
		switch (mode) {
			case LOOP:
				frame = frame % count;
				break;
			case LOOP_PINGPONG:
				frame = frame % (count * 2 - 2);
				if (frame >= count) {
					frame = count - 2 - (frame - count);
				}
				break;
			default:
				frame = Math.min(count - 1, frame);
				break;
		}
		return (T) keyFrames[frame];
	}

	/** Past the last frame's time. */
	public boolean isAnimationFinished(float stateTime) {
		return (int) (stateTime / frameDuration) > keyFrames.length - 1;
	}

	public void setPlayMode(PlayMode playMode) {
		this.playMode = playMode;
	}

	public PlayMode getPlayMode() {
		return playMode;
	}
}
