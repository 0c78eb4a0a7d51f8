// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid.FirebaseInstanceId): the instance-id token is
// made on the device, once per process, and handed to the task's completion listener.
package com.google.firebase.iid;

import com.google.android.gms.e.g;

import java.util.UUID;

public class FirebaseInstanceId {
	private static FirebaseInstanceId instance;
	private final String token = UUID.randomUUID().toString().replace("-", "");

	/** getInstance */
	public static synchronized FirebaseInstanceId a() {
		if (instance == null) {
			instance = new FirebaseInstanceId();
		}
		return instance;
	}

	/** getInstanceId */
	public g<a_2> d() {
		return new g<>(new a_2(token), null);
	}
}
