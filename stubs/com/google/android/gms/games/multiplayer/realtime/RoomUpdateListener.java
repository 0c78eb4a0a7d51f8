// Stand-in for Google Play games' RoomUpdateListener
// (com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener).
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {
	void onRoomCreated(int statusCode, Room room);

	void onJoinedRoom(int statusCode, Room room);

	void onLeftRoom(int statusCode, String roomId);

	void onRoomConnected(int statusCode, Room room);
}
