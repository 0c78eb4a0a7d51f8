// Stand-in for Google Play games' Players API (Games.Players): the signed-in player of a client.
package com.google.android.gms.games;

import com.google.android.gms.common.api.f;

public class Players {
	/** getCurrentPlayerId */
	public String a(f client) {
		return b(client).b();
	}

	/** getCurrentPlayer */
	public h_2 b(f client) {
		if (!client.d()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return client.getPlayer();
	}
}
