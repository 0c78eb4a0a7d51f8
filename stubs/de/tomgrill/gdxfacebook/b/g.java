// Stand-in for gdx-facebook's GDXFacebookCallback (de.tomgrill.gdxfacebook.b.g).
package de.tomgrill.gdxfacebook.b;

public interface g<T> {
	/** onSuccess */
	void a(T result);

	/** onError */
	void a(i error);

	/** onFail */
	void a(Throwable t);

	/** onCancel */
	void a();
}
