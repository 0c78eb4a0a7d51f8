/*
 * Forwards room-request results from the multiplayer client to the controller. A result code of 0
 * counts as success: live room info passes the joined users and a subscribe passes the room id,
 * while any other code passes null instead. A join result is handed over as the whole event
 * whatever its code, and the remaining callbacks do nothing.
 */
package ooo.vazana.games.g.listeners;

import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;

public class GameMessageListener implements com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener{

	private GameController controller;

	public GameMessageListener(GameController controller) {
		this.controller = controller;
	}

	@Override
	public void onGetLiveRoomInfoDone(com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent response) {
		if (response.getResult() ==0){
			controller.onRoomUsers(response.getJoinedUsers());
		}else{
			// The cast makes the null argument a String[] for onRoomUsers.
			controller.onRoomUsers((String[])null);
		}

	}

	@Override
	public void onSetCustomRoomDataDone(com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent response) {
		
	}

	@Override
	public void onUpdatePropertyDone(com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent response) {
		
	}

	@Override
	public void onSubscribeRoomDone(RoomEvent response) {
		if (response.getResult() ==0){
			controller.onRoomResult(response.getData().getId());
		}else{
			controller.onRoomResult( null);
		}
		
	}

	@Override
	public void onUnSubscribeRoomDone(RoomEvent response) {
		
	}

	@Override
	public void onJoinRoomDone(RoomEvent response) {
		controller.onRoomEvent(response);
		
	}

	@Override
		public void onLeaveRoomDone(RoomEvent response) {
		
	}

	@Override
	public void onLockPropertiesDone(byte result) {
		
		
	}

	@Override
	public void onUnlockPropertiesDone(byte result) {
		
		
	}

}
