// Stand-in for gdx-facebook's GDXFacebookError (de.tomgrill.gdxfacebook.b.i).
package de.tomgrill.gdxfacebook.b;

public class i {
	private final String errorMessage;

	public i(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/** getErrorMessage */
	public String a() {
		return errorMessage;
	}
}
