// Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid.a_2).
package com.google.firebase.iid;

public class a_2 {
	private final String token;

	public a_2(String token) {
		this.token = token;
	}

	/** getToken */
	public String a() {
		return token;
	}
}
