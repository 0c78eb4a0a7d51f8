// Stand-in for gdx-facebook's JsonResult (de.tomgrill.gdxfacebook.core.JsonResult): the JSON answer of a graph request.
package de.tomgrill.gdxfacebook.core;

public class JsonResult {
	private final com.badlogic.gdx.utils.JsonValue jsonValue;

	public JsonResult(com.badlogic.gdx.utils.JsonValue jsonValue) {
		this.jsonValue = jsonValue;
	}

	public com.badlogic.gdx.utils.JsonValue getJsonValue() {
		return jsonValue;
	}
}
