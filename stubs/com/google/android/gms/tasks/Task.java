// Stand-in for Google Play services' Task (com.google.android.gms.tasks.Task, tasks package): a finished result or
// failure; completion listeners are called on the Android main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
	private final TResult result;
	private final Exception exception;

	public Task(TResult result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
		return this;
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	/**
	 * A failed task throws IllegalStateException here; Play services' Task throws
	 * RuntimeExecutionException.
	 */
	public TResult getResult() {
		if (exception != null) {
			throw new IllegalStateException("task failed", exception);
		}
		return result;
	}

	public Exception getException() {
		return exception;
	}
}
