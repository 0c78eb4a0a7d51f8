package ooo.vazana.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.action.LockOnCommand;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.home.HomeScreen;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.home.MainGame.ScreenState;
import ooo.vazana.games.unit.Unit;

/**
 * Issue 13: a match against the AI from Play's input, HOME to HOME. The game's own clock
 * (System.currentTimeMillis, which starts the match a second after BEFORE_PLAYING) has to be the
 * looper's, as on a device, so the game's package is instrumented.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ooo.vazana.games")
public class MatchAgainstAiTest {
	final Backend backend = new Backend();
	final Play play = new Play();
	final List<ScreenState> states = new ArrayList<>();
	MainGame game;

	@After
	public void down() throws Exception {
		backend.stop();
		System.clearProperty("games.relay");
	}

	/** Runs frames until the condition holds, at most the seconds given, noting each new screen state. */
	boolean frames(float seconds, BooleanSupplier done) {
		// At 60 frames a second, frames(20, …) runs at most 1200 frames.
		for (int i = 0; i < seconds * 60 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(Play.FRAME_MS, TimeUnit.MILLISECONDS);
			// Only changes are recorded, so each state appears once per visit; home() must add the
			// first entry or this read fails on an empty list.
			if (states.get(states.size() - 1) != game.getScreen()) states.add(game.getScreen());
		}
		// The condition is checked once more so a run that ends on the last frame still reports
		// true.
		return done.getAsBoolean();
	}

	/** A returning player (ranking 5) on the home screen; the relay holds the quick game's room, where no one comes. */
	void home() throws Exception {
		int relay = LifeCycleTest.freePort();
		backend.startRelay(relay);
		System.setProperty("games.relay", "127.0.0.1:" + relay);
		RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", 0).edit().putBoolean("tutorial", true).putInt("ranking", 5).commit();
		game = play.run(4, "").gameServices.session;
		states.add(game.getScreen());
	}

	@Test
	public void searchFindsTheAiTheMatchIsPlayedAndTheRankingIsSaved() throws Exception {
		home();
		GameWorld world = game.playScreen;
		PlayerShip me = world.round.leftTeam, ai = world.round.rightTeam;

		// The globe: the search finds no one, so the simulated opponent comes after 6 to 12 s.
		play.send("270,480");
		assertTrue(frames(20, () -> game.getScreen() == ScreenState.PLAYING));
		assertEquals(List.of(ScreenState.HOME, ScreenState.SEARCHING, ScreenState.FOUND, ScreenState.SYNCING,
				ScreenState.BEFORE_PLAYING, ScreenState.PLAYING), states);
		// The found opponent is ranked from the player's 5 up to 7.
		assertTrue(ai.getRanking() >= 5 && ai.getRanking() <= 7);

		// The action menu's green button (x 22.5, y 7.5 of the field) buys a green unit for 1 energy;
		// it is built at spawn point 1 (36,23), then walks to the rally point (36,30).
		int energy = me.getPoints();
		play.send("225,885");
		// The energy is taken on the tap itself, before the unit is built.
		assertEquals(energy - 1, me.getPoints());
		Unit unit = me.source.spawnPoints.get(1).assigned;
		assertEquals(Unit.Type.GREEN, unit.type);
		// Identity comparison: the same Unit object, not an equal one.
		assertTrue(frames(4, () -> me.getUnits().contains(unit, true)));
		assertTrue(frames(1, () -> unit.getState() == Unit.State.MOVING));
		assertTrue(frames(3, () -> unit.getState() == Unit.State.IDLE));
		assertEquals(36, unit.getPosition().x, 0.2f);
		assertEquals(30, unit.getPosition().y, 0.2f);

		// A drag over empty ground selects nothing, a drag around the unit selects it.
		play.send("60,600>160,700");
		assertEquals(0, world.chat.selected.size);
		play.send("300,600>420,720");
		assertTrue(world.chat.selected.contains(unit, true));
		// A tap on the selected unit readies its ability (a green one heals), a tap 3 higher casts it.
		play.send("360,660");
		assertTrue(world.chat.abilityMenu.active);
		play.send("360,630");
		assertTrue(frames(1, () -> unit.ability == null));
		// A tap on the AI's base (27,76) sends the selected unit there to fight.
		play.send("270,200");
		assertEquals(ai.source, ((LockOnCommand) unit.steering.commands.peek()).target);

		// Both sides fight: the unit hits the AI's base, the AI buys units and sends them, and they
		// hit back.
		boolean[] aiSent = {false};
		assertTrue(frames(60, () -> {
			// The one-element array lets the lambda keep the flag across frames: once any AI unit
			// is seen moving or chasing, it stays true.
			for (Unit u : ai.getUnits()) aiSent[0] |= u.getState() == Unit.State.MOVING || u.getState() == Unit.State.CHAISING;
			boolean hurt = unit.health < 100 || me.source.health < 100;
			return aiSent[0] && hurt && ai.source.health < 100;
		}));
		// meanwhile the three miners have brought in what the unit cost
		assertTrue(me.getPoints() >= energy);

		// The short match: the AI's base is down to its last life, almost spent, so the unit's next
		// shots take it and the match ends; the end shows the scores and the game comes back HOME.
		ai.source.lives = 1;
		ai.source.health = 0.5f;
		assertTrue(frames(60, () -> game.getScreen() == ScreenState.HOME));
		assertEquals(List.of(ScreenState.PLAYING, ScreenState.END_PLAYING, ScreenState.HOME),
				states.subList(states.size() - 3, states.size()));
		assertEquals(1, me.score);
		// A win over an opponent ranked 5 to 7 from ranking 5 is one step up, kept for the next start.
		assertEquals(6, RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", 0).getInt("ranking", 0));
		assertEquals(6, game.game.profile.getRanking());

		// The next match's event starts a second search, which finds the AI after its own duration too.
		Field duration = HomeScreen.class.getDeclaredField("searchDuration");
		duration.setAccessible(true);
		game.homeCards.scheduleNextMatch(1);
		assertTrue(frames(1, () -> game.getScreen() == ScreenState.SEARCHING));
		int seconds = duration.getInt(game.homeCards);
		int[] searched = {0};
		// The increment never makes the count negative, so this part is always false and only
		// counts the calls made before FOUND.
		assertTrue(frames(13, () -> game.getScreen() == ScreenState.FOUND || ++searched[0] < 0));
		// The search lasts its drawn duration plus about 10 frames: with a searchDuration of 8
		// that is 8 + 10/60 ≈ 8.17 s, counted at FRAME_MS per call, within 0.1 s.
		assertEquals(seconds + 10 / 60f, searched[0] * Play.FRAME_MS / 1000f, 0.1f);
	}

	/** The clock runs down once the field is in fast mode; at 0 the match ends, a draw here, which keeps the ranking. */
	@Test
	public void theClockEndsTheMatchAndADrawKeepsTheRanking() throws Exception {
		home();
		MatchController round = game.playScreen.round;
		round.rightTeam.setRanking(5);
		game.aiController.start(true, false);
		game.homeCards.startGame();
		assertTrue(frames(2, () -> game.getScreen() == ScreenState.PLAYING));
		round.remainingTime = 30;
		assertTrue(frames(2, () -> round.state == MatchController.MatchState.FINISHED));
		assertEquals(36 + 30, MatchController.sequenceCounter, 2);
		assertTrue(round.isTied());
		assertTrue(frames(15, () -> game.getScreen() == ScreenState.HOME));
		// The state before HOME shows the end screen was passed through.
		assertEquals(ScreenState.END_PLAYING, states.get(states.size() - 2));
		assertEquals(5, RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", 0).getInt("ranking", 0));
	}
}
