// Stand-in for gdx-facebook's GDXFacebookGraphRequest (de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest).
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookGraphRequest {
	String node;
	boolean useCurrentAccessToken;

	public GDXFacebookGraphRequest setNode(String node) {
		this.node = node;
		return this;
	}

	public GDXFacebookGraphRequest useCurrentAccessToken() {
		useCurrentAccessToken = true;
		return this;
	}
}
