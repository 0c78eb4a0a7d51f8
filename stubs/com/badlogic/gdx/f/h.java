// Stand-in for gdx-pay's PurchaseManager (com.badlogic.gdx.f.h).
package com.badlogic.gdx.f;

public interface h {
	/** Connects to the store and tells the observer (handleInstall) when done. */
	void install(j observer, i config, boolean autoFetchInformation);

	/** Buys the product; the observer hears the outcome. */
	void purchase(String identifier);

	/** getInformation: the product's details, or null when the store gave none. */
	c_2 a(String identifier);
}
