package ooo.vazana.games.g.listeners;

import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;

import ooo.vazana.games.session.ConnectionListener;
import ooo.vazana.games.session.RoomConnection;
import ooo.vazana.games.util.Geometry;

/**
 * The connection a session uses when it is given none: an AppWarp client that puts two users in one
 * room and carries the session's packets. The listeners of this package report back here.
 */
public class GameController implements ConnectionListener {

	/**
	 * One shared controller: create() builds it on the first call and returns the same one after,
	 * so the listeners are added to the client only once.
	 */
	private static GameController instance;

	public boolean socketReady = false;
	WarpClient client;
	RoomConnection session;
	String localUser;
	String roomId;

	public static ConnectionListener create() {
		if (instance == null) {
			instance = new GameController();
		}
		return instance;
	}

	GameController() {
		client = WarpClient.getInstance();
		// Each listener is handed this controller and reports back through the on... methods
		// below.
		client.addConnectionRequestListener(new SocketResponseListener(this));
		client.addRoomRequestListener(new GameMessageListener(this));
		client.addNotificationListener(new RequestResponseListener(this));
		client.addUpdateRequestListener(new ReadyStateListener(this));
	}

	@Override
	public void setSession(RoomConnection session) {
		this.session = session;
	}

	@Override
	public void sendBytes(byte[] buffer) {
		// The session's outgoing packet goes to the other user of the room.
		if (socketReady) {
			client.sendUpdatePeers(buffer);
		}
	}

	@Override
	public void onStartConnecting() {
	}

	@Override
	public void onBothConnected(String localUser) {
		// Kept so onRoomUsers and onRoomUserNotice can tell our own name from the opponent's.
		this.localUser = localUser;
		client.connectWithUserName(localUser);
	}

	@Override
	public void requestDisconnect() {
		abortRoom();
	}

	@Override
	public void retryQuickGame() {
		client.joinRoomInRange(1, 1, true);
	}

	@Override
	public void abortRoom() {
		client.leaveRoom(roomId);
		// Stays null until the next room is joined.
		roomId = null;
	}

	public void onConnectResult(boolean connected) {
		Geometry.logMessage("onConnectResult:" + connected);
		if (connected) {
			// UDP is set up only after a successful connect.
			client.initUDP();
		}
	}

	public void onReadyResult(boolean ready) {
		Geometry.logMessage("onReadyResult:" + ready);
	}

	/** The room was joined: subscribe to it. */
	public void onRoomEvent(RoomEvent event) {
		// Result 0 counts as a joined room; any other result ends in the session's room error and
		// nothing is subscribed.
		if (event.getResult() == 0) {
			roomId = event.getData().getId();
			session.setRoomId(roomId);
			client.subscribeRoom(roomId);
		} else {
			session.onRoomError("ROOM_CREATE_ERROR");
		}
	}

	/** The room was subscribed: ask who is in it. */
	public void onRoomResult(String roomId) {
		if (roomId != null) {
			client.getLiveRoomInfo(roomId);
		}
	}

	public void onLobbyRoomResult(String roomId) {
		Geometry.logMessage("onLobbyRoomResult:" + roomId);
	}

	/** With two users the match starts; the first user in the room drives the clock sync. */
	public void onRoomUsers(String[] users) {
		// With fewer or more than two users nothing happens; each join asks for the room's users
		// again.
		if (users != null && users.length == 2) {
			// Only the peer listed first starts the waiting step; the opponent is whichever name
			// is not ours.
			boolean first = users[0].equals(localUser);
			if (first) {
				session.onWaitingStarted(roomId);
			}
			session.onBothConnected(first ? users[1] : users[0]);
		}
	}

	/** A user joined the room. */
	public void onRoomUserChange(String roomId, String user) {
		client.getLiveRoomInfo(roomId);
	}

	/** A user left the room. */
	public void onRoomUserNotice(String roomId, String user) {
		// Our own leave is ignored; only someone else leaving is passed to the session.
		if (!user.equals(localUser)) {
			session.onUserLeftRoom(true);
		}
	}

	public void onUserResult(String user, int result) {
		Geometry.logMessage("onUserResult:" + user + " " + result);
	}

	public void onPeerUpdate(byte[] update) {
		session.onBytesReceived(update);
	}
}
