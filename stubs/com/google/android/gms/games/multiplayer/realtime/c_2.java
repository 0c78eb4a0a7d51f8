// Stand-in for Google Play games' RealTimeMessageReceivedListener (com.google.android.gms.games.multiplayer.realtime.c_2).
package com.google.android.gms.games.multiplayer.realtime;

public interface c_2 {
	/** onRealTimeMessageReceived */
	void a(b_2 message);
}
