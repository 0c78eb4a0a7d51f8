/*
 * Pairs one request body with the callback that receives its response.
 */
package ooo.vazana.games.g.http;

public class PendingRequest {
	public String requestData = null;
	public PollCallback callback = null;
	public PendingRequest(String requestData, PollCallback callback){
		this.requestData = requestData;
		this.callback = callback;
	}
}
