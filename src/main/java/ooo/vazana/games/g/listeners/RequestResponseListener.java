package ooo.vazana.games.g.listeners;

import com.b.a.a.a.a.a.c_2;
import com.b.a.a.a.a.a.g;
import com.b.a.a.a.a.a.j;
import com.b.a.a.a.a.a.k;
import com.b.a.a.a.a.a.m;
import com.b.a.a.a.a.b.d;

import java.util.HashMap;

public class RequestResponseListener implements d{

	private GameController controller;
	
	public RequestResponseListener(GameController controller){
		this.controller = controller;
	}
	
	@Override
	public void a(c_2 response) {
		
	}

	@Override
	public void a(g request, String rpcName) {
		
	}
	

	@Override
	public void a(j notice) {
		
	} 

	@SuppressWarnings( "unchecked" )
	@Override
	public void a(k response, String rpcName) {
		// Hands the response payload and RPC name straight to the controller as a notice.
		controller.onRoomUserNotice(response.a(), rpcName);
     
	}

	@Override
	public void a(String user, String createdBy, String nick) {
		
	}

	@Override
	public void a(k response) {
		
		
	}

	@Override
	public void b(k response) {
		
	}

	@Override
	public void a(String sender, String message) {
		
	}

	@Override
	public void b(String sender, String message) {
}

	@Override
	public void a(m response) {
		// Forwards the peer payload unchanged.
		controller.onPeerUpdate(response.a());
	
	}
	@Override
	public void a(k response, String rpcName, HashMap<String, Object> data,
			HashMap<String, String> meta) {
		// Throws if the data has no "result" entry or its text is not an integer; nothing here
		// catches that.
		int result = Integer.parseInt(data.get("result").toString());
			controller.onUserResult(rpcName, result);
		
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public void b(k response, String rpcName) {
		
		// Same payload shape as the notice handler, but routed as a user change.
		controller.onRoomUserChange(response.a(), rpcName);
		
	}

	@Override
	public void a(String rpcName, boolean isLock, String errMessage) {
		
		
	}

	@Override
	public void b(String rpcName, boolean isLock, String errMessage) {
		
		
	}

	@Override
	public void b(g respone, String rpcName) {
		
			
	}
	
}
