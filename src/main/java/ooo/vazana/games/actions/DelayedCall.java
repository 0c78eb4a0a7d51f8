/*
 * Action that waits a number of act calls, then plays the named sound once through the game
 * context and reports itself finished; delayedBy 2 plays on the second call.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.home.MainGame;

public class DelayedCall extends Action {
	MainGame context;
	String message;
	int remaining;

	public DelayedCall(MainGame context, int delayedBy, String message) {
		this.context = context;
		this.message = message;
		this.remaining = delayedBy;
	}

	@Override
	public boolean act(float delta) {
		remaining--;
		if (remaining <= 0) {
			context.game.playSoundOnce(message);
			return true;
		} else {
			return false;
		}
	}

}
