// Stand-in for Google Play games' RealTimeMessage (com.google.android.gms.games.multiplayer.realtime.b_2).
package com.google.android.gms.games.multiplayer.realtime;

public class b_2 {
	private final String senderParticipantId;
	private final byte[] data;

	public b_2(String senderParticipantId, byte[] data) {
		this.senderParticipantId = senderParticipantId;
		this.data = data;
	}

	/** getSenderParticipantId */
	public String a() {
		return senderParticipantId;
	}

	/** getMessageData */
	public byte[] b() {
		return data;
	}
}
