// Stand-in for libGDX's AndroidApplication (com.badlogic.gdx.backends.android.AndroidApplication): an Activity that
// sets the Gdx fields and runs the listener on the main looper, create and resize first, then a frame every 1/60 s
// while the activity is resumed; pause, resume and dispose follow the activity's life cycle.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

public class AndroidApplication extends Activity {
	private static final double FRAME_MILLIS = 1000.0 / 60;

	private final Handler gdxHandler = new Handler(Looper.getMainLooper());
	private ApplicationListener gdxListener;
	private AndroidGraphics gdxGraphics;
	private boolean gdxCreated;
	private boolean gdxResumed;
	private boolean gdxDisposed;
	private long loopStart;
	private long framesSinceStart;

	private final Runnable gdxFrame = new Runnable() {
		@Override
		public void run() {
			gdxGraphics.frameStart(SystemClock.uptimeMillis());
			gdxListener.render();
			scheduleFrame();
		}
	};

	/** Sets the Gdx fields; the listener is created (as libGDX does once its surface exists) on the main looper. */
	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		gdxListener = listener;
		gdxGraphics = new AndroidGraphics();
		Gdx.app = new AndroidApp(this, gdxHandler);
		Gdx.graphics = gdxGraphics;
		Gdx.input = new AndroidInput();
		Gdx.files = new Files();
		Gdx.net = new Net(this);
		Gdx.gl = new AndroidGL20();
		gdxHandler.post(new Runnable() {
			@Override
			public void run() {
				if (gdxDisposed) {
					return;
				}
				gdxListener.create();
				gdxListener.resize(gdxGraphics.getWidth(), gdxGraphics.getHeight());
				gdxCreated = true;
				if (gdxResumed) {
					startFrames();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		gdxResumed = true;
		if (gdxCreated && !gdxDisposed) {
			gdxListener.resume();
			startFrames();
		}
	}

	@Override
	protected void onPause() {
		gdxResumed = false;
		gdxHandler.removeCallbacks(gdxFrame);
		if (gdxCreated && !gdxDisposed) {
			gdxListener.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		gdxHandler.removeCallbacks(gdxFrame);
		// Disposes only here; libGDX already disposes in onPause once the activity is finishing.
		if (gdxCreated && !gdxDisposed) {
			gdxListener.dispose();
		}
		gdxDisposed = true;
		super.onDestroy();
	}

	private void startFrames() {
		gdxHandler.removeCallbacks(gdxFrame);
		gdxGraphics.resetTime();
		loopStart = SystemClock.uptimeMillis();
		framesSinceStart = 0;
		gdxHandler.post(gdxFrame);
	}

	/** The next frame at its place on the 1/60 s grid; a late frame runs at once. */
	private void scheduleFrame() {
		if (!gdxResumed || gdxDisposed) {
			return;
		}
		framesSinceStart++;
		long next = loopStart + Math.round(framesSinceStart * FRAME_MILLIS);
		gdxHandler.postAtTime(gdxFrame, Math.max(next, SystemClock.uptimeMillis()));
	}
}
