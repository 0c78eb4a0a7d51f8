// Stand-in for AppWarp's NotifyListener (com.b.a.a.a.a.b.d): what the server tells about rooms and their users.
package com.b.a.a.a.a.b;

import com.b.a.a.a.a.a.c_2;
import com.b.a.a.a.a.a.g;
import com.b.a.a.a.a.a.j;
import com.b.a.a.a.a.a.k;
import com.b.a.a.a.a.a.m;

import java.util.HashMap;

public interface d {
	/** onChatReceived */
	void a(c_2 event);

	/** onUserLeftLobby */
	void a(g lobby, String user);

	/** onUserJoinedLobby */
	void b(g lobby, String user);

	/** onMoveCompleted */
	void a(j event);

	/** onRoomCreated */
	void a(k room);

	/** onRoomDestroyed */
	void b(k room);

	/** onUserLeftRoom */
	void a(k room, String user);

	/** onUserJoinedRoom */
	void b(k room, String user);

	/** onGameStarted */
	void a(String sender, String roomId, String nextTurn);

	/** onGameStopped */
	void a(String sender, String roomId);

	/** onPrivateChatReceived */
	void b(String sender, String message);

	/** onUpdatePeersReceived */
	void a(m event);

	/** onUserChangeRoomProperty */
	void a(k room, String user, HashMap<String, Object> properties, HashMap<String, String> lockedProperties);

	/** onUserPaused */
	void a(String locId, boolean isLobby, String user);

	/** onUserResumed */
	void b(String locId, boolean isLobby, String user);
}
