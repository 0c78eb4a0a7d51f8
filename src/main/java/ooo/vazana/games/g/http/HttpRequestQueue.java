/*
 * Sends queued requests to the backend one at a time through the libGDX network layer. enqueue
 * builds a form-style body, appends a PendingRequest and calls sendNext, which starts the head of
 * the queue only when nothing is in flight. A parsed response, a parse failure and a transport
 * failure all go through deliverResponse. That method completes the current request, which starts
 * the next one, before the caller's callback runs. The fields current, request and callback
 * describe the single in-flight request and are shared by all these methods.
 */
package ooo.vazana.games.g.http;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import ooo.vazana.games.util.Geometry;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class HttpRequestQueue  implements Net.HttpResponseListener{
		Net.HttpRequest request = null;
		PollCallback callback = null;
		Array<PendingRequest> queue = new Array<PendingRequest>();
		PendingRequest current  = null;
		
		public void sendNext(){
			
			// The current==null check keeps at most one request in flight, so a request enqueued
			// meanwhile waits until completeCurrent calls back here.
			if(current==null && queue.size>0){
				
				current = queue.get(0);
				callback = current.callback;
				request = new HttpRequestBuilder().newRequest()
					    .method("GET")
					    .url(System.getProperty("backend.url", "http://backend.example/api"))
					    .content(current.requestData)
					    .build();
				Gdx.net.sendHttpRequest(request, this);
			}
		}
	
	
	  @Override
	  public void handleHttpResponse(final Net.HttpResponse httpResponse) {
		  boolean delivering = false;
		  try{
		  JsonReader parser = new JsonReader();
	      final String responseText = httpResponse.getResultAsString();
	      
	      Geometry.logMessage("#######RESPONSE:"+responseText);
	      
	      JsonValue obj = null;
	         // A parse failure falls to the catch, which still completes the request so the queue
	         // keeps moving. A failure in the callback, whose request is already complete, is
	         // only logged there.
	         obj = parser.parse(responseText);
	         delivering = true;
	         deliverResponse(obj, null);
	      
	      }catch(Exception e){
	    	  e.printStackTrace();
	    	  if(!delivering)deliverResponse(null, e.getMessage());
	    	  Geometry.logMessage(Arrays.toString(e.getStackTrace()));
	      }
		  
	  }
	  
	  public void deliverResponse(JsonValue response, String error){
		  if(callback != null){
			  // completing the current request may already switch the callback to the next one
			  PollCallback target = callback;
			  completeCurrent();
			  target.onResponse(response, error);
			  
		  }
	  }
 
	  public void enqueue(String type, Hashtable data, PollCallback callback){
		  
		  String additionalData = "";
		  // The body follows the table's key order: type "2" with {a=1} gives "type=2&a=1".
		  Enumeration<String> keys = data.keys();
		  while (keys.hasMoreElements()){
			  String key = keys.nextElement(); 
			  additionalData +="&"+key+"="+data.get(key);
		  }
		  
		  String requestBody = "type="+type+additionalData;
		  Geometry.logMessage(requestBody);
		  queue.add(new PendingRequest(requestBody, callback));
		  sendNext();
	  }

@Override
public void failed(Throwable t) {
	deliverResponse(null, t.getMessage());
	
}

	public void completeCurrent(){
		if(current != null){
			// Removal is by identity, so another queued request with equal content stays in the
			// queue.
			queue.removeValue(current, true);
			current = null;
			sendNext();
		}
	}
}
