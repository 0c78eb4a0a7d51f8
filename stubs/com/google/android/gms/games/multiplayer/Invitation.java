// Stand-in for Google Play games' Invitation (com.google.android.gms.games.multiplayer.Invitation).
package com.google.android.gms.games.multiplayer;

public interface Invitation {
	String getInvitationId();
}
