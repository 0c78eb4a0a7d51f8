// Stand-in for Google Play games' Room (com.google.android.gms.games.multiplayer.realtime.Room): a snapshot of a room.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;
import java.util.Map;

/**
 * Play games declares Room as an interface; this stub is a class that only returns the values
 * given to its constructor.
 */
public class Room {
	private final String roomId;
	private final String creatorId;
	private final ArrayList<com.google.android.gms.games.multiplayer.Participant> participants;
	private final Map<String, String> participantIdByPlayerId;

	public Room(String roomId, String creatorId, ArrayList<com.google.android.gms.games.multiplayer.Participant> participants,
			Map<String, String> participantIdByPlayerId) {
		this.roomId = roomId;
		this.creatorId = creatorId;
		this.participants = participants;
		this.participantIdByPlayerId = participantIdByPlayerId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public ArrayList<com.google.android.gms.games.multiplayer.Participant> getParticipants() {
		return new ArrayList<>(participants);
	}

	public String getParticipantId(String playerId) {
		return participantIdByPlayerId.get(playerId);
	}

	@Override
	public String toString() {
		return "Room " + roomId + " " + participants;
	}
}
