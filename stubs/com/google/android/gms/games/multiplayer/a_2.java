// Stand-in for Google Play games' Invitation (com.google.android.gms.games.multiplayer.a_2).
package com.google.android.gms.games.multiplayer;

public interface a_2 {
	/** getInvitationId */
	String c();
}
