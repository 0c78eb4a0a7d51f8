// Stand-in for gdx-facebook's GDXFacebook (de.tomgrill.gdxfacebook.core.GDXFacebook): sign-in of a local user made on
// the device (numeric id, name); the graph request "me" answers that user's id and name. Callbacks run on the render
// thread.
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Random;

public class GDXFacebook {
	private static String userId;
	private static String userName;

	private boolean signedIn;

	GDXFacebook() {
	}

	/**
	 * Mode and permissions are ignored; no dialog shows, so onCancel and onFail never come.
	 */
	public void signIn(SignInMode mode, Array<String> permissions, GDXFacebookCallback<SignInResult> callback) {
		synchronized (GDXFacebook.class) {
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
		post(() -> callback.onSuccess(new SignInResult()));
	}

	public void newGraphRequest(GDXFacebookGraphRequest request, GDXFacebookCallback<JsonResult> callback) {
		if (!signedIn || !request.useCurrentAccessToken) {
			post(() -> callback.onError(new GDXFacebookError("no access token")));
		} else if (!"me".equals(request.node)) {
			post(() -> callback.onError(new GDXFacebookError("unknown node: " + request.node)));
		} else {
			com.badlogic.gdx.utils.JsonValue me = new com.badlogic.gdx.utils.JsonValue(JsonValue.ValueType.object);
			me.addChild("id", new JsonValue(userId));
			me.addChild("name", new JsonValue(userName));
			post(() -> callback.onSuccess(new JsonResult(me)));
		}
	}

	private static void post(Runnable runnable) {
		Gdx.app.postRunnable(runnable);
	}
}
