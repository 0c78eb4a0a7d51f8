// Stand-in for AppWarp's ConnectEvent (com.shephertz.app42.gaming.multiplayer.client.events.ConnectEvent): the result
// of connect or disconnect.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class ConnectEvent {
	private final byte result;

	public ConnectEvent(byte result) {
		this.result = result;
	}

	public byte getResult() {
		return result;
	}
}
