package ooo.vazana.games.g.listeners;

import com.b.a.a.a.a.b.a_2;

public class ReadyStateListener implements a_2{

	GameController controller;
	
	public ReadyStateListener(GameController controller){
		this.controller = controller;
			}
	@Override
	public void a(byte user) {
		// Only a zero user byte is reported as ready; every other value counts as not ready.
		controller.onReadyResult(  user ==0);
		
	}

		@Override
	public void b(byte user) {
		}

	
}
