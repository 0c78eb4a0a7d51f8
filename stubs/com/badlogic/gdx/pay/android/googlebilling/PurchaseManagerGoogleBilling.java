// Stand-in for gdx-pay's Google Play purchase manager
// (com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling, built with the Activity): install answers
// installed; every purchase answers unpaid (handlePurchaseCanceled); no product details are known. Observer calls run
// on the Android main looper. No key is made and no check is passed.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
	private final Handler main = new Handler(Looper.getMainLooper());
	private PurchaseObserver observer;

	public PurchaseManagerGoogleBilling(Activity activity) {
	}

	@Override
	public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
		this.observer = observer;
		main.post(observer::handleInstall);
	}

	@Override
	public void purchase(String identifier) {
		PurchaseObserver target = requireObserver();
		main.post(target::handlePurchaseCanceled);
	}

	@Override
	public Information getInformation(String identifier) {
		return null;
	}

	private PurchaseObserver requireObserver() {
		if (observer == null) {
			throw new IllegalStateException("purchase manager not installed");
		}
		return observer;
	}
}
