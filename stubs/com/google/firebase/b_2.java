// Stand-in for Firebase's FirebaseApp (com.google.firebase.b_2): initializeApp sets nothing up.
package com.google.firebase;

import android.content.Context;

public class b_2 {
	private static b_2 instance;
	/** initializeApp */
	public static synchronized b_2 a(Context context) {
		if (instance == null) {
			instance = new b_2();
		}
		return instance;
	}
}
