// Stand-in for Google Play games' RoomConfig (com.google.android.gms.games.multiplayer.realtime.RoomConfig) and its
// Builder: the listeners and the auto-match criteria of a room request.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public final class RoomConfig {
	final RoomUpdateListener updateListener;
	final RealTimeMessageReceivedListener messageListener;
	final RoomStatusUpdateListener statusListener;
	final Bundle autoMatchCriteria;

	private RoomConfig(Builder builder) {
		updateListener = builder.updateListener;
		messageListener = builder.messageListener;
		statusListener = builder.statusListener;
		autoMatchCriteria = builder.autoMatchCriteria;
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minAutoMatchPlayers);
		criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public static Builder builder(RoomUpdateListener updateListener) {
		return new Builder(updateListener);
	}

	public static final class Builder {
		private final RoomUpdateListener updateListener;
		private RealTimeMessageReceivedListener messageListener;
		private RoomStatusUpdateListener statusListener;
		private Bundle autoMatchCriteria;

		Builder(RoomUpdateListener updateListener) {
			this.updateListener = updateListener;
		}

		/** The relay makes no invitations. */
		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			// The player ids are dropped, unlike Play games, whose builder keeps them as the
			// players to invite.
			return this;
		}

		/** The relay makes no invitations. */
		public Builder setInvitationIdToAccept(String invitationId) {
			// The invitation id is dropped, unlike Play games, whose builder records it so that
			// the room joins that invitation.
			return this;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			statusListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			autoMatchCriteria = criteria;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
