// Stand-in for AppWarp's NotifyListener (com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener): what
// the server tells about rooms and their users.
package com.shephertz.app42.gaming.multiplayer.client.listener;

import com.shephertz.app42.gaming.multiplayer.client.events.ChatEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LobbyData;
import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.UpdateEvent;

import java.util.HashMap;

public interface NotifyListener {
	void onChatReceived(ChatEvent event);

	void onUserLeftLobby(LobbyData lobby, String user);

	void onUserJoinedLobby(LobbyData lobby, String user);

	void onMoveCompleted(MoveEvent event);

	void onRoomCreated(RoomData room);

	void onRoomDestroyed(RoomData room);

	void onUserLeftRoom(RoomData room, String user);

	void onUserJoinedRoom(RoomData room, String user);

	void onGameStarted(String sender, String roomId, String nextTurn);

	void onGameStopped(String sender, String roomId);

	void onPrivateChatReceived(String sender, String message);

	void onUpdatePeersReceived(UpdateEvent event);

	void onUserChangeRoomProperty(RoomData room, String user, HashMap<String, Object> properties, HashMap<String, String> lockedProperties);

	void onUserPaused(String locId, boolean isLobby, String user);

	void onUserResumed(String locId, boolean isLobby, String user);
}
