package ooo.vazana.games;

import static org.junit.Assert.*;
import static ooo.vazana.games.UnitRulesTest.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.action.AbilityCommand;
import ooo.vazana.games.action.MoveCommand;
import ooo.vazana.games.action.SpawnCommand;
import ooo.vazana.games.action.UnitCommand;
import ooo.vazana.games.actions.ActionManager;
import ooo.vazana.games.actions.EffectQueue;
import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.actions.PointTarget;
import ooo.vazana.games.actor.ActionMenu;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.message.Message;
import ooo.vazana.games.message.MoveMessage;
import ooo.vazana.games.message.SpawnFullMessage;
import ooo.vazana.games.message.SpawnPointMessage;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.stats.CardDeck;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Vector2;

/** Issue 9: the AI's choices, the effect queue, the opponent's messages. */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {
	/**
	 * Any queued ABILITY command counts, not only the one at the head.
	 */
	static boolean casts(Unit u) {
		for (UnitCommand c : u.steering.commands) if (c.type == UnitCommand.CommandType.ABILITY) return true;
		return false;
	}

	@Test
	public void aiBuysSendsAndCasts() {
		home();
		PlayerShip left = w.round.leftTeam, right = w.round.rightTeam;
		// The AI's cards: the player's level or one below (one above too past ranking 20), within 1..12.
		int[] levels = {1, 6, 12, 3};
		for (int i = 0; i < levels.length; i++) left.deck.findCard(CardDeck.COLOR_NAMES[i]).setLevel(levels[i]);
		// Above ranking 20, so one level above the player's is allowed too.
		left.setRanking(25);
		g.aiController.start(true, false);
		for (int i = 0; i < levels.length; i++) {
			int level = right.deck.findCard(CardDeck.COLOR_NAMES[i]).getLevel();
			// For levels 1, 6, 12 and 3 this allows 1..2, 5..7, 11..12 and 2..4; the ends check
			// the clamp to 1..12.
			assertTrue(CardDeck.COLOR_NAMES[i] + " " + level, level >= Math.max(1, levels[i] - 1) && level <= Math.min(12, levels[i] + 1));
		}

		// The simulated opponent's match at ranking 15: a miner is bought on the first tick, while a
		// full combo holds back the unit purchases.
		right.setRanking(15);
		right.streak = 6;
		w.round.startMatch();
		g.setScreen(MainGame.ScreenState.PLAYING);
		toTick(3);
		assertEquals(4, right.level);
		assertEquals(1, right.getPoints());
		// Once the combo is not full, what the points allow is bought at its button's price.
		right.streak = 0;
		right.setPoints(6);
		until(() -> right.streak > 0, 20);
		int spent = 0;
		for (UnitCommand c : right.source.steering.commands) {
			Unit.Type type = c instanceof SpawnCommand ? ((SpawnCommand) c).spawnData.unit.type : Unit.Type.SPAWN_POINT;
			assertNotEquals(Unit.Type.RED, type); // no red before tick 1800
			// The first tick's miner may still be queued but was paid before setPoints(6), so
			// miners stay out of the sum.
			if (type != Unit.Type.MINER) spent += w.chat.hud.normalMode.buttonFor(type).count;
		}
		assertTrue(right.streak > 0);
		assertEquals(6 - spent, right.getPoints());

		// Casting: a hurt unit casts at its lock's target, but a green one never, a blue one not at a
		// flying target, and a unit at full health never.
		Unit caster = place(true, Unit.Type.PURPLE, 20, 50), green = place(true, Unit.Type.GREEN, 34, 50);
		Unit healthy = place(true, Unit.Type.PURPLE, 8, 50), blue = place(true, Unit.Type.BLUE, 27, 24.5f);
		Unit[] own = {place(false, Unit.Type.GREEN, 20, 45), place(false, Unit.Type.GREEN, 34, 45), place(false, Unit.Type.GREEN, 8, 45)};
		for (Unit u : own) u.paused = true;
		int now = MatchController.sequenceCounter;
		w.chat.units.issueCommand(caster, own[0], now, false);
		w.chat.units.issueCommand(green, own[1], now, false);
		w.chat.units.issueCommand(healthy, own[2], now, false);
		w.chat.units.issueCommand(blue, left.source, now, false);
		// The healthy caster keeps full health, the case where no cast is expected.
		caster.health = green.health = blue.health = 0.5f;
		// Idle units are sent forward in a batch once the attack task's wait has passed.
		Unit[] idle = {place(true, Unit.Type.GREEN, 8, 80), place(true, Unit.Type.GREEN, 27, 84), place(true, Unit.Type.GREEN, 46, 80)};
		toTick(now + 30);
		assertTrue(casts(caster));
		assertFalse(casts(green) || casts(healthy) || casts(blue));
		toTick(now + 125);
		// All three idle units get the same destination, so they go as one batch.
		for (Unit u : idle) assertEquals(new Vector2(27, 32), ((MoveCommand) u.steering.commands.peek()).path.position);
	}

	@Test
	public void effectQueues() {
		home();
		List<String> seen = new ArrayList<String>();
		EventListener listener = new EventListener() {
			// The labels are swapped against the method names: a start is recorded as "done" and
			// an end as "step", and the expected strings follow that.
			public void onEventStart(int type, String data) { seen.add(data + " done " + type); }
			public void onEventEnd(int type, String data) { seen.add(data + " step " + type); }
		};
		ActionManager queues = g.input;
		PointTarget p = new PointTarget();
		// Actions under one label run one after another; each queue tells its listener when it empties.
		queues.addCounterLabel(p, 2, listener, "walk");
		queues.addMove(p, listener, "walk", new Vector2(0, 0), new Vector2(1, 0), 60);
		queues.addCounterLabel(null, 1, listener, "wait");
		for (int i = 0; i < 2; i++) queues.update(1 / 60f, g.getBatch());
		assertEquals(0f, p.x, 0);
		for (int i = 0; i < 3; i++) queues.update(1 / 60f, g.getBatch());
		assertEquals(1f, p.x, 0);
		assertEquals(List.of("wait done 22", "walk step 2", "walk step 2", "walk done 38"), seen);

		// Removing a session drops every queue of that layer and only those; clear drops them all.
		queues.addCounterLabel(null, 5, listener, "a");
		queues.addCounterLabel(null, 5, listener, "b");
		queues.addLabel("game/score", 5, listener, "c");
		// Queues from addCounterLabel reported type 22 above, so this drops a and b; c, added by
		// addLabel, stays.
		queues.removeSession(22);
		List<String> left = new ArrayList<String>();
		for (EffectQueue q : queues.actors) left.add(q.label);
		assertFalse(left.contains("a") || left.contains("b"));
		assertTrue(left.contains("c"));
		queues.clear();
		for (int i = 0; i < 8; i++) queues.update(1 / 60f, g.getBatch());
		// clear removes the queues without calling the listener, so the count stays at 4.
		assertEquals(4, seen.size());

		// An oscillation with a repeat count and an end value rises, holds at its peak a frame per repeat, and ends there.
		MovableSprite hand = new MovableSprite(g.game.getGeneralRegion("hand"), 1, 1);
		queues.addOscillate(hand, null, listener, "pulse", 1, 2, 1, true, 0.5f, null, 2);
		for (int i = 0; i < 10; i++) queues.update(1 / 60f, g.getBatch());
		assertEquals(List.of("pulse done 47"), seen.subList(4, seen.size()));
		assertEquals(2f, hand.getX(), 0);
	}

	@Test
	public void spawnPointButton() {
		startMatch(1);
		ActionMenu menu = w.chat.hud.normalMode;
		PlayerShip left = w.round.leftTeam, right = w.round.rightTeam;
		// The AI opening both its spawn points leaves the player's button on.
		right.setPoints(4);
		for (int i = 0; i < 2; i++) menu.buyUnit(right, menu.buttons.get(5));
		assertTrue(menu.buttons.get(5).isSelected());
		// Spawn points 2 and 3 open for 2 energy each; with neither left waiting, a click buys nothing.
		left.setPoints(6);
		// Two clicks open points 2 and 3 for 2 each, 6 - 4 = 2; the third finds none waiting and
		// costs nothing.
		for (int i = 0; i < 3; i++) menu.onAction(menu.buttons.get(5));
		assertEquals(Unit.State.SPAWNING, left.source.spawnPoints.get(3).getState());
		assertEquals(2, left.getPoints());
	}

	@Test
	public void opponentMessagesMirrored() {
		startMatch(1);
		Unit theirs = place(true, Unit.Type.GREEN, 34, 66);
		int tick = MatchController.sequenceCounter;
		// Their unit 500 goes round the ring from waypoint 1 to 3 to (20,30), casts at (21,31), and
		// their base queues a blue unit 9 at its spawn point 2; the batch also carries a repeat.
		MoveMessage move = new MoveMessage(500, tick, (byte) 20, (byte) 30, (byte) 0, (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 1, (byte) 3);
		Array<Message> batch = new Array<Message>();
		batch.add(move);
		batch.add(new SpawnFullMessage(500, tick, 0, (byte) 0, (byte) 21, (byte) 31));
		batch.add(new SpawnPointMessage(1, tick, 9, (byte) Unit.Type.BLUE.ordinal(), (byte) 2));
		batch.add(move);
		w.round.opponentMessages.handleMessages(batch);
		w.round.opponentMessages.handleMessages(batch);
		// Handling the batch twice, with the move in it twice, still leaves one move and one
		// ability: repeats are dropped.
		assertEquals(2, theirs.steering.commands.size);
		MoveCommand m = (MoveCommand) theirs.steering.commands.get(0);
		// The message's (20,30) mirrored: (54-20, 96-30) = (34,66); the ability's (21,31) likewise
		// becomes (33,65).
		assertEquals(new Vector2(34, 66), m.path.position);
		// Waypoints 1 and 3 come back as 5 and 7: mirrored indexes move half way round the ring,
		// and the next check confirms point 5 is point 1 mirrored.
		assertArrayEquals(new int[] {tick, 5, 7, 1}, new int[] {m.initAtTick, m.path.index, m.path.lastIndex, m.path.forward ? 1 : 0});
		Vector2 ring1 = w.chat.sightPlanner.points.get(1), ring5 = w.chat.sightPlanner.points.get(5);
		assertEquals(0, ring5.dst(new Vector2(54 - ring1.x, 96 - ring1.y)), 0.001);
		assertEquals(new Vector2(33, 65), ((AbilityCommand) theirs.steering.commands.get(1)).position);
		SpawnCommand spawn = (SpawnCommand) w.round.rightTeam.source.steering.commands.peek();
		// The opponent's unit 9 becomes 1009, and the message's spawn point 2 becomes the
		// request's delay.
		assertArrayEquals(new int[] {1009, 2, tick}, new int[] {spawn.spawnData.unit.unitId, spawn.spawnData.delay, spawn.initAtTick});
		assertEquals(Unit.Type.BLUE, spawn.spawnData.unit.type);
		assertEquals(w.round.rightTeam.source.spawnPoints.get(2).position, spawn.spawnData.unit.getPosition());
	}
}
