// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common.b_2): the reason a connection
// failed. The local sign-in never fails, so nothing here has a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class b_2 {
	/** hasResolution */
	public boolean a() {
		return false;
	}

	/** startResolutionForResult */
	public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("no resolution");
	}
}
