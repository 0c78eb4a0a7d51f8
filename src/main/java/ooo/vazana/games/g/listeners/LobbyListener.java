package ooo.vazana.games.g.listeners;

import com.b.a.a.a.a.a.a_2;
import com.b.a.a.a.a.a.b_2;
import com.b.a.a.a.a.a.f;
import com.b.a.a.a.a.a.i;
import com.b.a.a.a.a.a.l;
import com.b.a.a.a.a.b.h;

public class LobbyListener implements h {

	private GameController controller;

	public LobbyListener(GameController controller) {
		this.controller = controller;
	}

	@Override
	public void a(b_2 arg0) {

	}

	@Override
	public void a(a_2 arg0) {

	}

	@Override
	public void a(f responseMessage) {

	}

	@Override
	public void a(i joinResponse) {
		

	}

	@Override
	public void a(l response) {
		
		
	}

	@Override
	public void b(f responseMessage) {

	}

	@Override
	public void b(l response) {
		
		// Zero status means the lobby room data is valid; other codes report null.
		if (response.c() ==0  ){
			controller.onLobbyRoomResult(response.b().a());
		}else{
			controller.onLobbyRoomResult( null);
		}
		
	}

}
