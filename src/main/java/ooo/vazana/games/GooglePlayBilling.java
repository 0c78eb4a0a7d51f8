/*
 * Builds the platform base for the game, wiring its purchase manager and payment listener into
 * purchase setup, then hands the created store back to the game.
 */
package ooo.vazana.games;

import android.app.Activity;

import com.badlogic.gdx.f.i;

import ooo.vazana.games.platform.GameBase;

public class GooglePlayBilling extends GameBase {
	
	public GooglePlayBilling(final GameMain main,  Activity ctx) {
		super(main);
		i purchaseManager = main.purchaseManager;
		
		purchaseManager.a("GooglePlay","YOUR_GOOGLE_PLAY_LICENSE_KEY");
		initPurchases(null,main.paymentListener,purchaseManager);
		
		store = new com.badlogic.gdx.f.a.a.a_2(ctx);
		
		main.store=store;
	}


}
