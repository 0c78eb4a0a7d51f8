// Stand-in for gdx-pay's PurchaseManagerConfig (com.badlogic.gdx.f.i): the offers and the store parameters. The
// store stand-in reads neither, so nothing is kept.
package com.badlogic.gdx.f;

public class i {
	/** addOffer */
	public void a(f offer) {
	}

	/** addStoreParam */
	public void a(String storeName, Object param) {
	}
}
