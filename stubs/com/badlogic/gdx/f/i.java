// Stand-in for gdx-pay's PurchaseManagerConfig (com.badlogic.gdx.f.i): the offers and the store parameters.
package com.badlogic.gdx.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class i {
	private final List<f> offers = new ArrayList<>();
	private final Map<String, Object> storeParams = new HashMap<>();

	/** addOffer */
	public void a(f offer) {
		offers.add(offer);
	}

	/** addStoreParam */
	public void a(String storeName, Object param) {
		storeParams.put(storeName, param);
	}
}
