// Stand-in for Google Play games' RoomUpdateListener (com.google.android.gms.games.multiplayer.realtime.j).
package com.google.android.gms.games.multiplayer.realtime;

public interface j {
	/** onRoomCreated */
	void a(int statusCode, e room);

	/** onJoinedRoom */
	void b(int statusCode, e room);

	/** onLeftRoom */
	void a(int statusCode, String roomId);

	/** onRoomConnected */
	void c(int statusCode, e room);
}
