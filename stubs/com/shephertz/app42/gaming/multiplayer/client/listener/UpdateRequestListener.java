// Stand-in for AppWarp's UpdateRequestListener
// (com.shephertz.app42.gaming.multiplayer.client.listener.UpdateRequestListener): results of sending updates.
package com.shephertz.app42.gaming.multiplayer.client.listener;

public interface UpdateRequestListener {
	void onSendUpdateDone(byte result);

	void onSendPrivateUpdateDone(byte result);
}
