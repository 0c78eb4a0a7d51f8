// Stand-in for Google Play services' Task (com.google.android.gms.e.g, tasks package): a finished result or failure;
// completion listeners are called on the Android main looper.
package com.google.android.gms.e;

import android.os.Handler;
import android.os.Looper;

public class g<TResult> {
	private final TResult result;
	private final Exception exception;

	public g(TResult result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	/** addOnCompleteListener */
	public g<TResult> a(c_2<TResult> listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
		return this;
	}

	/** isSuccessful */
	public boolean b() {
		return exception == null;
	}

	/** getResult */
	public TResult d() {
		if (exception != null) {
			throw new IllegalStateException("task failed", exception);
		}
		return result;
	}

	/** getException */
	public Exception e() {
		return exception;
	}
}
