// Stand-in for Google Play games' Player (com.google.android.gms.games.h_2): id and display name of a player.
package com.google.android.gms.games;

public class h_2 {
	private final String playerId;
	private final String displayName;

	public h_2(String playerId, String displayName) {
		this.playerId = playerId;
		this.displayName = displayName;
	}

	/** getPlayerId */
	public String b() {
		return playerId;
	}

	/** getDisplayName */
	public String c() {
		return displayName;
	}
}
