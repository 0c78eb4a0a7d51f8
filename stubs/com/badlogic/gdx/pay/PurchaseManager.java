// Stand-in for gdx-pay's PurchaseManager (com.badlogic.gdx.pay.PurchaseManager).
package com.badlogic.gdx.pay;

public interface PurchaseManager {
	/** Connects to the store and tells the observer (handleInstall) when done. */
	void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation);

	/** Buys the product; the observer hears the outcome. */
	void purchase(String identifier);

	/** The product's details, or null when the store gave none. */
	Information getInformation(String identifier);
}
