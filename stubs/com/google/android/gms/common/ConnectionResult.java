// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common.ConnectionResult): the reason a
// connection failed. The local sign-in never fails, so nothing here has a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
	public boolean hasResolution() {
		return false;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("no resolution");
	}
}
