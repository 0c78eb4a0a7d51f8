/*
 * Handles only room creation among the zone callbacks: the new room's id goes to the controller
 * when the result code is 0, and null goes for any other code, such as 1. Every other callback is
 * empty, so online users, room lists, user info, matched rooms, deletions and custom user data
 * produce no controller call.
 */
package ooo.vazana.games.g.listeners;

import com.shephertz.app42.gaming.multiplayer.client.events.AllRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveUserInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener;

public class LobbyListener implements ZoneRequestListener {

	private GameController controller;

	public LobbyListener(GameController controller) {
		this.controller = controller;
	}

	@Override
	public void onGetOnlineUsersDone(AllUsersEvent allUsersEvent) {

	}

	@Override
	public void onGetAllRoomsDone(AllRoomsEvent allRoomsEvent) {

	}

	@Override
	public void onGetLiveUserInfoDone(LiveUserInfoEvent responseMessage) {

	}

	@Override
	public void onGetMatchedRoomsDone(MatchedRoomsEvent joinResponse) {
		

	}

	@Override
	public void onDeleteRoomDone(RoomEvent response) {
		
		
	}

	@Override
	public void onSetCustomUserDataDone(LiveUserInfoEvent responseMessage) {

	}

	@Override
	public void onCreateRoomDone(RoomEvent response) {
		
		// Only a zero code reads response.getData(), so a failed creation never touches its room
		// data.
		if (response.getResult() ==0  ){
			controller.onLobbyRoomResult(response.getData().getId());
		}else{
			controller.onLobbyRoomResult( null);
		}
		
	}

}
