// Stand-in for gdx-facebook's SignInMode (de.tomgrill.gdxfacebook.b.q).
package de.tomgrill.gdxfacebook.b;

public enum q {
	READ, PUBLISH
}
