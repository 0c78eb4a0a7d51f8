// Stand-in for gdx-facebook's SignInResult (de.tomgrill.gdxfacebook.core.SignInResult).
package de.tomgrill.gdxfacebook.core;

public class SignInResult {
}
