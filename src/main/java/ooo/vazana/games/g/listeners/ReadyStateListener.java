package ooo.vazana.games.g.listeners;

import com.shephertz.app42.gaming.multiplayer.client.listener.UpdateRequestListener;

public class ReadyStateListener implements UpdateRequestListener{

	GameController controller;
	
	public ReadyStateListener(GameController controller){
		this.controller = controller;
			}
	@Override
	public void onSendUpdateDone(byte result) {
		// Only a zero result byte is reported as ready; every other value counts as not ready.
		controller.onReadyResult(  result ==0);
		
	}

		@Override
	public void onSendPrivateUpdateDone(byte result) {
		}

	
}
