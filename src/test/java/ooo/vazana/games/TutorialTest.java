package ooo.vazana.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import ooo.vazana.games.ability.TutorialManager;
import ooo.vazana.games.ability.TutorialManager.Step;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Vector2;

/**
 * Issue 14: the tutorial of a first launch, played as its hand shows, from the globe to its last
 * step; the match it plays is then ended and the next start is no first launch. The game's clock
 * is the looper's, so the game's package is instrumented (see MatchAgainstAiTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ooo.vazana.games")
public class TutorialTest {
	final Backend backend = new Backend();
	final List<Step> steps = new ArrayList<>();
	MainGame game;
	TutorialManager tutorial;
	/**
	 * frame runs on across calls to playUntil. actAt is the frame at which to act next, and heldAt
	 * is the battle's counter when the step changed.
	 */
	int frame, actAt, heldAt;

	@After
	public void down() throws Exception {
		backend.stop();
		System.clearProperty("games.relay");
	}

	static Object field(Object o, String name) throws Exception {
		// Reads private fields of the object's own class only, not of its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Runs frames until the step is reached (IDLE: the last one), at most the seconds given, noting each
	 * step; meanwhile does what the hand shows, a little after it shows it: a tap where it points (on a
	 * buy button once the button is lit), or the drag of SELECT_UNITS.
	 */
	boolean playUntil(Step last, float seconds) throws Exception {
		// 60 frames a second, e.g. 150 s is at most 9000 frames.
		for (int end = frame + (int) (seconds * 60); frame < end; frame++) {
			ShadowLooper.idleMainLooper(Play.FRAME_MS, TimeUnit.MILLISECONDS);
			Step step = (Step) field(tutorial, "step");
			// Notes a step only when it differs from the last one noted, so IDLE can show up twice
			// in the list.
			if (step != steps.get(steps.size() - 1)) {
				steps.add(step);
				// Acts 20 frames (a third of a second) after the hand appears.
				actAt = frame + 20;
				heldAt = MatchController.sequenceCounter;
			}
			// More than two, so the IDLE that follows GLOBES_CLICK (the second entry) does not end
			// a run up to IDLE.
			if (step == last && steps.size() > 2) return true;
			Vector2 at = (Vector2) field(tutorial, "targetPoint");
			if (step == Step.IDLE || frame < actAt || !(boolean) field(tutorial, "waitingForClick") || at == null) continue;
			// The HUD button each menu step needs: 0 for the miner, 2 and 1 for the fighters; -1
			// where no button is needed.
			int menu = step == Step.MINER_CLICK ? 0 : step == Step.FIRST_FIGHTER_MENU_CLICK ? 2
					: step == Step.SECOND_FIGHTER_MENU_CLICK ? 1 : -1;
			if (menu >= 0 && !game.playScreen.chat.hud.normalMode.buttons.get(menu).enabled) continue;
			if (step == Step.SECOND_ENEMY_CLICK) {
				// the battle is held still from the tap before, while the hand points at the enemy
				assertTrue(tutorial.isFrozen());
				assertEquals(heldAt, MatchController.sequenceCounter);
			}
			if (step == Step.SELECT_UNITS) {
				// between two showings of the hand's drag, a box round the player's two fighters
				if (field(tutorial, "dragSelection") != null) continue;
				new Play().send(selection());
			} else {
				new Play().send(Math.round(at.x * 10) + "," + Math.round(960 - at.y * 10));
			}
			// A second before the next try, so a tap that did not move the step is repeated.
			actAt = frame + 60;
		}
		return false;
	}

	/**
	 * A drag whose box holds two units, the player's two fighters if a box can (the query goes by
	 * the bodies' broad boxes, so a near enemy may count), else one of them and the enemy next to it.
	 * The box is drawn 3 above the finger.
	 */
	String selection() {
		PlayerShip me = game.playScreen.round.leftTeam;
		// Starts from 99 and 0 so any unit in the 54x96 field narrows the bounds. The box is
		// widened by 3 all round.
		float x1 = 99, x2 = 0, y1 = 99, y2 = 0;
		for (Unit u : me.getUnits()) {
			x1 = Math.min(x1, u.getPosition().x - 3);
			x2 = Math.max(x2, u.getPosition().x + 3);
			y1 = Math.min(y1, u.getPosition().y - 3);
			y2 = Math.max(y2, u.getPosition().y + 3);
		}
		String fallback = null;
		// Scans on a 0.5 grid; each box is at least 6 tall.
		for (float b = y1; b < y2; b += 0.5f) {
			for (float t = b + 6; t <= y2; t += 0.5f) {
				for (float l = x1; l < x2; l += 0.5f) {
					for (float r = l + 0.5f; r <= x2; r += 0.5f) {
						int mine = 0, all = 0;
						for (Unit u : game.playScreen.physics.queryUnits(l, b, r, t)) {
							all++;
							if (me.getUnits().contains(u, true)) mine++;
						}
						// Drags top-left to bottom-right, shifted down 3 because the box is drawn
						// 3 above the finger, and 1 to the right. E.g. l=10, t=40 starts at
						// "100,590".
						String drag = Math.round(l * 10) + "," + Math.round(960 - (t - 3) * 10) + ">"
								+ Math.round((r + 1) * 10) + "," + Math.round(960 - (b - 3) * 10);
						// The first box holding just the two fighters wins; otherwise the first
						// mixed box is kept as the fallback.
						if (all == 2 && mine == 2) return drag;
						if (all == 2 && mine == 1 && fallback == null) fallback = drag;
					}
				}
			}
		}
		assertTrue("no box holds two units", fallback != null);
		return fallback;
	}

	@Test
	public void theTutorialRunsThroughItsStepsAndTheNextStartSkipsIt() throws Exception {
		// the relay holds the quick game's room, where no one comes, so the AI is found
		int relay = LifeCycleTest.freePort();
		backend.startRelay(relay);
		System.setProperty("games.relay", "127.0.0.1:" + relay);

		// The search time and the AI's buys are random. The scripted enemy beats the player's blue in
		// time; should the AI buy greens too, the blue falls before the steps that point at it (the
		// tutorial then stops on a missing unit). Seeded, the AI buys a blue, the same each run.
		Field random = com.badlogic.gdx.math.MathUtils.class.getDeclaredField("random");
		random.setAccessible(true);
		((java.util.Random) random.get(null)).setSeed(4);

		// Fresh preferences: ranking 0, a first launch; the tutorial's hand waits on the globe.
		game = new Play().run(2, "").gameServices.session;
		tutorial = game.tutorial;
		assertTrue(game.firstLaunch);
		assertEquals(2, game.playScreen.round.leftTeam.getPoints());
		// The first step is noted, so playUntil has a last entry to compare against.
		steps.add((Step) field(tutorial, "step"));

		assertTrue(playUntil(Step.IDLE, 150));
		assertEquals(List.of(Step.GLOBES_CLICK, Step.IDLE, Step.MINER_CLICK, Step.FIRST_FIGHTER_MENU_CLICK,
				Step.FIRST_FIGHTER_UP, Step.SECOND_FIGHTER_MENU_CLICK, Step.SECOND_FIGHTER_UP, Step.GREEN_FIRST_CLICK,
				Step.BLUE_FIRST_CLICK, Step.SELECT_UNITS, Step.MOVE_UNITS_UP, Step.BLUE_DOUBLE_CLICK,
				Step.SECOND_ENEMY_CLICK, Step.IDLE), steps);
		assertEquals(MainGame.ScreenState.PLAYING, game.getScreen());
		assertFalse(tutorial.isFrozen());

		// The match is shortened as it mostly ends: the player's base takes the last hit of its last life.
		game.playScreen.round.leftTeam.source.lives = 1;
		game.playScreen.round.leftTeam.source.applyDamage(1000);
		// At most 3600 frames, a minute of looper time.
		for (int i = 0; i < 60 * 60 && game.getScreen() != MainGame.ScreenState.HOME; i++) {
			ShadowLooper.idleMainLooper(Play.FRAME_MS, TimeUnit.MILLISECONDS);
		}
		assertEquals(MainGame.ScreenState.HOME, game.getScreen());
		assertFalse(game.firstLaunch);
		android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", 0);
		assertTrue(prefs.getBoolean("tutorial", false));
		// The tutorial match leaves the ranking at 0, yet the next start is no first launch.
		assertEquals(0, prefs.getInt("ranking", 0));

		// The next start reads the saved progress, not the ranking: no first launch, no tutorial.
		MainGame next = new Play().run(2, "").gameServices.session;
		assertFalse(next.firstLaunch);
	}
}
