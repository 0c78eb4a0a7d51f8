// Stand-in for gdx-pay's PurchaseManagerConfig (com.badlogic.gdx.pay.PurchaseManagerConfig): the offers and the store
// parameters. The store stand-in reads neither, so nothing is kept.
package com.badlogic.gdx.pay;

public class PurchaseManagerConfig {
	public void addOffer(Offer offer) {
	}

	public void addStoreParam(String storeName, Object param) {
	}
}
