/*
 * Routes multiplayer notifications to the controller. Users joining or leaving a room are passed
 * by room id and user name, and peer updates pass their update payload. A room property change
 * passes the user name with the integer parsed from its "result" entry. Chat, lobby, move, game
 * start and stop, pause and resume, and room created or destroyed notices are ignored.
 */
package ooo.vazana.games.g.listeners;

import com.shephertz.app42.gaming.multiplayer.client.events.ChatEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LobbyData;
import com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.UpdateEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.NotifyListener;

import java.util.HashMap;

public class RequestResponseListener implements NotifyListener{

	private GameController controller;
	
	public RequestResponseListener(GameController controller){
		this.controller = controller;
	}
	
	@Override
	public void onChatReceived(ChatEvent response) {
		
	}

	@Override
	public void onUserLeftLobby(LobbyData request, String rpcName) {
		
	}
	

	@Override
	public void onMoveCompleted(MoveEvent notice) {
		
	} 

	@SuppressWarnings( "unchecked" )
	@Override
	public void onUserLeftRoom(RoomData response, String userName) {
		// Hands the room id and user name straight to the controller as a notice.
		controller.onRoomUserNotice(response.getId(), userName);
     
	}

	@Override
	public void onGameStarted(String user, String createdBy, String nick) {
		
	}

	@Override
	public void onRoomCreated(RoomData response) {
		
		
	}

	@Override
	public void onRoomDestroyed(RoomData response) {
		
	}

	@Override
	public void onGameStopped(String sender, String message) {
		
	}

	@Override
	public void onPrivateChatReceived(String sender, String message) {
}

	@Override
	public void onUpdatePeersReceived(UpdateEvent response) {
		controller.onPeerUpdate(response.getUpdate());
	
	}
	@Override
	public void onUserChangeRoomProperty(RoomData response, String userName, HashMap<String, Object> data,
			HashMap<String, String> meta) {
		// The value is read through toString, so a stored Integer 3 or String "3" both give 3. A
		// missing "result" key throws NullPointerException and a non-numeric value throws
		// NumberFormatException, both before the controller is called.
		int result = Integer.parseInt(data.get("result").toString());
			controller.onUserResult(userName, result);
		
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public void onUserJoinedRoom(RoomData response, String userName) {
		
		// Joins go to onRoomUserChange and departures to onRoomUserNotice, so the controller tells
		// them apart by which method is called.
		controller.onRoomUserChange(response.getId(), userName);
		
	}

	@Override
	public void onUserPaused(String rpcName, boolean isLock, String errMessage) {
		
		
	}

	@Override
	public void onUserResumed(String rpcName, boolean isLock, String errMessage) {
		
		
	}

	@Override
	public void onUserJoinedLobby(LobbyData respone, String rpcName) {
		
			
	}
	
}
