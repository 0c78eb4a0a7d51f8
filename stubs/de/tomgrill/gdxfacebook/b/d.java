// Stand-in for gdx-facebook's GDXFacebook (de.tomgrill.gdxfacebook.b.d): sign-in of a local user made on the device
// (numeric id, name); the graph request "me" answers that user's id and name. Callbacks run on the render thread.
package de.tomgrill.gdxfacebook.b;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Random;

public class d {
	private static String userId;
	private static String userName;

	private boolean signedIn;

	d() {
	}

	/** signIn */
	public void a(q mode, Array<String> permissions, g<r> callback) {
		synchronized (d.class) {
			if (userId == null) {
				Random random = new Random();
				StringBuilder digits = new StringBuilder().append(1 + random.nextInt(9));
				for (int i = 0; i < 14; i++) {
					digits.append(random.nextInt(10));
				}
				userId = digits.toString();
				userName = "User " + userId.substring(11);
			}
		}
		signedIn = true;
		post(() -> callback.a(new r()));
	}

	/** newGraphRequest */
	public void a(j request, g<m> callback) {
		if (!signedIn || !request.useCurrentAccessToken) {
			post(() -> callback.a(new i("no access token")));
		} else if (!"me".equals(request.node)) {
			post(() -> callback.a(new i("unknown node: " + request.node)));
		} else {
			com.badlogic.gdx.utils.m me = new com.badlogic.gdx.utils.m(JsonValue.ValueType.object);
			me.addChild("id", new JsonValue(userId));
			me.addChild("name", new JsonValue(userName));
			post(() -> callback.a(new m(me)));
		}
	}

	private static void post(Runnable runnable) {
		Gdx.app.postRunnable(runnable);
	}
}
