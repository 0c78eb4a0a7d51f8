package ooo.vazana.games;

import android.app.Activity;

import com.badlogic.gdx.pay.PurchaseManagerConfig;

import ooo.vazana.games.platform.GameBase;

public class GooglePlayBilling extends GameBase {
	
	/**
	 * The license key and payment listener are attached to the shared purchase manager before the
	 * store is created, and the store is then published on main.
	 */
	public GooglePlayBilling(final GameMain main,  Activity ctx) {
		super(main);
		PurchaseManagerConfig purchaseManager = main.purchaseManager;
		
		purchaseManager.addStoreParam("GooglePlay","YOUR_GOOGLE_PLAY_LICENSE_KEY");
		initPurchases(null,main.paymentListener,purchaseManager);
		
		store = new com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling(ctx);
		
		main.store=store;
	}


}
