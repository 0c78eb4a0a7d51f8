// Stand-in for Google Play services' OnCompleteListener (com.google.android.gms.e.c_2, tasks package).
package com.google.android.gms.e;

public interface c_2<TResult> {
	/** onComplete */
	void a(g<TResult> task);
}
