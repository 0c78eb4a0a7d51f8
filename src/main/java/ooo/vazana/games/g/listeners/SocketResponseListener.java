/*
 * Reports connection results to the controller, counting result code 0 as success.
 */
package ooo.vazana.games.g.listeners;

import com.shephertz.app42.gaming.multiplayer.client.events.ConnectEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.ConnectionRequestListener;

public class SocketResponseListener implements ConnectionRequestListener{
	GameController controller;
	
	public SocketResponseListener(GameController controller){
		this.controller = controller;
	}
	@Override
	public void onInitUDPDone(byte result) {
		System.out.print("result:"+result);
		// A nonzero UDP init result leaves socketReady unchanged rather than setting it false.
		if(result==0)
			controller.socketReady=true;
	}

	@Override
	public void onConnectDone(ConnectEvent response) {
		controller.onConnectResult((response.getResult()==0));
		
	}

	@Override
	public void onDisconnectDone(ConnectEvent response) {
	}

}
