// Stand-in for gdx-pay's PurchaseObserver (com.badlogic.gdx.pay.PurchaseObserver): what the store tells the game.
package com.badlogic.gdx.pay;

public interface PurchaseObserver {
	void handleInstall();

	void handleInstallError(Throwable e);

	void handleRestore(Transaction[] transactions);

	void handleRestoreError(Throwable e);


	/** Only a paid transaction; no stand-in calls it. */
	void handlePurchase(Transaction transaction);

	void handlePurchaseCanceled();
}
