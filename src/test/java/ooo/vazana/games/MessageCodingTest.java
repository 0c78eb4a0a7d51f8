/*
 * Checks the byte encoding of match messages in two ways. The first test launches the game through
 * Play and sends seven commands and a close through the world's MultiplayerSession. It packs the
 * outbox with toBytes, parses it back with parseMessages, and checks the order, action ids, ticks,
 * types and fields each message carries. The second writes messages straight into byte arrays to
 * check field positions, then builds a packet by hand with an unknown type and a cut-short
 * message.
 */
package ooo.vazana.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ooo.vazana.games.action.AbilityCommand;
import ooo.vazana.games.action.LockOnCommand;
import ooo.vazana.games.action.MoveCommand;
import ooo.vazana.games.action.RemoveSpawningCommand;
import ooo.vazana.games.action.SpawnCommand;
import ooo.vazana.games.action.StopCommand;
import ooo.vazana.games.action.UnlockSpawnPointCommand;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.lobby.SpawnRequest;
import ooo.vazana.games.m.control.PathPoint;
import ooo.vazana.games.message.*;
import ooo.vazana.games.session.MessageQueue;
import ooo.vazana.games.session.MultiplayerSession;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.ByteUtils;
import ooo.vazana.games.util.Vector2;

/** The match messages on the wire: commands through the session's dispatcher, packed, parsed back. */
@RunWith(RobolectricTestRunner.class)
public class MessageCodingTest {

	/** Each command arrives with the fields the opponent's handler reads, in the dispatcher's order. */
	@Test
	public void dispatchedCommandsComeBackAsTheHandlerReadsThem() {
		GameWorld world = new Play().run(3, "").gameServices.session.playScreen;
		MultiplayerSession session = world.session;
		// The frame tag becomes the packet's first byte, checked below as 1.
		session.frameTag = 1;
		// Emptied so the packet holds only the eight messages sent here.
		session.outbox.clear();
		Unit miner = new Unit(world, 7, false, 1, 1, Unit.Type.MINER, 10, 20);
		Unit target = new Unit(world, 1003, true, 1, 1, Unit.Type.MINER, 30, 40);
		// Every command is sent for entity id 7, with ticks 40 to 46 in order, which come back as
		// each message's tick.
		session.sendAction(new MoveCommand(40, true, false, true, false, new PathPoint(new Vector2(4, 10), 7, 9, true)), 7);
		session.sendAction(new LockOnCommand(target, 41, true), 7);
		session.sendAction(new SpawnCommand(new SpawnRequest(miner, 0, 2), 42, false), 7);
		session.sendAction(new UnlockSpawnPointCommand(3, 43), 7);
		session.sendAction(new RemoveSpawningCommand(target, 44), 7);
		session.sendAction(new AbilityCommand(new Vector2(30, 60), null, 45, true), 7);
		session.sendAction(new StopCommand(46), 7);
		session.dispatcher.sendClose(5);
		// Each message takes the next counter value, so after eight messages the first one's id is
		// the counter minus 7.
		int firstAction = Message.messageCounter - 7;

		byte[] packet = session.outbox.toBytes();
		assertEquals(1, packet[0]);
		Array<Message> got = session.outbox.parseMessages(packet);
		assertEquals(8, got.size);
		byte[] types = new byte[8];
		for (int i = 0; i < 8; i++) {
			types[i] = got.get(i).type;
			assertEquals(firstAction + i, got.get(i).actionId);
			// The close message carries tick -1; the seven commands keep theirs.
			assertEquals(i < 7 ? 40 + i : -1, got.get(i).tick);
		}
		assertArrayEquals(new byte[] {3, 4, 6, 11, 10, 7, 8, 12}, types);

		// The MoveCommand's four flags arrive as executed, first, immediate and enabled in that
		// order, and the PathPoint's 7, 9 and true as enter, exit and forward.
		MoveMessage move = (MoveMessage) got.get(0);
		// executed, first, immediate, enabled, forward, enter, exit
		assertArrayEquals(new int[] {7, 4, 10, 1, 0, 1, 0, 1, 7, 9}, new int[] {move.id, move.x, move.y, move.isMustBeExecuted,
				move.isMustBeFirst, move.isImmediate, move.isEnabled, move.isForward, move.enterWayPointIndex, move.exitWayPointIndex});
		// spawnId carries the target unit's id 1003, both here and in the remove message.
		LockedSpawnMessage lock = (LockedSpawnMessage) got.get(1);
		assertArrayEquals(new int[] {7, 1003, 1}, new int[] {lock.id, lock.spawnId, lock.isMustBeExecuted});
		SpawnPointMessage spawn = (SpawnPointMessage) got.get(2);
		// the unit type's ordinal as spawnPointIndex, the spawn point (request delay) as spawnPointSide
		assertArrayEquals(new int[] {7, 7, Unit.Type.MINER.ordinal(), 2}, new int[] {spawn.entityId, spawn.spawnId, spawn.spawnPointIndex, spawn.spawnPointSide});
		UnlockSpawnMessage unlock = (UnlockSpawnMessage) got.get(3);
		assertArrayEquals(new int[] {7, 3}, new int[] {unlock.id, unlock.isMustBeExecuted});
		RemoveSpawnMessage remove = (RemoveSpawnMessage) got.get(4);
		assertArrayEquals(new int[] {7, 1003}, new int[] {remove.id, remove.spawnId});
		// The ability command travels as a SpawnFullMessage.
		SpawnFullMessage ability = (SpawnFullMessage) got.get(5);
		// first, then the position as positionX/positionY
		assertArrayEquals(new int[] {7, 1, 30, 60}, new int[] {ability.id, ability.isMustBeFirst, ability.positionX, ability.positionY});
		assertEquals(7, ((SpawnIdMessage) got.get(6)).id);
		assertEquals(5, ((SmileyMessage) got.get(7)).smileyIndex);
	}

	/** The wire layouts the comments give, the messages without an actionId, unknown types and cut packets. */
	@Test
	public void wireOrderUnknownTypesAndCutPackets() {
		// The byte arguments 1 to 9 go to x, y, executed, first, immediate, enabled, forward,
		// enter and exit; the id -2 shows in bytes 14 to 17 as -1, -1, -1, -2, its four big-endian
		// bytes.
		MoveMessage move = new MoveMessage(-2, 9, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7, (byte) 8, (byte) 9);
		byte[] m = new byte[23];
		move.write(m, 0);
		// The first byte holds the message's size, 23.
		assertEquals(23, m[0]);
		// x, y, executed, first, id, then forward, enter, exit, enabled and immediate
		assertArrayEquals(new byte[] {1, 2, 3, 4, -1, -1, -1, -2, 7, 8, 9, 5, 6}, java.util.Arrays.copyOfRange(m, 10, 23));
		byte[] s = new byte[20];
		new SpawnPointMessage(300, 9, 400, (byte) 1, (byte) 2).write(s, 0);
		// After two bytes come 300 and 400 as four-byte ints at offsets 12 and 16.
		assertArrayEquals(new int[] {1, 2, 300, 400}, new int[] {s[10], s[11], ByteUtils.readInt(s, 12), ByteUtils.readInt(s, 16)});
		byte[] f = new byte[21];
		new SpawnFullMessage(300, 9, 500, (byte) 1, (byte) 2, (byte) 3).write(f, 0);
		assertArrayEquals(new int[] {1, 2, 3, 300, 500}, new int[] {f[10], f[11], f[12], ByteUtils.readInt(f, 13), ByteUtils.readInt(f, 17)});

		TimedFileMessage ping = new TimedFileMessage(5, 1700000000123L, 1234567890123456L, 33, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7);
		TimeMessage start = new TimeMessage(6, -5L);
		NotifyMessage ack = new NotifyMessage(77, 8);
		// One tag byte, then the ping (37 bytes) at 1, the time message (18) at 38, the unknown
		// message (12) at 56, the acknowledgement (14) at 68, and 10 bytes left at 82.
		byte[] packet = new byte[1 + 37 + 18 + 12 + 14 + 10];
		ping.write(packet, 1);
		start.write(packet, 38);
		packet[56] = 12; // a type this program doesn't know, skipped by its size
		packet[57] = 99;
		ack.write(packet, 68);
		// Size 14 with only 10 bytes left, so parsing drops it.
		packet[82] = 14; // a smiley cut short: dropped
		packet[83] = 12;
		Array<Message> got = new MessageQueue(null).parseMessages(packet);
		assertEquals(3, got.size);
		TimedFileMessage p = (TimedFileMessage) got.get(0);
		// These three messages carry action id 0, and each keeps the tick it was built with.
		assertArrayEquals(new long[] {1, 0, 5, 1700000000123L, 1234567890123456L, 33, 1, 2, 7},
				new long[] {p.type, p.actionId, p.tick, p.time, p.fid, p.ranking, p.isAdmin, p.greenLevel, p.yellowLevel});
		TimeMessage t = (TimeMessage) got.get(1);
		assertArrayEquals(new long[] {2, 0, 6, -5}, new long[] {t.type, t.actionId, t.tick, t.time});
		NotifyMessage n = (NotifyMessage) got.get(2);
		assertArrayEquals(new long[] {9, 0, 8, 77}, new long[] {n.type, n.actionId, n.tick, n.id});
	}
}
