package ooo.vazana.games.g.listeners;

import com.b.a.a.a.a.a.l;

public class GameMessageListener implements com.b.a.a.a.a.b.e{

	private GameController controller;

	public GameMessageListener(GameController controller) {
		this.controller = controller;
	}

	@Override
	public void a(com.b.a.a.a.a.a.e response) {
		// A zero status carries the user list; any other status reports null so the controller
		// sees a failure.
		if (response.c() ==0){
			controller.onRoomUsers(response.a());
		}else{
			// The cast picks the String[] overload of onRoomUsers for the null argument.
			controller.onRoomUsers((String[])null);
		}

	}

	@Override
	public void b(com.b.a.a.a.a.a.e response) {
		
	}

	@Override
	public void c(com.b.a.a.a.a.a.e response) {
		
	}

	@Override
	public void a(l response) {
		// A zero status carries room data; otherwise the controller receives null.
		if (response.c() ==0){
			controller.onRoomResult(response.b().a());
		}else{
			controller.onRoomResult( null);
		}
		
	}

	@Override
	public void b(l response) {
		
	}

	@Override
	public void c(l response) {
		// Room events pass the whole response through, with no status check.
		controller.onRoomEvent(response);
		
	}

	@Override
		public void d(l response) {
		
	}

	@Override
	public void a(byte result) {
		
		
	}

	@Override
	public void b(byte result) {
		
		
	}

}
