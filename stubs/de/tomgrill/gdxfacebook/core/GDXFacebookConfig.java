// Stand-in for gdx-facebook's GDXFacebookConfig (de.tomgrill.gdxfacebook.core.GDXFacebookConfig).
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookConfig {
	public String APP_ID;
	public String GRAPH_API_VERSION;
}
