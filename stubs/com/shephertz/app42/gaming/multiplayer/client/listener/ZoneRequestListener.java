// Stand-in for AppWarp's ZoneRequestListener
// (com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener).
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.AllRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveUserInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;

public interface ZoneRequestListener {
	void onGetOnlineUsersDone(AllUsersEvent event);

	void onGetAllRoomsDone(AllRoomsEvent event);

	void onGetLiveUserInfoDone(LiveUserInfoEvent event);

	void onGetMatchedRoomsDone(MatchedRoomsEvent event);

	void onDeleteRoomDone(RoomEvent event);

	void onSetCustomUserDataDone(LiveUserInfoEvent event);

	void onCreateRoomDone(RoomEvent event);
}
