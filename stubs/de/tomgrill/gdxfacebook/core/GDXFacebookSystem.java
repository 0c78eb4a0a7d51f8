// Stand-in for gdx-facebook's GDXFacebookSystem (de.tomgrill.gdxfacebook.core.GDXFacebookSystem): install gives the
// facebook interface.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookSystem {
	public static GDXFacebook install(GDXFacebookConfig config) {
		return new GDXFacebook();
	}
}
