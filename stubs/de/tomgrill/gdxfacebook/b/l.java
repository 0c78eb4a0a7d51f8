// Stand-in for gdx-facebook's GDXFacebookSystem (de.tomgrill.gdxfacebook.b.l): install gives the facebook interface.
package de.tomgrill.gdxfacebook.b;

public class l {
	/** install */
	public static d a(h config) {
		return new d();
	}
}
