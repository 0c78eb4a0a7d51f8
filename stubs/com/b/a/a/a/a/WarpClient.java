// Stand-in for AppWarp's WarpClient (com.b.a.a.a.a.WarpClient): goes through the relay of stubs/backend (system
// property games.relay = host:port). The user joins a room by auto-match: the relay puts the first two requests in
// one room (joinRoomInRange always finds or opens a room). Updates reach the other user of the room; a leave reaches
// it as onUserLeftRoom. Listener calls run on the Android main looper. Result codes: 0 success, 2 not found,
// 5 connection error.
package com.b.a.a.a.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.a.a.a.a.d;
import com.b.a.a.a.a.a.e;
import com.b.a.a.a.a.a.k;
import com.b.a.a.a.a.a.l;
import com.b.a.a.a.a.a.m;
import com.b.a.a.a.a.b.a_2;
import com.b.a.a.a.a.b.b_2;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

public class WarpClient implements Backend.Link.Listener {
	static final byte SUCCESS = 0;
	static final byte RESOURCE_NOT_FOUND = 2;
	static final byte CONNECTION_ERROR = 5;

	private static WarpClient instance;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<b_2> connectionListeners = new ArrayList<>();
	private final List<com.b.a.a.a.a.b.e> roomListeners = new ArrayList<>();
	private final List<com.b.a.a.a.a.b.d> notifyListeners = new ArrayList<>();
	private final List<a_2> updateListeners = new ArrayList<>();
	private Backend.Link link;
	private String userName;
	private String roomId;
	private String myId;
	/** participant id to user name, in the relay's order */
	private final Map<String, String> users = new LinkedHashMap<>();

	public static synchronized WarpClient getInstance() {
		if (instance == null) {
			instance = new WarpClient();
		}
		return instance;
	}

	public synchronized void addConnectionRequestListener(b_2 listener) {
		connectionListeners.add(listener);
	}

	public synchronized void addRoomRequestListener(com.b.a.a.a.a.b.e listener) {
		roomListeners.add(listener);
	}

	public synchronized void addNotificationListener(com.b.a.a.a.a.b.d listener) {
		notifyListeners.add(listener);
	}

	public synchronized void addUpdateRequestListener(a_2 listener) {
		updateListeners.add(listener);
	}

	/** Connects to the relay as this user; onConnectDone tells the result. */
	public synchronized void connectWithUserName(String user) {
		userName = user;
		byte result = SUCCESS;
		if (link == null) {
			try {
				link = Backend.Link.open(this);
			} catch (IOException ex) {
				result = CONNECTION_ERROR;
			}
		}
		byte done = result;
		for (b_2 listener : new ArrayList<>(connectionListeners)) {
			main.post(() -> listener.a(new d(done)));
		}
	}

	/** Updates travel over the relay connection; onInitUDPDone tells whether it is open. */
	public synchronized void initUDP() {
		byte result = link != null ? SUCCESS : CONNECTION_ERROR;
		for (b_2 listener : new ArrayList<>(connectionListeners)) {
			main.post(() -> listener.a(result));
		}
	}

	/** Joins the room opened by the first waiting user, or opens one; onJoinRoomDone follows. */
	public synchronized void joinRoomInRange(int minUsers, int maxUsers, boolean maxPreferred) {
		if (!send(Backend.AUTO, userName, userName)) {
			roomDone(CONNECTION_ERROR, null, 'c');
		}
	}

	/** onSubscribeRoomDone: success for the room this user is in. */
	public synchronized void subscribeRoom(String id) {
		roomDone(id != null && id.equals(roomId) ? SUCCESS : RESOURCE_NOT_FOUND, id, 'a');
	}

	/** onGetLiveRoomInfoDone: the users now in the room. */
	public synchronized void getLiveRoomInfo(String id) {
		boolean here = id != null && id.equals(roomId);
		e event = new e(here ? SUCCESS : RESOURCE_NOT_FOUND, here ? users.values().toArray(new String[0]) : null);
		for (com.b.a.a.a.a.b.e listener : new ArrayList<>(roomListeners)) {
			main.post(() -> listener.a(event));
		}
	}

	/** Sends the bytes to the other users of the room; onSendUpdateDone tells the result. */
	public synchronized void sendUpdatePeers(byte[] update) {
		byte result = roomId == null ? RESOURCE_NOT_FOUND : SUCCESS;
		for (String id : users.keySet()) {
			if (roomId != null && !id.equals(myId) && !send(Backend.SEND, roomId, id, update)) {
				result = CONNECTION_ERROR;
			}
		}
		byte done = result;
		for (a_2 listener : new ArrayList<>(updateListeners)) {
			main.post(() -> listener.a(done));
		}
	}

	/** Leaves the room; the other user hears onUserLeftRoom; onLeaveRoomDone follows. */
	public synchronized void leaveRoom(String id) {
		boolean here = id != null && id.equals(roomId);
		if (here) {
			send(Backend.LEAVE, id);
			roomId = null;
			myId = null;
			users.clear();
		}
		roomDone(here ? SUCCESS : RESOURCE_NOT_FOUND, id, 'd');
	}

	private boolean send(int op, Object... fields) {
		if (link == null) {
			return false;
		}
		try {
			link.send(op, fields);
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/** Posts a RoomEvent to the room listeners: 'a' subscribe, 'c' join, 'd' leave. */
	private void roomDone(byte result, String id, char which) {
		l event = new l(result, id == null ? null : new k(id));
		for (com.b.a.a.a.a.b.e listener : new ArrayList<>(roomListeners)) {
			main.post(() -> {
				if (which == 'a') {
					listener.a(event);
				} else if (which == 'c') {
					listener.c(event);
				} else {
					listener.d(event);
				}
			});
		}
	}

	private void tell(java.util.function.Consumer<com.b.a.a.a.a.b.d> call) {
		for (com.b.a.a.a.a.b.d listener : new ArrayList<>(notifyListeners)) {
			main.post(() -> call.accept(listener));
		}
	}

	@Override
	public void frame(int op, DataInputStream in) throws IOException {
		String id = in.readUTF();
		synchronized (this) {
			switch (op) {
			case Backend.CREATED:
				roomId = id;
				myId = in.readUTF();
				users.clear();
				users.put(myId, userName);
				roomDone(SUCCESS, id, 'c');
				break;
			case Backend.MATCHED: {
				if (!id.equals(roomId)) {
					break;
				}
				in.readUTF(); // creator
				int n = in.readInt();
				boolean afterMe = false;
				k room = new k(id);
				Map<String, String> inRoom = new LinkedHashMap<>();
				for (int i = 0; i < n; i++) {
					String participantId = in.readUTF();
					in.readUTF(); // player id (the user name)
					String name = in.readUTF();
					inRoom.put(participantId, name);
					if (afterMe && !users.containsKey(participantId)) {
						tell(listener -> listener.b(room, name));
					}
					afterMe |= participantId.equals(myId);
				}
				users.clear();
				users.putAll(inRoom);
				break;
			}
			case Backend.MESSAGE: {
				in.readUTF(); // sender
				byte[] data = Backend.readBytes(in);
				if (id.equals(roomId)) {
					tell(listener -> listener.a(new m(data)));
				}
				break;
			}
			case Backend.LEFT: {
				String name = users.remove(in.readUTF());
				if (id.equals(roomId) && name != null) {
					k room = new k(id);
					tell(listener -> listener.a(room, name));
				}
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public synchronized void closed() {
		link = null;
		roomId = null;
		myId = null;
		users.clear();
		for (b_2 listener : new ArrayList<>(connectionListeners)) {
			main.post(() -> listener.a(new d(CONNECTION_ERROR)));
		}
	}
}
