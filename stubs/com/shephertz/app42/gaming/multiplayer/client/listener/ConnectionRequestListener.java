// Stand-in for AppWarp's ConnectionRequestListener
// (com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener).
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.ConnectEvent;

public interface ConnectionRequestListener {
	void onConnectDone(ConnectEvent event);

	void onDisconnectDone(ConnectEvent event);

	void onInitUDPDone(byte result);
}
