// Stand-in for libGDX's GestureDetector (com.badlogic.gdx.input.GestureDetector): detects taps, long presses, pans,
// flings and pinch zooms from the touch events it is given and reports them to its GestureListener. Times are the
// main looper's uptime; the long press fires from the main looper.
package com.badlogic.gdx.input;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.badlogic.gdx.InputProcessor;

import ooo.vazana.games.util.Vector2;

public class GestureDetector implements InputProcessor {
	/** The listener. */
	public interface GestureListener {
		boolean touchDown(float x, float y, int pointer, int button);

		boolean tap(float x, float y, int count, int button);

		boolean longPress(float x, float y);

		/** fling, velocities in pixels per second */
		boolean fling(float velocityX, float velocityY, int button);

		boolean pan(float x, float y, float deltaX, float deltaY);

		boolean panStop(float x, float y, int pointer, int button);

		boolean zoom(float initialDistance, float distance);

		boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

		void pinchStop();
	}

	private final GestureListener listener;
	private float halfTapSquareSize = 20;
	private long tapCountIntervalMillis = 400;
	/**
	 * Fixed here; libGDX can set it in its constructor or with setLongPressSeconds.
	 */
	private final long longPressMillis = 1100;
	/**
	 * Fixed here; libGDX can set it in its constructor or with setMaxFlingDelay.
	 */
	private final long maxFlingDelayMillis = 150;

	private final boolean[] down = new boolean[2];
	private final Vector2 pointer1 = new Vector2();
	private final Vector2 pointer2 = new Vector2();
	private final Vector2 initialPointer1 = new Vector2();
	private final Vector2 initialPointer2 = new Vector2();
	private boolean inTapSquare;
	private float tapSquareCenterX, tapSquareCenterY;
	private boolean longPressFired;
	private boolean pinching;
	private boolean panning;
	private long touchDownTime;
	private int tapCount;
	private long lastTapTime;
	private float lastTapX, lastTapY;
	private int lastTapButton = -1, lastTapPointer = -1;

	/** Last position of the panning pointer (for pan deltas) and where it went down (for the fling velocity). */
	private float lastX, lastY;
	private float downX, downY;

	private Handler handler;
	/**
	 * libGDX schedules this on its Timer, which posts it to the render thread instead.
	 */
	private final Runnable longPressTask = new Runnable() {
		@Override
		public void run() {
			if (!longPressFired && inTapSquare && down[0] && !pinching) {
				longPressFired = listener.longPress(pointer1.x, pointer1.y);
			}
		}
	};

	public GestureDetector(GestureListener listener) {
		this.listener = listener;
	}

	/** A touch that stays within this distance of where it went down can be a tap or long press. */
	public void setTapSquareSize(float halfTapSquareSize) {
		this.halfTapSquareSize = halfTapSquareSize;
	}

	/** Taps closer than this many seconds count up. */
	public void setTapCountInterval(float seconds) {
		this.tapCountIntervalMillis = (long) (seconds * 1000);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (pointer > 1) {
			return false;
		}
		down[pointer] = true;
		long now = now();
		if (pointer == 0) {
			pointer1.set(x, y);
			touchDownTime = now;
			downX = x;
			downY = y;
			lastX = x;
			lastY = y;
		} else {
			pointer2.set(x, y);
		}
		if (down[0] && down[1]) {
			inTapSquare = false;
			pinching = true;
			initialPointer1.set(pointer1);
			initialPointer2.set(pointer2);
			cancelLongPress();
		} else {
			inTapSquare = true;
			pinching = false;
			longPressFired = false;
			tapSquareCenterX = x;
			tapSquareCenterY = y;
			cancelLongPress();
			handler().postDelayed(longPressTask, longPressMillis);
		}
		return listener.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (pointer > 1 || longPressFired) {
			return false;
		}
		if (pointer == 0) {
			pointer1.set(x, y);
		} else {
			pointer2.set(x, y);
		}
		if (pinching) {
			boolean handled = listener.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
			return listener.zoom(initialPointer1.dst(initialPointer2), pointer1.dst(pointer2)) || handled;
		}
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		lastX = x;
		lastY = y;
		if (inTapSquare && !withinTapSquare(x, y, tapSquareCenterX, tapSquareCenterY)) {
			inTapSquare = false;
			cancelLongPress();
		}
		if (!inTapSquare) {
			panning = true;
			return listener.pan(x, y, deltaX, deltaY);
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (pointer > 1) {
			return false;
		}
		down[pointer] = false;
		if (inTapSquare && !withinTapSquare(x, y, tapSquareCenterX, tapSquareCenterY)) {
			inTapSquare = false;
		}
		boolean wasPanning = panning;
		panning = false;
		cancelLongPress();
		if (longPressFired) {
			return false;
		}
		long now = now();
		if (inTapSquare) {
			if (lastTapButton != button || lastTapPointer != pointer || now - lastTapTime > tapCountIntervalMillis
					|| !withinTapSquare(x, y, lastTapX, lastTapY)) {
				tapCount = 0;
			}
			tapCount++;
			lastTapTime = now;
			lastTapX = x;
			lastTapY = y;
			lastTapButton = button;
			lastTapPointer = pointer;
			touchDownTime = 0;
			return listener.tap(x, y, tapCount, button);
		}
		if (pinching) {
			// The finger left down goes on as a pan.
			pinching = false;
			listener.pinchStop();
			panning = true;
			Vector2 left = pointer == 0 ? pointer2 : pointer1;
			lastX = left.x;
			lastY = left.y;
			touchDownTime = 0;
			return false;
		}
		boolean handled = false;
		if (wasPanning) {
			handled = listener.panStop(x, y, pointer, button);
		}
		// A fling is a swipe that lasts no longer than maxFlingDelay; its velocity is the mean over the swipe.
		long duration = now - touchDownTime;
		if (touchDownTime != 0 && duration > 0 && duration <= maxFlingDelayMillis) {
			handled = listener.fling((x - downX) * 1000f / duration, (y - downY) * 1000f / duration, button) || handled;
		}
		touchDownTime = 0;
		return handled;
	}

	private boolean withinTapSquare(float x, float y, float centerX, float centerY) {
		return Math.abs(x - centerX) < halfTapSquareSize && Math.abs(y - centerY) < halfTapSquareSize;
	}

	private void cancelLongPress() {
		if (handler != null) {
			handler.removeCallbacks(longPressTask);
		}
	}

	private Handler handler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	private static long now() {
		return SystemClock.uptimeMillis();
	}
}
