// Stand-in for Google Play games' Invitations API (Games.Invitations). The relay makes no invitations, so a
// registered listener is never called.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.api.GoogleApiClient;

public class Invitations {
	public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
	}
}
