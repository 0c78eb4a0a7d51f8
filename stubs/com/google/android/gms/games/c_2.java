// Stand-in for Google Play games' Games (com.google.android.gms.games.c_2): the API and scope keys and the
// real-time multiplayer (l), invitations (j) and players (m) entry points.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class c_2 {
	/** API */
	public static final Api d = new Api();
	/** SCOPE_GAMES */
	public static final Scope b = new Scope();
	/** RealTimeMultiplayer */
	public static final RealTimeMultiplayer l = new RealTimeMultiplayer();
	/** Invitations */
	public static final Invitations j = new Invitations();
	/** Players */
	public static final Players m = new Players();
}
