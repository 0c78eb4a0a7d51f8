// Stand-in for Firebase's FirebaseApp (com.google.firebase.b_2): initializeApp keeps the context; nothing else is set up.
package com.google.firebase;

import android.content.Context;

public class b_2 {
	private static b_2 instance;
	private final Context context;

	private b_2(Context context) {
		this.context = context;
	}

	/** initializeApp */
	public static synchronized b_2 a(Context context) {
		if (instance == null) {
			instance = new b_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}
}
