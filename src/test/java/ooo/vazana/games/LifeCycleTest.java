/*
 * Starts a local Backend HTTP server and relay on free loopback ports, points the app at them
 * through the backend.url and games.relay system properties, and seeds the saved preferences
 * before each test. Each test launches the game through Play and home(), then drives it with
 * commands sent through Play.send. It then checks the screen state, the activity's finishing flag,
 * the saved rankings, the started intent or Display.offset. frames() advances Robolectric's main
 * looper one Play.FRAME_MS step at a time until a condition holds or a time limit passes.
 */
package ooo.vazana.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import ooo.vazana.games.display.Display;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.home.MainGame.ScreenState;

/** The activity's life cycle as Play drives it (back, stop, start), and the home screen's share and volume buttons. */
@RunWith(RobolectricTestRunner.class)
public class LifeCycleTest {
	final Backend backend = new Backend();
	/**
	 * Not final: the restart test destroys this controller and replaces it with a fresh Play.
	 */
	Play play = new Play();
	MainGame game;

	@Before
	public void up() throws Exception {
		// Both ports are picked and both properties set before either server starts and before any
		// test launches the game.
		int http = freePort(), relay = freePort();
		System.setProperty("backend.url", "http://127.0.0.1:" + http + "/api");
		System.setProperty("games.relay", "127.0.0.1:" + relay);
		backend.startHttp(http);
		backend.startRelay(relay);
		// a returning player: the saved tutorial flag turns the tutorial off
		prefs().edit().putBoolean("tutorial", true).putInt("ranking", 10).commit();
	}

	@After
	public void down() throws Exception {
		backend.stop();
		System.clearProperty("backend.url");
		System.clearProperty("games.relay");
	}

	@Test
	public void backClosesTheActivityOnlyOnHome() throws Exception {
		home();
		play.send("270,500");
		// A condition that never holds makes this run a full second of frames.
		frames(1, () -> false);
		assertEquals(ScreenState.SEARCHING, game.getScreen());
		play.send("back");
		assertFalse(play.controller.get().isFinishing());
		play.send("270,200");
		frames(2, () -> game.getScreen() == ScreenState.HOME);
		assertEquals(ScreenState.HOME, game.getScreen());
		play.send("back");
		assertTrue(play.controller.get().isFinishing());
	}

	@Test
	public void stopMidMatchThenStartAppliesTheLossOnHome() throws Exception {
		home();
		play.send("270,500");
		frames(30, () -> game.getScreen() == ScreenState.PLAYING);
		frames(1, () -> false);
		// The opponent's ranking, truncated to int, is what stop must leave under oranking as the
		// result still to apply.
		int opponent = (int) game.playScreen.round.rightTeam.getRanking();
		play.send("stop");
		assertEquals(opponent, prefs().getInt("oranking", 0));
		play.send("start");
		frames(20, () -> game.getScreen() == ScreenState.HOME);
		assertEquals(ScreenState.HOME, game.getScreen());
		// Below the 10 seeded in up(): the loss was applied, and oranking was reset to 0.
		assertTrue(prefs().getInt("ranking", 0) < 10);
		assertEquals(0, prefs().getInt("oranking", -1));
	}

	@Test
	public void pendingResultOfAStoppedMatchIsAppliedAtTheNextLaunch() throws Exception {
		// An oranking saved before launch stands for a stopped match's result; reaching HOME must
		// apply it and clear it.
		prefs().edit().putInt("oranking", 12).commit();
		home();
		assertTrue(prefs().getInt("ranking", 0) < 10);
		assertEquals(0, prefs().getInt("oranking", -1));
	}

	@Test
	public void shareButtonSendsTheShareIntent() throws Exception {
		home();
		play.send("270,220");
		Intent chooser = shadowOf(play.controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
	}

	@Test
	public void volumeButtonStateIsKeptAcrossARestart() throws Exception {
		home();
		assertEquals(1f, Display.offset, 0);
		play.send("200,220");
		assertEquals(0f, Display.offset, 0);
		play.send("stop");
		// Destroying the controller and launching a new Play stands for the restart.
		play.controller.destroy();
		play = new Play();
		home();
		assertEquals(0f, Display.offset, 0);
		assertFalse(game.homeCards.isSoundOn());
	}

	void home() throws Exception {
		// The session returned at launch is kept so frames() can watch it; the wait then lasts
		// until the controller holds a session on HOME, and game is read again from there.
		game = play.run(0, "").gameServices.session;
		frames(10, () -> play.controller.get().gameServices.session != null
				&& play.controller.get().gameServices.session.getScreen() == ScreenState.HOME);
		game = play.controller.get().gameServices.session;
		frames(1, () -> false);
	}

	/** Runs frames until the condition holds or the seconds pass; the match start waits a wall-clock second, so frames keep its pace there. */
	void frames(float seconds, BooleanSupplier until) throws Exception {
		// The condition is checked before each frame, so one that already holds runs none; with
		// seconds 2 the loop covers simulated times 0 to 2000 ms.
		for (long ms = 0; ms <= seconds * 1000 && !until.getAsBoolean(); ms += Play.FRAME_MS) {
			ShadowLooper.idleMainLooper(Play.FRAME_MS, TimeUnit.MILLISECONDS);
			if (game != null && game.getScreen() == ScreenState.BEFORE_PLAYING) Thread.sleep(Play.FRAME_MS);
		}
		play.report();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", Context.MODE_PRIVATE);
	}

	static int freePort() throws Exception {
		// Port 0 lets the system pick a free loopback port; the socket closes on leaving the
		// block, so the number comes back unbound for the backend to take.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}
}
