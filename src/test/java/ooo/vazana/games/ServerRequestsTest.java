/*
 * Integration tests that start the backend program in process on two free loopback ports, point
 * the game at it through system properties, and launch the activity through Play with zero seconds
 * so that no frames run. Each test then steps the main looper with frames() until a condition
 * holds, and checks the requests the backend recorded against the game's state. up() must run
 * before start() for the game's first requests to succeed; the server-down test reverses that
 * order on purpose. The backend, ports and GameMain are per-test fields that the helpers share.
 */
package ooo.vazana.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.Backend;
import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.battle.BattleRequest;
import ooo.vazana.games.g.http.PollingClient;
import ooo.vazana.games.home.MainGame;

/** The game's requests to its server (the backend program, in process on free loopback ports), started as Play does. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
	final Backend backend = new Backend();
	final Play play = new Play();
	int httpPort, relayPort;
	GameMain main;

	@Before
	public void pointAtLoopback() throws Exception {
		// Both ports are chosen before Play.run, so the properties set below already name them
		// when the game is built.
		httpPort = LifeCycleTest.freePort();
		relayPort = LifeCycleTest.freePort();
		System.setProperty("backend.url", "http://127.0.0.1:" + httpPort + "/api");
		System.setProperty("graph.url", "http://127.0.0.1:" + httpPort);
		System.setProperty("games.relay", "127.0.0.1:" + relayPort);
		// a returning player (no tutorial)
		RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", 0).edit().putBoolean("tutorial", true).putInt("ranking", 12).commit();
	}

	@After
	public void stopBackend() throws Exception {
		// System properties are global to the JVM, so they are cleared here to keep later test
		// classes from aiming at a stopped server.
		backend.stop();
		System.clearProperty("backend.url");
		System.clearProperty("graph.url");
		System.clearProperty("games.relay");
	}

	@Test
	public void pushAfterSignInThenHomePollFillsOnlinePlayersAndBattleRequests() throws Exception {
		up();
		// another player: registered, polling (so online) and waiting in the relay for a match
		String otherId = call("type=8&playerId=gOther&playerNick=Other&pushToken=t&obattleId=&ranking=7").getString("obattle_id");
		// A type 2 poll from the other player with lastRequestId 0 is what the backend counts as
		// being online; this is also the first type 2 request recorded.
		call("type=2&obattleId=" + otherId + "&lastRequestId=0&ranking=7");
		// The listener ignores every frame: the link only needs to hold the other player in the
		// relay's queue.
		Backend.Link link = Backend.Link.open(new Backend.Link.Listener() {
			public void frame(int op, DataInputStream in) { }
			public void closed() { }
		});
		try {
			link.send(Backend.AUTO, "gOther", "Other");
			start();
			PollingClient poller = main.session.pollingClient;
			frames(() -> poller.battleRequests.size > 0);
			// The game's own push registration is the type 8 request that did not come from
			// gOther.
			Map<String, String> push = requests("8").stream().filter(r -> !"gOther".equals(r.get("playerId"))).findFirst().get();
			assertFalse(push.get("playerId").isEmpty()); // the signed-in Google player
			assertFalse(push.get("pushToken").isEmpty());
			// Registering again with the same player and token returns the obattle_id the game
			// already stored as its user id.
			assertEquals(call("type=8&playerId=" + push.get("playerId") + "&pushToken=" + push.get("pushToken")).getString("obattle_id"),
					main.profile.getUserId());

			assertEquals(1, poller.onlinePlayers.size);
			assertEquals(otherId, poller.onlinePlayers.get(0));
			BattleRequest request = poller.battleRequests.get(0);
			assertEquals(otherId, request.obattleId);
			assertEquals("Other", request.name);
			assertEquals(1, request.type);
			assertEquals(7f, request.ranking, 0f);
			// the next return HOME asks only for newer requests: none is added twice
			main.session.setScreen(MainGame.ScreenState.HOME);
			// The count is 2 because the game has now polled at HOME twice, the first time right
			// after start().
			frames(() -> logs("POLLING RETURNED") == 2);
			// requests("2") holds the test's own poll at index 0, the game's first poll at 1 and
			// the poll just made at 2, so index 2 must carry the last request id already seen.
			assertEquals(request.requestId, requests("2").get(2).get("lastRequestId"));
			assertEquals(1, poller.battleRequests.size);
		} finally {
			link.close();
		}
	}

	@Test
	public void facebookButtonLogsInKeepsTheIdAndShowsTheRoundedAvatar() throws Exception {
		up();
		start();
		frames(() -> !main.profile.getUserId().isEmpty());
		PlayerShip left = main.session.playScreen.round.leftTeam;
		// World units are turned into screen pixels by multiplying by 10 and flipping y against
		// 960, so a point at world (9, 20) becomes the tap "90,760".
		play.send((int) (left.getAvatarX() * 10) + "," + (int) (960 - left.getAvatarY() * 10)); // the Facebook button
		assertTrue(main.session.homeCards.showOverlay);
		frames(() -> left.avatar != null && logs("obattleId:") > 0);

		String fid = main.profile.getFid();
		Map<String, String> login = requests("1").get(0);
		assertEquals(fid, login.get("facebookId"));
		assertEquals(main.profile.getName(), login.get("name"));
		assertEquals(1, logs("obattleId:" + main.profile.getUserId())); // the login's answer, kept
		assertFalse(main.profile.getUserId().isEmpty());
		// graph.url points at the same HTTP port, so the picture fetch is recorded with the other
		// requests, including the 90 width asked for.
		assertTrue(backend.received().stream().anyMatch(r -> r.get("path").equals("/v3.0/" + fid + "/picture") && "90".equals(r.get("width"))));
		assertNotNull(main.facebookAvatar.avatarSprite);
		assertEquals(128, left.avatar.sprite.getTexture().getWidth());

		// rounding: outside and on the rim transparent, inside kept; a non-square picture comes back as it was
		Pixmap square = new Pixmap(90, 90, Pixmap.Format.RGBA8888);
		// i % 90 gives the column and i / 90 the row, so all 8100 pixels are painted opaque.
		for (int i = 0; i < 90 * 90; i++) square.drawPixel(i % 90, i / 90, 0xff0000ff);
		Pixmap round = FacebookAvatar.roundPixmap(square);
		assertEquals(0, round.getPixel(0, 0));
		assertEquals(0, round.getPixel(0, 45));
		assertEquals(0xff0000ff, round.getPixel(1, 45));
		assertEquals(0xff0000ff, round.getPixel(45, 45));
		Pixmap wide = new Pixmap(90, 60, Pixmap.Format.RGBA8888);
		assertSame(wide, FacebookAvatar.roundPixmap(wide));
	}

	@Test
	public void aProfileRequestThatFailsAfterTheLoginEndsTheWait() throws Exception {
		up();
		start();
		PlayerShip left = main.session.playScreen.round.leftTeam;
		play.send((int) (left.getAvatarX() * 10) + "," + (int) (960 - left.getAvatarY() * 10)); // the Facebook button
		assertTrue(main.session.homeCards.showOverlay);
		// the login goes on to a "me" request through a session that holds no sign-in, which answers an error
		main.facebookAvatar.facebook = de.tomgrill.gdxfacebook.core.GDXFacebookSystem.install(new de.tomgrill.gdxfacebook.core.GDXFacebookConfig());
		frames(() -> !main.session.homeCards.showOverlay);
		// The overlay closes without a login request and without an avatar, which shows the failed
		// profile request ended the wait.
		assertTrue(left.avatar == null && requests("1").isEmpty());
	}

	@Test
	public void wonRewardOpensAChestWhoseRequestReachesTheServer() throws Exception {
		up();
		start();
		frames(() -> !main.profile.getUserId().isEmpty());
		main.session.input.addCounterLabel(null, 1, main.session.homeCards, "ADD_REWARD");
		frames(() -> logs("\"chests\":1") == 1); // the answer came back to the chest's callback
		// This is the first type 9 request, sent by the reward just added.
		Map<String, String> chest = requests("9").get(0);
		assertEquals("1", chest.get("chestType"));
		assertEquals(main.profile.getUserId(), chest.get("obattleId"));
		assertEquals(1, main.session.chest.unlocking.size);
		assertNotNull(main.profile.getChestsData());
	}

	@Test
	public void serverDownLogsTheErrorAndTheQueueMovesOn() throws Exception {
		// up() has not run yet, so every request made at startup fails.
		start(); // nothing listens on the backend's port yet
		frames(() -> logs("Connection refused") > 0); // the push registration's error path
		// With the push registration failed, no user id is stored.
		assertEquals("", main.profile.getUserId());
		up();
		main.session.setScreen(MainGame.ScreenState.HOME);
		// Exactly one successful poll is expected here, the one made after the server came up.
		frames(() -> logs("POLLING RETURNED") == 1);
		// That first successful poll still asks from request id 0, since no earlier poll returned
		// anything.
		assertEquals("0", requests("2").get(0).get("lastRequestId"));
	}

	void up() throws Exception {
		backend.startHttp(httpPort);
		backend.startRelay(relayPort);
		// a fresh in-process server answers its first request slowly, and the game's requests give up after 1 s
		((HttpURLConnection) new URL("http://127.0.0.1:" + httpPort + "/").openConnection()).getResponseCode();
	}

	void start() {
		main = play.run(0, "").gameServices;
		// Play.run with 0 seconds only sets up the activity, so the frames needed to reach HOME
		// are run here.
		frames(() -> main.session != null && main.session.getScreen() == MainGame.ScreenState.HOME);
	}

	List<Map<String, String>> requests(String type) {
		return backend.received().stream().filter(r -> type.equals(r.get("type"))).collect(Collectors.toList());
	}

	/**
	 * Counts every captured log entry whose message contains the text. The tests compare these
	 * counts with exact totals, so each call sees every match logged so far.
	 */
	static long logs(String text) {
		return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains(text)).count();
	}

	/** Runs frames until the condition holds; the bound is real time, as the answers come from other threads. */
	static void frames(BooleanSupplier until) {
		// The loop stops as soon as the condition holds or 20 s of wall time have passed; the
		// assert below then turns a timeout into a failure.
		for (long end = System.currentTimeMillis() + 20_000; !until.getAsBoolean() && System.currentTimeMillis() < end; ) {
			ShadowLooper.idleMainLooper(Play.FRAME_MS, TimeUnit.MILLISECONDS);
		}
		assertTrue(until.getAsBoolean());
	}

	JSONObject call(String query) throws Exception {
		// Queries the backend's /api directly, bypassing the game, and parses the whole response
		// body as one JSON object.
		try (InputStream in = new URL("http://127.0.0.1:" + httpPort + "/api?" + query).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
