// Stand-in for gdx-facebook's SignInResult (de.tomgrill.gdxfacebook.b.r).
package de.tomgrill.gdxfacebook.b;

public class r {
}
