// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api.GoogleApiClient), with its
// Builder, ConnectionCallbacks and OnConnectionFailedListener: connect signs in a player made on this device at once
// and calls the connected callback on the Android main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class GoogleApiClient {
	/** The signed-in player of each device (activity); made once, on the device. */
	private static final Map<Context, Player> devicePlayers = new WeakHashMap<>();

	private final Context context;
	private final List<ConnectionCallbacks> connectionCallbacks;
	private final List<Runnable> disconnectHooks = new ArrayList<>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean connecting;
	private boolean connected;
	private Player player;

	GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks) {
		this.context = context;
		this.connectionCallbacks = connectionCallbacks;
	}

	/** Signs the device's player in and calls onConnected (no connection hint). */
	public void connect() {
		if (connected || connecting) {
			return;
		}
		connecting = true;
		main.post(() -> {
			if (!connecting) {
				return;
			}
			connecting = false;
			player = devicePlayer(context);
			connected = true;
			for (ConnectionCallbacks callback : new ArrayList<>(connectionCallbacks)) {
				callback.onConnected((Bundle) null);
			}
		});
	}

	/** Signs out and ends what the games services opened for this client (rooms). */
	public void disconnect() {
		connecting = false;
		if (!connected) {
			return;
		}
		connected = false;
		List<Runnable> hooks = new ArrayList<>(disconnectHooks);
		disconnectHooks.clear();
		for (Runnable hook : hooks) {
			hook.run();
		}
	}

	public boolean isConnected() {
		return connected;
	}

	/** The signed-in player, for the games stand-ins (null while not connected). */
	public Player getPlayer() {
		return connected ? player : null;
	}

	/** Lets a games stand-in end its work when this client disconnects. */
	public void addDisconnectHook(Runnable hook) {
		disconnectHooks.add(hook);
	}

	/**
	 * Keyed by Context, so each new activity gets a new random player, unlike Play Games, where it
	 * follows the account.
	 */
	private static Player devicePlayer(Context context) {
		synchronized (devicePlayers) {
			Player p = devicePlayers.get(context);
			if (p == null) {
				Random random = new Random();
				StringBuilder digits = new StringBuilder();
				for (int i = 0; i < 20; i++) {
					digits.append(random.nextInt(10));
				}
				p = new Player("g" + digits, "Player" + digits.substring(16));
				devicePlayers.put(context, p);
			}
			return p;
		}
	}

	public static class Builder {
		private final Context context;
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		/** The listener is never called: the local sign-in does not fail. */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			// No API is required here; Play services' build throws when addApi was never called.
			return new GoogleApiClient(context, connectionCallbacks);
		}
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
	}
}
