// Stand-in for Google Play games' GamesStatusCodes (com.google.android.gms.games.GamesStatusCodes): the status codes
// the room callbacks carry.
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
	/** No relay reached, or a request the relay does not serve. */
	public static final int STATUS_NETWORK_ERROR_OPERATION_FAILED = 6;
}
