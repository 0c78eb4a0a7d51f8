// Stand-in for Google Play games' RealTimeMessageReceivedListener
// (com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener).
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
	void onRealTimeMessageReceived(RealTimeMessage message);
}
