// Stand-in for Google Play games' Room (com.google.android.gms.games.multiplayer.realtime.e): a snapshot of a room.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;
import java.util.Map;

public class e {
	private final String roomId;
	private final String creatorId;
	private final ArrayList<com.google.android.gms.games.multiplayer.f> participants;
	private final Map<String, String> participantIdByPlayerId;

	public e(String roomId, String creatorId, ArrayList<com.google.android.gms.games.multiplayer.f> participants,
			Map<String, String> participantIdByPlayerId) {
		this.roomId = roomId;
		this.creatorId = creatorId;
		this.participants = participants;
		this.participantIdByPlayerId = participantIdByPlayerId;
	}

	/** getRoomId */
	public String b() {
		return roomId;
	}

	/** getCreatorId */
	public String c() {
		return creatorId;
	}

	/** getParticipants */
	public ArrayList<com.google.android.gms.games.multiplayer.f> i() {
		return new ArrayList<>(participants);
	}

	/** getParticipantId(playerId) */
	public String b_(String playerId) {
		return participantIdByPlayerId.get(playerId);
	}

	@Override
	public String toString() {
		return "Room " + roomId + " " + participants;
	}
}
