// Stand-in for Firebase's FirebaseApp (com.google.firebase.FirebaseApp): initializeApp sets nothing up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	private static FirebaseApp instance;
	public static synchronized FirebaseApp initializeApp(Context context) {
		if (instance == null) {
			instance = new FirebaseApp();
		}
		return instance;
	}
}
