// Stand-in for gdx-facebook's GDXFacebookConfig (de.tomgrill.gdxfacebook.b.h).
package de.tomgrill.gdxfacebook.b;

public class h {
	/** APP_ID */
	public String b;
	/** GRAPH_API_VERSION */
	public String c;
}
