// Stand-in for gdx-facebook's GDXFacebookError (de.tomgrill.gdxfacebook.core.GDXFacebookError).
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookError {
	private final String errorMessage;

	public GDXFacebookError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
