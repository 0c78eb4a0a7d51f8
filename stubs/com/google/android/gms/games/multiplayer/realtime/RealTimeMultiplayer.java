// Stand-in for Google Play games' RealTimeMultiplayer API (Games.RealTimeMultiplayer): rooms go through the relay of
// stubs/backend (system property games.relay = host:port). The relay pairs the first two auto-match requests;
// each side gets onRoomCreated at once, then onConnectedToRoom, onPeersConnected and onRoomConnected when the
// room is full; messages reach the other participant; a leave reaches the other side as onPeerLeft.
// Every callback runs on the Android main looper.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import backend.Backend;

public class RealTimeMultiplayer {
	private final Map<com.google.android.gms.common.api.GoogleApiClient, Session> sessions = new WeakHashMap<>();
	private final Handler main = new Handler(Looper.getMainLooper());

	/** An auto-match room (invitations are not served by the relay). */
	public void create(com.google.android.gms.common.api.GoogleApiClient client, RoomConfig config) {
		Player player = requirePlayer(client);
		if (config.autoMatchCriteria == null) {
			main.post(() -> config.updateListener.onRoomCreated(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, (Room) null));
			return;
		}
		Session session = session(client);
		if (session != null) {
			synchronized (session) {
				session.pending.add(config);
			}
			try {
				session.link.send(Backend.AUTO, player.getPlayerId(), player.getDisplayName());
				return;
			} catch (IOException e) {
				synchronized (session) {
					session.pending.remove(config);
				}
			}
		}
		main.post(() -> config.updateListener.onRoomCreated(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, (Room) null));
	}

	/** Accepts an invitation; the relay makes none, so there is none to accept. */
	public void join(com.google.android.gms.common.api.GoogleApiClient client, RoomConfig config) {
		requirePlayer(client);
		main.post(() -> config.updateListener.onJoinedRoom(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, (Room) null));
	}

	/** The other participant hears of it; onLeftRoom follows. */
	public void leave(com.google.android.gms.common.api.GoogleApiClient client, RoomUpdateListener listener, String roomId) {
		requirePlayer(client);
		Session session;
		synchronized (sessions) {
			session = sessions.get(client);
		}
		if (session != null) {
			synchronized (session) {
				session.rooms.remove(roomId);
			}
			try {
				session.link.send(Backend.LEAVE, roomId);
			} catch (IOException e) {
				// the relay is gone, and the room with it
			}
		}
		main.post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
	}

	/** Returns 0 when handed to the relay, else a network error status. */
	public int sendUnreliableMessage(com.google.android.gms.common.api.GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
		requirePlayer(client);
		Session session;
		synchronized (sessions) {
			session = sessions.get(client);
		}
		if (session == null) {
			return GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED;
		}
		try {
			session.link.send(Backend.SEND, roomId, recipientParticipantId, messageData);
			return GamesStatusCodes.STATUS_OK;
		} catch (IOException e) {
			return GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED;
		}
	}

	private static Player requirePlayer(com.google.android.gms.common.api.GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return client.getPlayer();
	}

	/** The client's relay session, opened on first use; null when no relay answers. */
	private Session session(com.google.android.gms.common.api.GoogleApiClient client) {
		synchronized (sessions) {
			Session session = sessions.get(client);
			if (session == null) {
				session = new Session(client);
				try {
					session.link = Backend.Link.open(session);
				} catch (IOException e) {
					return null;
				}
				sessions.put(client, session);
				Session opened = session;
				client.addDisconnectHook(() -> opened.end());
			}
			return session;
		}
	}

	/** One room as this participant sees it. */
	private static final class RoomState {
		final String id;
		final RoomConfig config;
		String creatorId;
		/** participant id to {playerId, name}, in the relay's order */
		final Map<String, String[]> players = new LinkedHashMap<>();
		final Map<String, Integer> status = new HashMap<>();

		RoomState(String id, RoomConfig config) {
			this.id = id;
			this.config = config;
		}

		Room snapshot() {
			ArrayList<com.google.android.gms.games.multiplayer.Participant> list = new ArrayList<>();
			Map<String, String> byPlayer = new HashMap<>();
			for (Map.Entry<String, String[]> p : players.entrySet()) {
				list.add(new com.google.android.gms.games.multiplayer.Participant(p.getKey(), p.getValue()[1], status.get(p.getKey())));
				byPlayer.put(p.getValue()[0], p.getKey());
			}
			return new Room(id, creatorId, list, byPlayer);
		}
	}

	private final class Session implements Backend.Link.Listener {
		final com.google.android.gms.common.api.GoogleApiClient client;
		Backend.Link link;
		final ArrayDeque<RoomConfig> pending = new ArrayDeque<>();
		final Map<String, RoomState> rooms = new HashMap<>();
		boolean ended;

		Session(com.google.android.gms.common.api.GoogleApiClient client) {
			this.client = client;
		}

		void end() {
			synchronized (this) {
				ended = true;
				rooms.clear();
				pending.clear();
			}
			synchronized (sessions) {
				sessions.remove(client);
			}
			link.close();
		}

		@Override
		public void frame(int op, DataInputStream in) throws IOException {
			String roomId = in.readUTF();
			switch (op) {
			case Backend.CREATED: {
				String myId = in.readUTF();
				main.post(() -> created(roomId, myId));
				break;
			}
			case Backend.MATCHED: {
				String creatorId = in.readUTF();
				int n = in.readInt();
				Map<String, String[]> players = new LinkedHashMap<>();
				for (int i = 0; i < n; i++) {
					players.put(in.readUTF(), new String[] { in.readUTF(), in.readUTF() });
				}
				main.post(() -> matched(roomId, creatorId, players));
				break;
			}
			case Backend.MESSAGE: {
				String from = in.readUTF();
				byte[] data = Backend.readBytes(in);
				main.post(() -> message(roomId, from, data));
				break;
			}
			case Backend.LEFT: {
				String who = in.readUTF();
				main.post(() -> left(roomId, who));
				break;
			}
			default:
				break;
			}
		}

		@Override
		public void closed() {
			main.post(() -> {
				List<RoomState> lost;
				List<RoomConfig> unanswered;
				synchronized (this) {
					if (ended) {
						return;
					}
					ended = true;
					lost = new ArrayList<>(rooms.values());
					unanswered = new ArrayList<>(pending);
					rooms.clear();
					pending.clear();
				}
				synchronized (sessions) {
					sessions.remove(client);
				}
				for (RoomConfig config : unanswered) {
					config.updateListener.onRoomCreated(GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED, (Room) null);
				}
				for (RoomState room : lost) {
					if (room.config.statusListener != null) {
						room.config.statusListener.onDisconnectedFromRoom(room.snapshot());
					}
				}
			});
		}

		private synchronized RoomState room(String roomId) {
			return ended ? null : rooms.get(roomId);
		}

		private void created(String roomId, String myId) {
			RoomState room;
			synchronized (this) {
				RoomConfig config = pending.poll();
				if (ended || config == null) {
					return;
				}
				room = new RoomState(roomId, config);
				room.creatorId = myId;
				room.players.put(myId, new String[] { client.getPlayer().getPlayerId(), client.getPlayer().getDisplayName() });
				room.status.put(myId, com.google.android.gms.games.multiplayer.Participant.STATUS_JOINED);
				rooms.put(roomId, room);
			}
			room.config.updateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room.snapshot());
		}

		private void matched(String roomId, String creatorId, Map<String, String[]> players) {
			RoomState room = room(roomId);
			if (room == null) {
				return;
			}
			String myId = room.snapshot().getParticipantId(client.getPlayer().getPlayerId());
			List<String> peers = new ArrayList<>();
			synchronized (this) {
				room.creatorId = creatorId;
				room.players.clear();
				room.players.putAll(players);
				for (String participantId : players.keySet()) {
					room.status.put(participantId, com.google.android.gms.games.multiplayer.Participant.STATUS_JOINED);
					if (!participantId.equals(myId)) {
						peers.add(participantId);
					}
				}
			}
			// Only onConnectedToRoom and onPeersConnected reach the status listener here; Play
			// games services also report onPeerJoined when an auto-matched peer joins.
			RoomStatusUpdateListener status = room.config.statusListener;
			if (status != null) {
				status.onConnectedToRoom(room.snapshot());
			}
			if (status != null && room(roomId) == room) {
				status.onPeersConnected(room.snapshot(), peers);
			}
			if (room(roomId) == room) {
				room.config.updateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room.snapshot());
			}
		}

		private void message(String roomId, String from, byte[] data) {
			RoomState room = room(roomId);
			if (room != null && room.config.messageListener != null) {
				room.config.messageListener.onRealTimeMessageReceived(new RealTimeMessage(from, data));
			}
		}

		private void left(String roomId, String participantId) {
			RoomState room = room(roomId);
			if (room == null) {
				return;
			}
			synchronized (this) {
				room.status.put(participantId, com.google.android.gms.games.multiplayer.Participant.STATUS_LEFT);
			}
			// Only onPeerLeft is called here; Play games services also report onPeersDisconnected
			// when a connected peer leaves.
			if (room.config.statusListener != null) {
				List<String> gone = new ArrayList<>();
				gone.add(participantId);
				room.config.statusListener.onPeerLeft(room.snapshot(), gone);
			}
		}
	}
}
