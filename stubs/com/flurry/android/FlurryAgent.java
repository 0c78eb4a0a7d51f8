// Stand-in for the analytics agent, most likely Flurry's FlurryAgent (com.flurry.android.FlurryAgent), and its
// Builder that onCreate calls: it does nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
	/** The options and the key are taken and dropped; nothing is recorded or sent. */
	public static class Builder {
		public Builder withLogEnabled(boolean enabled) {
			return this;
		}

		public Builder withCaptureUncaughtExceptions(boolean enabled) {
			return this;
		}

		public void build(Context context, String apiKey) {
		}
	}
}
