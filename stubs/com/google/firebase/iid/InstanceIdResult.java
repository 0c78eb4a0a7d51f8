// Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid.InstanceIdResult).
package com.google.firebase.iid;

/**
 * Firebase declares this as an interface that also has getId; this stub is a class holding only a
 * token.
 */
public class InstanceIdResult {
	private final String token;

	public InstanceIdResult(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
