package ooo.vazana.games.g.listeners;

import com.b.a.a.a.a.a.d;
import com.b.a.a.a.a.b.b_2;

public class SocketResponseListener implements b_2{
	GameController controller;
	
	public SocketResponseListener(GameController controller){
		this.controller = controller;
	}
	@Override
	public void a(byte result) {
		System.out.print("result:"+result);
		// Only a zero result marks the socket ready; nonzero results are printed and otherwise
		// ignored.
		if(result==0)
			controller.socketReady=true;
	}

	@Override
	public void a(d response) {
		// A zero code from the response counts as a successful connect.
		controller.onConnectResult((response.a()==0));
		
	}

	@Override
	public void b(d response) {
	}

}
