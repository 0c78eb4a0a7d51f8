/*
 * Receives a parsed response, or null with an error message on failure.
 */
package ooo.vazana.games.g.http;

import com.badlogic.gdx.utils.JsonValue;

public interface PollCallback {
	public void onResponse(JsonValue response, String errorMessage);
}
