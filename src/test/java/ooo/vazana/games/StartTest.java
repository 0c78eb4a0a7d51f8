package ooo.vazana.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.AssetLoaderParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import ooo.vazana.games.home.MainGame.ScreenState;

/** Issue 12: the start of a returning player, from the activity to the home screen, and the globe starting a search. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	final Backend backend = new Backend();

	@After
	public void down() throws Exception {
		backend.stop();
		// Cleared so later tests in the same JVM do not reach this stopped relay.
		System.clearProperty("games.relay");
	}

	@Test
	public void loadsEveryQueuedAssetShowsHomeAndTheGlobeStartsTheSearch() throws Exception {
		int relay = LifeCycleTest.freePort();
		backend.startRelay(relay);
		System.setProperty("games.relay", "127.0.0.1:" + relay);
		// the saved tutorial flag is what MainGame reads as a returning player (no tutorial)
		RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", 0).edit().putBoolean("tutorial", true).putInt("ranking", 5).commit();
		Play play = new Play();
		// Four seconds of frames to get from the activity to HOME.
		GameMain main = play.run(4, "").gameServices;
		assertEquals(ScreenState.HOME, main.session.getScreen());
		assertFalse(main.session.firstLaunch);

		// Every asset loadAssets queues is loaded: queued again into a recorder, each one is got back.
		AssetManager loaded = main.assets;
		List<Object[]> queued = new ArrayList<>();
		// The recorder loads nothing and only notes what is queued; the real manager is kept aside
		// in loaded.
		main.assets = new AssetManager() {
			@Override
			public <T> void load(String fileName, Class<T> type, AssetLoaderParameters<? super T> parameters) {
				queued.add(new Object[] {fileName, type});
			}
		};
		main.loadAssets();
		// Restored before the checks, so the game keeps its real manager.
		main.assets = loaded;
		// Guards against the recorder catching no queue at all.
		assertTrue(queued.size() > 60);
		// get fails on an asset that is not loaded; the file name is the assertion message.
		for (Object[] asset : queued) assertNotNull((String) asset[0], loaded.get((String) asset[0], (Class<?>) asset[1]));
		// update() returning true means nothing is left queued.
		assertTrue(loaded.update());

		// The globe is drawn at (27,48) of the 54x96 field, which the 540x960 screen shows at pixel (270,480).
		play.send("270,480");
		// 60 frames, about 960 ms of looper time, for the search to start.
		for (int i = 0; i < 60; i++) ShadowLooper.idleMainLooper(Play.FRAME_MS, TimeUnit.MILLISECONDS);
		assertEquals(ScreenState.SEARCHING, main.session.getScreen());
	}
}
