// Stand-in for Google Play games' Participant (com.google.android.gms.games.multiplayer.f): one player in a room.
package com.google.android.gms.games.multiplayer;

public class f {
	/** STATUS_JOINED */
	public static final int STATUS_JOINED = 2;
	/** STATUS_LEFT */
	public static final int STATUS_LEFT = 4;

	private final String participantId;
	private final String displayName;
	private final int status;

	public f(String participantId, String displayName, int status) {
		this.participantId = participantId;
		this.displayName = displayName;
		this.status = status;
	}

	/** getParticipantId */
	public String i() {
		return participantId;
	}

	/** getStatus */
	public int b() {
		return status;
	}

	@Override
	public String toString() {
		return participantId + " (" + displayName + ", status " + status + ")";
	}
}
