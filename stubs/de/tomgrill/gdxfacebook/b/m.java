// Stand-in for gdx-facebook's JsonResult (de.tomgrill.gdxfacebook.b.m): the JSON answer of a graph request.
package de.tomgrill.gdxfacebook.b;

public class m {
	private final com.badlogic.gdx.utils.m jsonValue;

	public m(com.badlogic.gdx.utils.m jsonValue) {
		this.jsonValue = jsonValue;
	}

	/** getJsonValue */
	public com.badlogic.gdx.utils.m a() {
		return jsonValue;
	}
}
