package ooo.vazana.games;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.ability.HitEffectManager;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.action.MoveCommand;
import ooo.vazana.games.bullet.Bullet;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.units.SourceUnit;
import ooo.vazana.games.util.Vector2;

/** Issue 10: formation and detour paths, target choice, bullets, abilities, miners, base lives. */
@RunWith(RobolectricTestRunner.class)
public class UnitRulesTest {
	/**
	 * Both are replaced by home(), which every test reaches through startMatch.
	 */
	static MainGame g;
	static GameWorld w;

	/** A returning player's game, run to the home screen. */
	static void home() {
		// Committed before Play runs, so the game starts with the tutorial flag already set and a
		// ranking of 5.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", 0).edit().putBoolean("tutorial", true).putInt("ranking", 5).commit();
		AndroidLauncher a = new Play().run(2, "");
		// At most 600 frames of 17 ms, about 10.2 s of looper time; if no session exists by then,
		// reading its play screen below throws.
		for (int i = 0; i < 600 && (a.gameServices.session == null || a.gameServices.session.getScreen() != MainGame.ScreenState.HOME); i++) {
			ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
		}
		g = a.gameServices.session;
		w = g.playScreen;
	}

	/** An offline match against the AI, started as the search's simulated opponent does. */
	static void startMatch(float rightRanking) {
		home();
		g.aiController.start(true, false);
		w.round.rightTeam.setRanking(rightRanking);
		// HomeScreen.checkStartTimer's start, without its one-second wall-clock wait
		w.round.startMatch();
		g.setScreen(MainGame.ScreenState.PLAYING);
		g.touchController.setZone(w.chat);
		// the first tick: the AI's attack task finds no idle units and waits for a batch
		toTick(2);
	}

	/** Runs frames until the match has stepped to the given tick or ended. */
	static void toTick(int tick) {
		// Returns early once the match leaves STARTED, so a caller cannot assume the tick was
		// reached.
		while (MatchController.sequenceCounter < tick && w.round.state == MatchController.MatchState.STARTED) {
			ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
		}
	}

	/** Runs ticks until the condition holds or the match reaches the last tick given. */
	static void until(BooleanSupplier done, int lastTick) {
		// Reaching lastTick is not itself a failure; the caller's next assertion is what fails.
		while (!done.getAsBoolean() && MatchController.sequenceCounter < lastTick && w.round.state == MatchController.MatchState.STARTED) {
			toTick(MatchController.sequenceCounter + 1);
		}
	}

	/** A unit put on the field as MatchController.spawnUnit does; the player's units carry their light. */
	static Unit place(boolean right, Unit.Type type, float x, float y) {
		PlayerShip side = w.round.getSide(right);
		// The number is 500 plus the side's unit count on the left and 1500 plus it on the right,
		// so a left unit placed beside two others gets 502; the ranges stay apart below 1000 units
		// a side.
		Unit u = side.source.createUnit(type, (right ? 1500 : 500) + side.getUnits().size, x, y);
		side.addUnit(u);
		if (!right) w.physics.attachUnitLight(u.getBody(), u);
		// The damage and healing figures below are all counted from this 100.
		u.health = 100;
		u.setState(Unit.State.IDLE);
		return u;
	}

	static Vector2 moveTarget(Unit u) {
		// Throws ClassCastException if the first queued command is not a MoveCommand.
		return ((MoveCommand) u.steering.commands.peek()).path.position;
	}

	@Test
	public void formationAndDetours() {
		startMatch(1);
		Array<Unit> group = new Array<Unit>();
		float[][] at = {{10, 30}, {16, 33}, {22, 31}, {12, 27}};
		for (float[] p : at) group.add(place(false, Unit.Type.GREEN, p[0], p[1]));
		// 4 units: a row of three (top-down, left-right) 6 apart above a centred one.
		w.chat.mover.clearUnits();
		w.chat.mover.moveTo(group, new Vector2(20, 34), false);
		// Around (20, 34): the row is at y 37 with x 14, 20 and 26, and the fourth unit is at (20,
		// 31), 3 either side of the point.
		assertEquals(new Vector2(14, 37), moveTarget(group.get(0)));
		assertEquals(new Vector2(20, 37), moveTarget(group.get(1)));
		assertEquals(new Vector2(26, 37), moveTarget(group.get(2)));
		assertEquals(new Vector2(20, 31), moveTarget(group.get(3)));
		// A formation over the centre barricade is pushed clear to the side the point lies on.
		w.chat.mover.clearUnits();
		w.chat.mover.moveTo(group, new Vector2(25, 47), false);
		assertEquals(new Vector2(6, 50), moveTarget(group.get(0)));

		// A move across the centre walks the waypoint ring; no leg crosses the blocked circle.
		float[][] legs = {{27, 30, 27, 66}, {20, 62, 36, 33}, {40, 40, 14, 55}};
		for (float[] leg : legs) {
			Unit u = group.get(0);
			// Cleared so that peek below returns the command this move queues.
			u.steering.commands.clear();
			u.setPosition(leg[0], leg[1]);
			w.chat.moveUnit(u, leg[2], leg[3], false, false, false);
			MoveCommand move = (MoveCommand) u.steering.commands.peek();
			assertNotEquals(-1, move.path.index);
			Vector2 from = u.getPosition();
			int steps = 0;
			// Positions are set by hand one path point at a time, so only the path is tested, not
			// the steering; a path of more than 8 points fails instead of looping.
			do {
				Vector2 next = w.chat.moves.pointOf(move.path);
				assertFalse("leg " + from + " > " + next, w.chat.sightPlanner.touchesCircle(from, next));
				u.setPosition(next);
				from = next;
				assertTrue(++steps < 9);
			} while (!w.chat.moves.stepMove(u, move));
			assertEquals(new Vector2(leg[2], leg[3]), u.getPosition());
		}
	}

	@Test
	public void targetsBulletsAndBaseLives() throws Exception {
		startMatch(1);
		PlayerShip left = w.round.leftTeam, right = w.round.rightTeam;
		right.setPoints(0);
		Unit a = place(false, Unit.Type.GREEN, 10, 30);
		// A base's hit is a longer burst; an ordinary hit after it, from the same pool, is as short
		// as ever.
		Field active = HitEffectManager.class.getDeclaredField("activeEffects");
		active.setAccessible(true);
		w.hitEffects.spawnHitEffect(right.source);
		w.hitEffects.render(g.getBatch(), 1);
		w.hitEffects.spawnHitEffect(a);
		w.hitEffects.render(g.getBatch(), 0.6f);
		// By now the base's effect has had 1 + 0.6 of render time and the unit's only 0.6; both
		// must be gone.
		assertTrue(((List<?>) active.get(w.hitEffects)).isEmpty());
		// A translucent unit is drawn with its own alpha; the batch's colour is given back opaque.
		a.setAlpha(0.5f);
		w.renderer.drawUnit(a, 0);
		a.setAlpha(1);
		assertEquals(1f, g.getBatch().getColor().a, 0);
		Unit frozen = place(true, Unit.Type.BLUE, 10, 36);
		// From a at (10, 30) the frozen unit is 6 away, the purple 8 and the other blue about
		// 11.7, so only skipping the frozen one makes purple the answer.
		frozen.paused = true;
		Unit purple = place(true, Unit.Type.PURPLE, 10, 38);
		place(true, Unit.Type.BLUE, 16, 40);
		// An idle unit locks the nearest enemy that is not frozen.
		toTick(3);
		assertSame(purple, w.chat.findLockOn(a).target);
		// An idle unit beside a firing friend joins that friend's target before any nearer enemy.
		until(() -> a.getState() == Unit.State.FIRING, 60);
		// b is 2 from the blue at (16, 40) and about 8.2 from the purple, so locking the purple
		// shows the friend's target wins over distance.
		Unit b = place(false, Unit.Type.GREEN, 18, 40);
		toTick(MatchController.sequenceCounter + 2);
		assertSame(purple, w.chat.findLockOn(b).target);
		// A green bullet takes damage 4 of the purple's 160 hit points.
		until(() -> purple.health < 100, 120);
		// Damage 4 against 160 hit points, on the 100 set by place, is 4 / 160 × 100 = 2.5.
		assertEquals(97.5f, purple.health, 0.001f);

		// A unit in reach of the enemy base attacks it; a base out of health loses a life and the
		// other side scores, the overflow carried into the next life.
		SourceUnit rightBase = right.source, leftBase = left.source;
		rightBase.health = 0.5f;
		place(false, Unit.Type.GREEN, 27, 62);
		until(() -> rightBase.lives < 3, 300);
		assertEquals(2, rightBase.lives);
		// Falling from 0.5 to −0.3 costs the life, and the 0.3 is carried in: 100 − 0.3 = 99.7.
		assertEquals(99.7f, rightBase.health, 0.001f);
		assertEquals(1, left.score);
		// The last life lost ends the match.
		leftBase.lives = 1;
		leftBase.health = 0.5f;
		place(true, Unit.Type.GREEN, 34, 28);
		// Returns as soon as the match finishes, so 200 is only a bound.
		toTick(MatchController.sequenceCounter + 200);
		assertEquals(0, leftBase.lives);
		assertEquals(1, right.score);
		assertEquals(MatchController.MatchState.FINISHED, w.round.state);
		// A red unit that stops firing drops every bullet of its own.
		Unit red = place(false, Unit.Type.RED, 40, 20);
		// The match has already finished here; the bullet list is driven directly, with no tick
		// between these calls.
		w.chat.bullets.spawnBullet(red, purple, purple.getPosition(), Bullet.BulletType.RED);
		w.chat.bullets.spawnBullet(red, purple, purple.getPosition(), Bullet.BulletType.RED);
		w.chat.bullets.removeBulletsOf(red);
		for (Bullet bullet : w.chat.bullets.bullets) assertNotSame(red, bullet.shooter);
	}

	@Test
	public void abilitiesAndMiners() {
		startMatch(1);
		PlayerShip left = w.round.leftTeam;
		w.round.rightTeam.setPoints(0);
		left.spawnCount = 175;
		Unit freezer = place(false, Unit.Type.BLUE, 6, 28), frozen = place(true, Unit.Type.GREEN, 6, 50);
		Unit healer = place(false, Unit.Type.GREEN, 20, 28), hurt = place(false, Unit.Type.BLUE, 20, 36);
		Unit pointer = place(false, Unit.Type.PURPLE, 34, 28), pointed = place(true, Unit.Type.BLUE, 34, 50);
		Unit electric = place(false, Unit.Type.RED, 48, 28);
		// The casters stand 14 apart in x; near1 and near2 are 2 from the electricity's landing
		// point (48, 50), inside its reach of 3, and far is 8 away, outside it.
		Unit near1 = place(true, Unit.Type.BLUE, 46, 50), near2 = place(true, Unit.Type.BLUE, 50, 50), far = place(true, Unit.Type.BLUE, 48, 58);
		hurt.health = 50;
		int now = MatchController.sequenceCounter;
		// Ability commands as the touch and the opponent's messages queue them.
		w.chat.sendCommand(freezer, null, frozen.getPosition(), now, false);
		w.chat.sendCommand(healer, null, hurt.getPosition(), now, false);
		w.chat.sendCommand(pointer, null, pointed.getPosition(), now, false);
		w.chat.sendCommand(electric, null, new Vector2(48, 50), now, false);
		toTick(now + 50);
		// The freeze has not taken hold 50 ticks in, but has by 110, when the freezer's ability is
		// also cleared.
		assertFalse(frozen.paused);
		toTick(now + 110);
		assertNull(freezer.ability);
		assertTrue(frozen.paused);
		// Of 100 hit points: heal 0.85 a tick for 47 ticks, point 3 a tick for 20, electricity 2.11
		// a tick for 19 on the enemies within 3 of where it lands.
		assertEquals(89.95f, hurt.health, 0.001f);
		assertEquals(40f, pointed.health, 0.001f);
		assertEquals(59.91f, near1.health, 0.001f);
		assertEquals(59.91f, near2.health, 0.001f);
		assertEquals(100f, far.health, 0.001f);

		// Miners harvest, then feed the side's counter: every 180 feed ticks give one point.
		int points = left.getPoints();
		// Stops at the first change, so the check below shows exactly one point came, within 400
		// ticks of the abilities' start.
		until(() -> left.getPoints() != points, now + 400);
		assertEquals(points + 1, left.getPoints());
		assertTrue(left.spawnCount < 3);
		assertTrue(left.capacity < 10000);
	}
}
