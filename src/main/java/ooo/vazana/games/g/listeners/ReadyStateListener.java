package ooo.vazana.games.g.listeners;

import com.shephertz.app42.gaming.multiplayer.client.listener.UpdateRequestListener;

public class ReadyStateListener implements UpdateRequestListener{

	GameController controller;
	
	public ReadyStateListener(GameController controller){
		this.controller = controller;
			}
	@Override
	public void onSendUpdateDone(byte user) {
		// Only a zero user byte is reported as ready; every other value counts as not ready.
		controller.onReadyResult(  user ==0);
		
	}

		@Override
	public void onSendPrivateUpdateDone(byte user) {
		}

	
}
