/*
 * Action that holds a sprite at a fixed point and draws it once per act call for delay calls;
 * EffectQueue reads x and y to place its own sprite.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.sprite.MovableSprite;

public class TrailEffect extends Action {
	MovableSprite sprite;
	int remaining;
	MainGame source;
	public float x;
	public float y;

	public TrailEffect(int delay, float x, float y, MovableSprite sprite, MainGame context) {
		this.remaining = delay;
		this.x = x;
		this.y = y;
		this.sprite = sprite;
		this.source = context;
		this.sprite.setPosition(x, y);
	}

	@Override
	public boolean act(float delta) {
		// Draws into the context's batch rather than one passed in, so that batch must already be
		// between begin and end.
		sprite.sprite.draw(source.getBatch());
		remaining--;
		return remaining <= 0;
	}

}
