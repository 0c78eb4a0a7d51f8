// Stand-in for Google Play games' RoomStatusUpdateListener (com.google.android.gms.games.multiplayer.realtime.h).
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public interface h {
	/** onRoomConnecting */
	void a(e room);

	/** onRoomAutoMatching */
	void b(e room);

	/** onConnectedToRoom */
	void c(e room);

	/** onDisconnectedFromRoom */
	void d(e room);

	/** onPeerInvitedToRoom */
	void a(e room, List<String> participantIds);

	/** onPeerDeclined */
	void b(e room, List<String> participantIds);

	/** onPeerJoined */
	void c(e room, List<String> participantIds);

	/** onPeerLeft */
	void d(e room, List<String> participantIds);

	/** onPeersConnected */
	void e(e room, List<String> participantIds);

	/** onPeersDisconnected */
	void f(e room, List<String> participantIds);

	/** onP2PConnected */
	void c_(String participantId);

	/** onP2PDisconnected */
	void b(String participantId);
}
