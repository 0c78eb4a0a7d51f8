// Stand-in for Google Play games' OnInvitationReceivedListener (com.google.android.gms.games.multiplayer.e).
package com.google.android.gms.games.multiplayer;

public interface e {
	/** onInvitationReceived */
	void a(a_2 invitation);

	/** onInvitationRemoved */
	void a(String invitationId);
}
