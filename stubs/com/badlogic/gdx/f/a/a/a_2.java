// Stand-in for gdx-pay's Google Play purchase manager (com.badlogic.gdx.f.a.a.a_2, built with the Activity): install
// answers installed; every purchase answers unpaid (handlePurchaseCanceled); no product details are known.
// Observer calls run on the Android main looper. No key is made and no check is passed.
package com.badlogic.gdx.f.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.f.c_2;
import com.badlogic.gdx.f.h;
import com.badlogic.gdx.f.i;
import com.badlogic.gdx.f.j;

public class a_2 implements h {
	private final Handler main = new Handler(Looper.getMainLooper());
	private j observer;

	public a_2(Activity activity) {
	}

	@Override
	public void install(j observer, i config, boolean autoFetchInformation) {
		this.observer = observer;
		main.post(observer::a);
	}

	@Override
	public void purchase(String identifier) {
		j target = requireObserver();
		main.post(target::b);
	}

	@Override
	public c_2 a(String identifier) {
		return null;
	}

	private j requireObserver() {
		if (observer == null) {
			throw new IllegalStateException("purchase manager not installed");
		}
		return observer;
	}
}
