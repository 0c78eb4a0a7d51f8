// Stand-in for gdx-facebook's SignInMode (de.tomgrill.gdxfacebook.core.SignInMode).
package de.tomgrill.gdxfacebook.core;

public enum SignInMode {
	READ
}
