// Stand-in for gdx-facebook's GDXFacebookGraphRequest (de.tomgrill.gdxfacebook.b.j).
package de.tomgrill.gdxfacebook.b;

public class j {
	String node;
	boolean useCurrentAccessToken;

	/** setNode */
	public j c(String node) {
		this.node = node;
		return this;
	}

	/** useCurrentAccessToken */
	public j k() {
		useCurrentAccessToken = true;
		return this;
	}
}
