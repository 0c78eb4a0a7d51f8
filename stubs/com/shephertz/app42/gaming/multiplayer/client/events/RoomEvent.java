// Stand-in for AppWarp's RoomEvent (com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent): the result of a
// room request and the room.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class RoomEvent {
	private final byte result;
	private final RoomData data;

	public RoomEvent(byte result, RoomData data) {
		this.result = result;
		this.data = data;
	}

	public RoomData getData() {
		return data;
	}

	public byte getResult() {
		return result;
	}
}
