// Stand-in for AppWarp's RoomData (com.shephertz.app42.gaming.multiplayer.client.events.RoomData): a room's id.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class RoomData {
	private final String id;

	public RoomData(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
