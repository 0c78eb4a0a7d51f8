// Stand-in for Google Play games' Participant (com.google.android.gms.games.multiplayer.Participant): one player in a
// room.
package com.google.android.gms.games.multiplayer;

/**
 * A plain class here; in Play games services Participant is an interface.
 */
public class Participant {
	public static final int STATUS_JOINED = 2;
	public static final int STATUS_LEFT = 4;

	private final String participantId;
	private final String displayName;
	private final int status;

	public Participant(String participantId, String displayName, int status) {
		this.participantId = participantId;
		this.displayName = displayName;
		this.status = status;
	}

	public String getParticipantId() {
		return participantId;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return participantId + " (" + displayName + ", status " + status + ")";
	}
}
