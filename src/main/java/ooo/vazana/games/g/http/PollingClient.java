/*
 * Polls the backend for battle requests and online players through the shared request queue. poll
 * sends a type "2" request with the user id, the last seen request id and the ranking. The
 * callback resets the state to waiting, appends each returned battle request to battleRequests and
 * replaces onlinePlayers with the returned list. lastRequestId carries over between polls, so each
 * poll reports the newest request id already received.
 */
package ooo.vazana.games.g.http;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import ooo.vazana.games.battle.BattleRequest;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.util.Geometry;

import java.util.Hashtable;

public class PollingClient {
  public   enum PollState {
		 WAITING_FOR_POLL,
		BUSY
        }
	 float baseHeight  = 540f;
	 int baseHeightInt = (int) baseHeight;
		
	 public Array<BattleRequest> battleRequests = new Array<BattleRequest>();
	 public Array<String> onlinePlayers = new Array<String>();
	

    String lastRequestId = "0";
	MainGame session;
	PollState state;
	
	public PollingClient(MainGame session){
		this.session = session;
		state = PollState.WAITING_FOR_POLL;
	}

	/**
	 * resets the client to wait for the next poll
	 */
	public void reset(){
		baseHeightInt = 0;
		state = PollState.WAITING_FOR_POLL;
	}
	
	/**
	 * queues a poll request with the player ID, last request ID and ranking
	 * @return always true
	 */ 
	
	public boolean poll(){
			Hashtable data = new Hashtable<Object, Object>();
			data.put("obattleId", session.game.profile.getUserId());
			data.put("lastRequestId", lastRequestId);
			data.put("ranking", session.game.profile.getRanking());
			
		session.game.server.enqueue("2", data, new PollCallback() {
				@Override
				public void onResponse(JsonValue response, String errorMessage) {
					//get current requests
					
					reset();
					
					// reset has already run, so a poll that fails with a null response still
					// leaves the state waiting for the next poll.
					if (response == null) {
						return;
					}
					
					Geometry.logMessage("POLLING RETURNED:"+response.get("requests").toString());
					JsonValue reqs = response.get("requests");
					for(int i =0; i < reqs.size; i++ ){
						JsonValue req = reqs.get(i);
						// Overwritten on every entry, so after a response with ids 5, 6 and 7 the
						// next poll sends 7; an empty list leaves it unchanged.
						lastRequestId = req.getString("requestId");
						
						BattleRequest br = new BattleRequest(
													req.getString("requestId"),
										 		    req.getString("obattle_id"),
										 		    req.getInt("type"),
										 		    req.getString("extra"),
										 		    req.getString("name"),
										 		    req.getFloat("ranking", 0f),
										 		    req.getString("facebook_id")
										 		    );
						
						battleRequests.add(br);
					}

					//get online players 
					
					JsonValue players = response.get("online");
					// Online players are replaced on each successful poll, while battleRequests
					// only grows here.
					onlinePlayers.clear();
					for(int i =0; i < players.size; i++ ){
							 String playerId = players.get(i).getString("obattle_id");
							 onlinePlayers.add(playerId);
					}//next online player
		
							
				
				}
		});
			return true;
	}//end poll
	
}//end polling client
