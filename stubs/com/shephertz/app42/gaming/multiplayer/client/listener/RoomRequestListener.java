// Stand-in for AppWarp's RoomRequestListener
// (com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener).
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;

public interface RoomRequestListener {
	void onGetLiveRoomInfoDone(com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent event);

	void onSetCustomRoomDataDone(com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent event);

	void onUpdatePropertyDone(com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent event);

	void onSubscribeRoomDone(RoomEvent event);

	void onUnSubscribeRoomDone(RoomEvent event);

	void onJoinRoomDone(RoomEvent event);

	void onLeaveRoomDone(RoomEvent event);

	void onLockPropertiesDone(byte result);

	void onUnlockPropertiesDone(byte result);
}
