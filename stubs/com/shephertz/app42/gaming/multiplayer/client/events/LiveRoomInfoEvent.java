// Stand-in for AppWarp's LiveRoomInfoEvent (com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent):
// the users now in a room.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class LiveRoomInfoEvent {
	private final byte result;
	private final String[] joinedUsers;

	public LiveRoomInfoEvent(byte result, String[] joinedUsers) {
		this.result = result;
		this.joinedUsers = joinedUsers;
	}

	public String[] getJoinedUsers() {
		return joinedUsers;
	}

	public byte getResult() {
		return result;
	}
}
