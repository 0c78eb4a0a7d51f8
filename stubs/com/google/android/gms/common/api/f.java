// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api.f), with its Builder (a_2),
// ConnectionCallbacks (b_2) and OnConnectionFailedListener (c_2): connect signs in a player made on this device
// at once and calls the connected callback on the Android main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class f {
	/** The signed-in player of each device (activity); made once, on the device. */
	private static final Map<Context, h_2> devicePlayers = new WeakHashMap<>();

	private final Context context;
	private final List<b_2> connectionCallbacks;
	private final List<Runnable> disconnectHooks = new ArrayList<>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean connecting;
	private boolean connected;
	private h_2 player;

	f(Context context, List<b_2> connectionCallbacks) {
		this.context = context;
		this.connectionCallbacks = connectionCallbacks;
	}

	/** connect: signs the device's player in and calls onConnected (no connection hint). */
	public void b() {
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
			for (b_2 callback : new ArrayList<>(connectionCallbacks)) {
				callback.a((Bundle) null);
			}
		});
	}

	/** disconnect: signs out and ends what the games services opened for this client (rooms). */
	public void c() {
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

	/** isConnected */
	public boolean d() {
		return connected;
	}

	/** The signed-in player, for the games stand-ins (null while not connected). */
	public h_2 getPlayer() {
		return connected ? player : null;
	}

	/** Lets a games stand-in end its work when this client disconnects. */
	public void addDisconnectHook(Runnable hook) {
		disconnectHooks.add(hook);
	}

	private static h_2 devicePlayer(Context context) {
		synchronized (devicePlayers) {
			h_2 p = devicePlayers.get(context);
			if (p == null) {
				Random random = new Random();
				StringBuilder digits = new StringBuilder();
				for (int i = 0; i < 20; i++) {
					digits.append(random.nextInt(10));
				}
				p = new h_2("g" + digits, "Player" + digits.substring(16));
				devicePlayers.put(context, p);
			}
			return p;
		}
	}

	/** Builder. */
	public static class a_2 {
		private final Context context;
		private final List<b_2> connectionCallbacks = new ArrayList<>();

		public a_2(Context context) {
			this.context = context;
		}

		/** addConnectionCallbacks */
		public a_2 a(b_2 callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		/** addOnConnectionFailedListener (never called: the local sign-in does not fail) */
		public a_2 a(c_2 listener) {
			return this;
		}

		/** addApi */
		public a_2 a(Api api) {
			return this;
		}

		/** addScope */
		public a_2 a(Scope scope) {
			return this;
		}

		/** build */
		public f b() {
			return new f(context, connectionCallbacks);
		}
	}

	/** ConnectionCallbacks. */
	public interface b_2 {
		/** onConnected */
		void a(Bundle connectionHint);

		/** onConnectionSuspended */
		void a(int cause);
	}

	/** OnConnectionFailedListener. */
	public interface c_2 {
		/** onConnectionFailed */
		void a(com.google.android.gms.common.b_2 result);
	}
}
