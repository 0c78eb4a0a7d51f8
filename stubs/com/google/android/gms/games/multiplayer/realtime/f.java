// Stand-in for Google Play games' RoomConfig (com.google.android.gms.games.multiplayer.realtime.f) and its
// Builder (a_2): the listeners and the auto-match criteria of a room request.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public final class f {
	final j updateListener;
	final c_2 messageListener;
	final h statusListener;
	final Bundle autoMatchCriteria;

	private f(a_2 builder) {
		updateListener = builder.updateListener;
		messageListener = builder.messageListener;
		statusListener = builder.statusListener;
		autoMatchCriteria = builder.autoMatchCriteria;
	}

	/** createAutoMatchCriteria */
	public static Bundle a(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minAutoMatchPlayers);
		criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	/** builder */
	public static a_2 a(j updateListener) {
		return new a_2(updateListener);
	}

	/** Builder. */
	public static final class a_2 {
		private final j updateListener;
		private c_2 messageListener;
		private h statusListener;
		private Bundle autoMatchCriteria;

		a_2(j updateListener) {
			this.updateListener = updateListener;
		}

		/** addPlayersToInvite: the relay makes no invitations. */
		public a_2 a(ArrayList<String> playerIds) {
			return this;
		}

		/** setInvitationIdToAccept: the relay makes no invitations. */
		public a_2 a(String invitationId) {
			return this;
		}

		/** setMessageReceivedListener */
		public a_2 a(c_2 listener) {
			messageListener = listener;
			return this;
		}

		/** setRoomStatusUpdateListener */
		public a_2 a(h listener) {
			statusListener = listener;
			return this;
		}

		/** setAutoMatchCriteria */
		public a_2 a(Bundle criteria) {
			autoMatchCriteria = criteria;
			return this;
		}

		/** build */
		public f a() {
			return new f(this);
		}
	}
}
