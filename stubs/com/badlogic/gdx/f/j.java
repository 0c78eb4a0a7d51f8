// Stand-in for gdx-pay's PurchaseObserver (com.badlogic.gdx.f.j): what the store tells the game.
package com.badlogic.gdx.f;

public interface j {
	/** handleInstall */
	void a();

	/** handleInstallError */
	void a(Throwable e);

	/** handleRestore */
	void a(l[] transactions);

	/** handleRestoreError */
	void b(Throwable e);


	/** handlePurchase: only a paid transaction; no stand-in calls it. */
	void a(l transaction);

	/** handlePurchaseCanceled */
	void b();
}
