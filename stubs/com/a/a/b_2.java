// Stand-in for the analytics agent, most likely Flurry's FlurryAgent (com.a.a.b_2), and its Builder (a_2) that
// onCreate calls: it does nothing.
package com.a.a;

import android.content.Context;

public class b_2 {
	/** Builder: the options and the key are taken and dropped; nothing is recorded or sent. */
	public static class a_2 {
		/** log-enabled option */
		public a_2 a(boolean enabled) {
			return this;
		}

		/** second boolean option */
		public a_2 b(boolean enabled) {
			return this;
		}

		/** build */
		public void a(Context context, String apiKey) {
		}
	}
}
