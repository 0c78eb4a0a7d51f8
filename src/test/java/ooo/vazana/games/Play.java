package ooo.vazana.games;

import android.app.QueuedWork;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import ooo.vazana.games.home.MainGame;

/**
 * The start: runs the game's activity under Robolectric, its host here, and does the host's part only.
 * Not a test (mvn test skips it); run it with mvn -Dtest=Play, see the README.
 * -Dplay.seconds=S  how long the main looper runs frames (default 20)
 * -Dplay.input="E;E;..." with E one of x,y@t (a tap at screen pixel x,y, 540x960, y down, at second t),
 *   x1,y1>x2,y2@t (a drag), back@t, stop@t, start@t (the back button, the activity stopped and started).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * Integer division gives 16 ms, so 60 frames run 960 ms of looper time, not a full second.
	 */
	static final long FRAME_MS = 1000 / 60;

	ActivityController<AndroidLauncher> controller;
	MainGame.ScreenState shown;

	@Test
	public void play() {
		// Defaults to 20 seconds with no input; the empty string splits to one blank entry, which
		// run skips.
		run(Float.parseFloat(System.getProperty("play.seconds", "20")), System.getProperty("play.input", ""));
	}

	/** Starts the activity, then runs frames and the given input until the seconds have passed. */
	public AndroidLauncher run(float seconds, String input) {
		ShadowLog.stream = System.out;
		List<String[]> events = new ArrayList<>();
		// Blank entries are skipped, so an empty property or a trailing ";" adds no event; each
		// kept entry becomes {what, second}.
		for (String e : input.split(";")) {
			if (!e.isBlank()) events.add(e.trim().split("@"));
		}
		File device = System.getProperty("play.device") == null ? null : new File(System.getProperty("play.device"));
		File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
		// Saved preferences go in before the activity is built, so the game starts from them; with
		// play.device unset both copies do nothing.
		copy(device, prefs);
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		long start = System.nanoTime();
		// The end is included, so run(0, "") still runs the one frame at ms 0.
		for (long ms = 0; ms <= seconds * 1000; ms += FRAME_MS) {
			// Iterates over a copy because fired events are removed. An event at t seconds fires
			// on the first frame with ms >= t*1000, and several due in one frame go in input
			// order.
			for (String[] e : new ArrayList<>(events)) {
				if (Float.parseFloat(e[1]) * 1000 <= ms) {
					events.remove(e);
					send(e[0]);
				}
			}
			ShadowLooper.idleMainLooper(FRAME_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
			report();
			// Paces to real time: sleeps only while the looper is ahead of the wall clock, and
			// never skips frames when behind.
			long ahead = ms - (System.nanoTime() - start) / 1000000;
			if (ahead > 0) {
				try {
					Thread.sleep(ahead);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		// Lets queued preference writes reach their files before they are copied back.
		QueuedWork.waitToFinish();
		copy(prefs, device);
		return controller.get();
	}

	static void copy(File from, File to) {
		// A missing source directory copies nothing. Only files directly in it are copied,
		// replacing ones of the same name.
		if (from == null || to == null || !from.isDirectory()) return;
		to.mkdirs();
		for (File f : from.listFiles()) {
			try {
				Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** The screen state of the game, printed at each change. */
	void report() {
		GameMain main = controller.get().gameServices;
		// Null until the game services and their session exist.
		MainGame.ScreenState now = main == null || main.session == null ? null : main.session.getScreen();
		if (now != shown) {
			System.out.println("[play] screen " + now);
			shown = now;
		}
	}

	void send(String e) {
		System.out.println("[play] " + e);
		switch (e) {
			// Back, stop and start go through the activity, in its lifecycle order: pause before
			// stop, restart before resume.
			case "back": controller.get().onBackPressed(); return;
			case "stop": controller.pause().stop(); return;
			case "start": controller.restart().resume(); return;
		}
		// Anything else is a tap or drag, fed straight to the libGDX input processor as pointer 0,
		// button 0.
		InputProcessor in = Gdx.input.getInputProcessor();
		String[] ends = e.split(">");
		int[] from = point(ends[0]);
		in.touchDown(from[0], from[1], 0, 0);
		int[] to = from;
		if (ends.length > 1) {
			to = point(ends[1]);
			// Ten steps, with a frame idled before each. E.g. 0,0>100,50 gives 30,15 at step 3 and
			// ends exactly on 100,50.
			for (int i = 1; i <= 10; i++) {
				ShadowLooper.idleMainLooper(FRAME_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
				in.touchDragged(from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10, 0);
			}
		}
		// A tap is down and up on the same pixel, with no frame between.
		in.touchUp(to[0], to[1], 0, 0);
	}

	static int[] point(String s) {
		String[] xy = s.split(",");
		// Expects "x,y" with optional spaces; anything else throws.
		return new int[] {Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim())};
	}
}
