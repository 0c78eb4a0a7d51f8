// Stand-in for the Application side of libGDX's AndroidApplication
// (com.badlogic.gdx.backends.android.AndroidApplication, here an Activity only): Gdx.app, with preferences kept in the
// activity's SharedPreferences, runnables posted to the main looper and the log going to android.util.Log.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Preferences;

public class AndroidApp implements Application {
	private final Context context;
	private final Handler handler;

	public AndroidApp(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public Preferences getPreferences(String name) {
		return new Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	@Override
	public void postRunnable(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void log(String tag, String message) {
		// Logs at any level; libGDX skips this below LOG_INFO.
		Log.i(tag, message);
	}
}
