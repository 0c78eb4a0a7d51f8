package ooo.vazana.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ooo.vazana.games.action.MoveCommand;
import ooo.vazana.games.action.SpawnCommand;
import ooo.vazana.games.action.StopCommand;
import ooo.vazana.games.actions.EffectQueue;
import ooo.vazana.games.actor.ActionMenu;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.MatchController.MatchState;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.message.Message;
import ooo.vazana.games.message.MoveMessage;
import ooo.vazana.games.message.NotifyMessage;
import ooo.vazana.games.message.TimeMessage;
import ooo.vazana.games.message.TimedFileMessage;
import ooo.vazana.games.session.ConnectionListener;
import ooo.vazana.games.session.MultiplayerSession;
import ooo.vazana.games.session.RoomConnection;
import ooo.vazana.games.unit.Unit;

/**
 * Issue 16, the online match: two sessions (each with its own GameWorld on one running game) pass their bytes to each
 * other as the room would; the two-process run with the relay is in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
	MainGame home;

	/** The room between two sessions: each packet sent goes to the peer's session at once. */
	static class Room implements ConnectionListener {
		MultiplayerSession peer;
		final List<byte[]> sent = new ArrayList<>();
		int leaves;
		public void setSession(RoomConnection session) { }
		/**
		 * Delivered synchronously; with no peer the bytes are only recorded, as for an opponent
		 * that stays silent.
		 */
		public void sendBytes(byte[] bytes) {
			sent.add(bytes);
			if (peer != null) peer.onBytesReceived(bytes);
		}
		public void onStartConnecting() { }
		public void onBothConnected(String roomId) { }
		public void requestDisconnect() { leaves++; }
		public void retryQuickGame() { }
		public void abortRoom() { }
	}

	GameWorld side(Room room) {
		if (home == null) {
			// Saved once, before the single shared game is launched; every side reuses that game.
			RuntimeEnvironment.getApplication().getSharedPreferences("prefooo", 0).edit().putBoolean("tutorial", true).putInt("ranking", 5).commit();
			home = new Play().run(3, "").gameServices.session;
		}
		// Each side gets its own GameWorld and room on the one MainGame.
		return new GameWorld(home, room);
	}

	static byte[] packet(int tag, Message m) {
		byte[] bytes = new byte[1 + m.size];
		bytes[0] = (byte) tag;
		m.write(bytes, 1);
		return bytes;
	}

	static byte[] types(GameWorld w, byte[] bytes) {
		Array<Message> got = w.session.outbox.parseMessages(bytes);
		byte[] types = new byte[got.size];
		for (int i = 0; i < got.size; i++) types[i] = got.get(i).type;
		return types;
	}

	@Test
	public void twoSessionsAgreeOnTheStartAndPlayEachOthersCommands() {
		Room ra = new Room(), rb = new Room();
		GameWorld a = side(ra), b = side(rb);
		ra.peer = b.session;
		rb.peer = a.session;
		b.round.leftTeam.setRanking(9);
		a.round.leftTeam.deck.findCard("red").setLevel(3);
		a.session.onWaitingStarted("STARTED"); // the participant listed first drives the clock sync
		a.session.onBothConnected("Start the Game");
		b.session.onBothConnected("Start the Game");
		// At most 400 ticks, stopping once both sides have a start time.
		for (int i = 0; i < 400 && (a.round.startTime == 0 || b.round.startTime == 0); i++) a.session.tickClockSync();
		assertEquals(a.round.startTime, b.round.startTime, 50);
		assertEquals(System.currentTimeMillis() + 2000, a.round.startTime, 300);
		// Each side sees the other's profile: b's 9, a's saved 5 and a's red card at level 3.
		assertEquals(9, (int) a.round.rightTeam.getRanking());
		assertEquals(5, (int) b.round.rightTeam.getRanking());
		assertEquals(3, b.round.rightTeam.deck.findCard("red").getLevel());

		home.playScreen = a; // the game's own world, which the AI controller's tasks read at the start
		for (GameWorld w : new GameWorld[] {a, b}) { // what MatchController and the home screen do at that time
			w.session.setState(MultiplayerSession.SessionState.GAME_STARTED);
			w.round.startMatch();
		}
		ActionMenu menu = a.chat.hud.normalMode;
		Unit bought = menu.buyUnit(a.round.leftTeam, menu.buttons.get(1));
		for (int frame = 1; frame <= 18; frame++) { // resent at frames 9 and 18, before any acknowledgement
			a.frameCount = frame;
			a.session.flushOutbox();
		}
		ShadowLooper.idleMainLooper(); // the received messages are handled on the render thread
		int spawns = 0;
		Unit mirrored = null;
		for (Object c : b.round.rightTeam.source.steering.commands) {
			if (c instanceof SpawnCommand) {
				spawns++;
				mirrored = ((SpawnCommand) c).spawnData.unit;
			}
		}
		// Sent twice, at frames 9 and 18, yet mirrored once.
		assertEquals(1, spawns);
		// The opponent's ids are offset by 1000 and its positions mirrored as (54-x, 96-y).
		assertEquals(bought.unitId + 1000, mirrored.unitId);
		assertEquals(Unit.Type.GREEN, mirrored.type);
		assertTrue(mirrored.enemy);
		assertEquals(54 - bought.position.x, mirrored.position.x, 0.01);
		assertEquals(96 - bought.position.y, mirrored.position.y, 0.01);

		// b's next send acknowledges it: a stops resending the spawn
		b.frameCount = 9;
		b.session.flushOutbox();
		ShadowLooper.idleMainLooper();
		a.frameCount = 27;
		a.session.flushOutbox();
		// After b's acknowledgement, a's packet holds only its own acknowledgement (type 9).
		assertArrayEquals(new byte[] {9}, types(a, ra.sent.get(ra.sent.size() - 1)));

		// a smiley from b shows on a's side
		b.chat.hud.anchorMode.onAction(b.chat.hud.anchorMode.bubbles.get(1));
		b.frameCount = 18;
		b.session.flushOutbox();
		ShadowLooper.idleMainLooper();
		boolean shown = false;
		for (EffectQueue e : home.input.actors) shown |= e.positionable == a.chat.hud.anchorMode.frames.get(1) && e.layer == 92;
		assertTrue(shown);

		// the opponent leaving counts as its time-out: the room is left, and our own leave that follows scores 1:0
		b.session.onUserLeftRoom(true);
		assertEquals(1, rb.leaves);
		b.session.onUserLeftRoom(false);
		assertArrayEquals(new int[] {1, 0}, new int[] {b.round.leftTeam.score, b.round.rightTeam.score});

		// an opponent that stops answering: a waits 300 frames for it, then the same (a mended slip: a lost here)
		ra.peer = null;
		MatchController.sequenceCounter = 400;
		// 340 updates leave room beyond the 300-frame wait.
		for (int i = 0; i < 340 && ra.leaves == 0; i++) a.update(1 / 60f);
		assertEquals(1, ra.leaves);
		a.session.onUserLeftRoom(false); // the room's answer to our leave
		assertArrayEquals(new int[] {1, 0}, new int[] {a.round.leftTeam.score, a.round.rightTeam.score});
		assertEquals(MatchState.STARTED, a.round.state);
	}

	/** Sent every ninth frame until the peer's acknowledgement names it; the peer applies each action once, mirrored. */
	@Test
	public void theOutboxResendsUntilAcknowledgedAndTheOpponentsMoveIsMirroredOnce() {
		Room room = new Room();
		GameWorld a = side(room);
		a.session.frameTag = 1;
		a.session.dispatcher.sendClose(3);
		// The counter now holds the smiley's id, so the stop sent next is smiley + 1.
		int smiley = Message.messageCounter;
		a.session.sendAction(new StopCommand(40), 7);
		for (int frame = 1; frame <= 27; frame++) {
			a.frameCount = frame;
			a.session.flushOutbox();
		}
		assertEquals(3, room.sent.size()); // frames 9, 18 and 27, each with both and a fresh acknowledgement
		// Each packet carries, in order, the smiley (12), the stop (8) and the acknowledgement
		// (9).
		for (byte[] p : room.sent) assertArrayEquals(new byte[] {12, 8, 9}, types(a, p));
		for (int ack = smiley; ack <= smiley + 1; ack++) { // an acknowledgement removes what it names and all older
			Array<Message> notify = new Array<>();
			notify.add(new NotifyMessage(ack, 30));
			a.round.opponentMessages.handleMessages(notify);
			// Nine frames on, the next send is due.
			a.frameCount += 9;
			a.session.flushOutbox();
			// Acknowledging the smiley leaves the stop and a fresh acknowledgement; acknowledging
			// the stop leaves only the acknowledgement.
			assertEquals(ack == smiley ? 2 : 1, types(a, room.sent.get(room.sent.size() - 1)).length);
		}

		// the opponent's move of its unit 7 (here 1007), from (4,10) by its waypoints 1 to -1, arrives twice
		Unit unit = new Unit(a, 1007, true, 1, 1, Unit.Type.GREEN, 18, 66);
		a.round.rightTeam.getUnits().add(unit);
		MoveMessage move = new MoveMessage(7, 50, (byte) 4, (byte) 10, (byte) 0, (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 1, (byte) -1);
		Array<Message> got = a.session.outbox.parseMessages(packet(0, move));
		a.round.opponentMessages.handleMessages(got);
		a.round.opponentMessages.handleMessages(got);
		// Handled twice, applied once.
		assertEquals(1, unit.steering.commands.size);
		MoveCommand command = (MoveCommand) unit.steering.commands.get(0);
		int ring = a.chat.sightPlanner.points.size;
		// (4,10) mirrored is (54-4, 96-10) = (50,86); waypoint 1 moves half the ring, and the last
		// index -1 is kept.
		assertArrayEquals(new float[] {50, 86, (1 + ring / 2) % ring, -1},
				new float[] {command.path.position.x, command.path.position.y, command.path.index, command.path.lastIndex}, 0);
		// latestSeq takes the move's tick, 50.
		assertEquals(50, a.round.opponentMessages.latestSeq);
		a.frameCount += 9; // and the acknowledgement sent next names it
		a.session.flushOutbox();
		assertEquals(move.actionId, ((NotifyMessage) a.session.outbox.parseMessages(room.sent.get(room.sent.size() - 1)).get(0)).id);
	}

	/** A room that can't be created, with no saved room to leave, is reported at once; the next leave is the player's own. */
	@Test
	public void aRoomCreationErrorIsReportedAndTheNextLeaveIsThePlayers() {
		AndroidLauncher launcher = new Play().run(1, "");
		List<String> calls = new ArrayList<>();
		// The proxy records every call's name and arguments and returns null for each.
		launcher.setSession((RoomConnection) Proxy.newProxyInstance(RoomConnection.class.getClassLoader(), new Class<?>[] {RoomConnection.class},
				(proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "" : Arrays.asList(args)));
					return null;
				}));
		launcher.onRoomCreated(6, (com.google.android.gms.games.multiplayer.realtime.Room) null); // onRoomCreated, a network error
		launcher.onLeftRoom(0, "room-1"); // onLeftRoom
		// With no saved room, getRoomId is asked first and the error is reported at once; the
		// leave after it is the player's own.
		assertEquals(List.of("getRoomId", "onRoomError[ROOM_CREATE_ERROR]", "onUserLeftRoom[false]"), calls);
	}

	static TimedFileMessage echo(int tick, long peerTime) {
		// Only the tick and the peer's time matter to the sync; the other fields are not checked.
		return new TimedFileMessage(tick, peerTime, 0, 7, (byte) 0, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
	}

	int tickOf(GameWorld w, byte[] bytes) {
		return w.session.outbox.parseMessages(bytes).get(0).tick;
	}

	/** The driving side keeps the fastest round trip for the peer's clock; a best trip over 300 ms fails the sync. */
	@Test
	public void clockSyncTakesTheFastestRoundTripAndProposesAStartTwoSecondsAhead() throws InterruptedException {
		Room room = new Room();
		GameWorld a = side(room);
		a.session.onWaitingStarted("STARTED");
		a.session.onBothConnected("Start the Game");
		while (room.sent.size() < 2) a.session.tickClockSync();
		int slow = tickOf(a, room.sent.get(0));
		// Answers the second ping at once, giving the peer's clock as now + 5000.
		a.session.onBytesReceived(packet(0, echo(tickOf(a, room.sent.get(1)), System.currentTimeMillis() + 5000)));
		Thread.sleep(150);
		// Sent 150 ms later, this answer's round trip is longer, so its +9000 clock must not be
		// used.
		a.session.onBytesReceived(packet(0, echo(slow, System.currentTimeMillis() + 9000))); // later but slower: not taken
		// Ticks until the last packet is a TimeMessage (type 2), the start proposal.
		for (int i = 0; i < 300 && types(a, room.sent.get(room.sent.size() - 1))[0] != 2; i++) a.session.tickClockSync();
		TimeMessage proposal = (TimeMessage) a.session.outbox.parseMessages(room.sent.get(room.sent.size() - 1)).get(0);
		// The proposal is in the peer's clock: the faster answer's now + 5000, plus 2 s.
		assertEquals(System.currentTimeMillis() + 5000 + 2000, proposal.time, 300); // in the peer's clock
		a.session.onBytesReceived(packet(0, new TimeMessage(0, 0))); // the peer's answer
		assertEquals(System.currentTimeMillis() + 2000, a.round.startTime, 300);

		Room far = new Room();
		GameWorld c = side(far);
		c.session.onWaitingStarted("STARTED");
		c.session.onBothConnected("Start the Game");
		while (far.sent.isEmpty()) c.session.tickClockSync();
		// Past 300 ms, so even the best trip fails the sync.
		Thread.sleep(320);
		c.session.onBytesReceived(packet(0, echo(tickOf(c, far.sent.get(0)), System.currentTimeMillis())));
		for (int i = 0; i < 250; i++) c.session.tickClockSync();
		// Type 1 is the TimedFileMessage ping.
		for (byte[] p : far.sent) assertEquals(1, types(c, p)[0]); // pings only: no start is proposed
		assertEquals(0, c.round.startTime);
	}
}
