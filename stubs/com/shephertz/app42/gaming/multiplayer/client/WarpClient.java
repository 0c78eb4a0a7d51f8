// Stand-in for AppWarp's WarpClient (com.shephertz.app42.gaming.multiplayer.client.WarpClient): goes through the relay
// of stubs/backend (system property games.relay = host:port). The user joins a room by auto-match: the relay puts the
// first two requests in one room (joinRoomInRange always finds or opens a room). Updates reach the other user of the
// room; a leave reaches it as onUserLeftRoom. Listener calls run on the Android main looper. Result codes: 0 success, 2
// not found, 5 connection error.
package com.shephertz.app42.gaming.multiplayer.client;

import android.os.Handler;
import android.os.Looper;

import com.shephertz.app42.gaming.multiplayer.client.events.ConnectEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.UpdateEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.UpdateRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;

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
	private final List<ConnectionRequestListener> connectionListeners = new ArrayList<>();
	private final List<com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener> roomListeners = new ArrayList<>();
	private final List<com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener> notifyListeners = new ArrayList<>();
	private final List<UpdateRequestListener> updateListeners = new ArrayList<>();
	private Backend.Link link;
	private String userName;
	private String roomId;
	private String myId;
	/** participant id to user name, in the relay's order */
	private final Map<String, String> users = new LinkedHashMap<>();

	/**
	 * No initialize call with keys is needed first here, unlike AppWarp's client.
	 */
	public static synchronized WarpClient getInstance() {
		if (instance == null) {
			instance = new WarpClient();
		}
		return instance;
	}

	public synchronized void addConnectionRequestListener(ConnectionRequestListener listener) {
		connectionListeners.add(listener);
	}

	public synchronized void addRoomRequestListener(com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener listener) {
		roomListeners.add(listener);
	}

	public synchronized void addNotificationListener(com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener listener) {
		notifyListeners.add(listener);
	}

	public synchronized void addUpdateRequestListener(UpdateRequestListener listener) {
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
		for (ConnectionRequestListener listener : new ArrayList<>(connectionListeners)) {
			main.post(() -> listener.onConnectDone(new ConnectEvent(done)));
		}
	}

	/** Updates travel over the relay connection; onInitUDPDone tells whether it is open. */
	public synchronized void initUDP() {
		byte result = link != null ? SUCCESS : CONNECTION_ERROR;
		for (ConnectionRequestListener listener : new ArrayList<>(connectionListeners)) {
			main.post(() -> listener.onInitUDPDone(result));
		}
	}

	/** Joins the room opened by the first waiting user, or opens one; onJoinRoomDone follows. */
	public synchronized void joinRoomInRange(int minUsers, int maxUsers, boolean maxPreferred) {
		// The range arguments are ignored here, unlike AppWarp, which joins only a room whose user
		// count lies within them.
		if (!send(Backend.AUTO, userName, userName)) {
			roomDone(CONNECTION_ERROR, null, 'c');
		}
	}

	/** onSubscribeRoomDone: success for the room this user is in. */
	public synchronized void subscribeRoom(String id) {
		// Room notifications reach the notify listeners whether or not the room was subscribed,
		// unlike AppWarp.
		roomDone(id != null && id.equals(roomId) ? SUCCESS : RESOURCE_NOT_FOUND, id, 'a');
	}

	/** onGetLiveRoomInfoDone: the users now in the room. */
	public synchronized void getLiveRoomInfo(String id) {
		boolean here = id != null && id.equals(roomId);
		LiveRoomInfoEvent event = new LiveRoomInfoEvent(here ? SUCCESS : RESOURCE_NOT_FOUND, here ? users.values().toArray(new String[0]) : null);
		for (com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener listener : new ArrayList<>(roomListeners)) {
			main.post(() -> listener.onGetLiveRoomInfoDone(event));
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
		for (UpdateRequestListener listener : new ArrayList<>(updateListeners)) {
			main.post(() -> listener.onSendUpdateDone(done));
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
		RoomEvent event = new RoomEvent(result, id == null ? null : new RoomData(id));
		for (com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener listener : new ArrayList<>(roomListeners)) {
			main.post(() -> {
				if (which == 'a') {
					listener.onSubscribeRoomDone(event);
				} else if (which == 'c') {
					listener.onJoinRoomDone(event);
				} else {
					listener.onLeaveRoomDone(event);
				}
			});
		}
	}

	private void tell(java.util.function.Consumer<com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener> call) {
		for (com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener listener : new ArrayList<>(notifyListeners)) {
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
				RoomData room = new RoomData(id);
				Map<String, String> inRoom = new LinkedHashMap<>();
				for (int i = 0; i < n; i++) {
					String participantId = in.readUTF();
					in.readUTF(); // player id (the user name)
					String name = in.readUTF();
					inRoom.put(participantId, name);
					if (afterMe && !users.containsKey(participantId)) {
						tell(listener -> listener.onUserJoinedRoom(room, name));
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
					tell(listener -> listener.onUpdatePeersReceived(new UpdateEvent(data)));
				}
				break;
			}
			case Backend.LEFT: {
				String name = users.remove(in.readUTF());
				if (id.equals(roomId) && name != null) {
					RoomData room = new RoomData(id);
					tell(listener -> listener.onUserLeftRoom(room, name));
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
		for (ConnectionRequestListener listener : new ArrayList<>(connectionListeners)) {
			main.post(() -> listener.onConnectDone(new ConnectEvent(CONNECTION_ERROR)));
		}
	}
}
