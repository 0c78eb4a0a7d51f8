/*
 * Runs a queue of actions one at a time against a shared target, moving an optional sprite with
 * trail and move effects and drawing it each frame. addEffect appends an action and points it at
 * the queue's target; updateAndDraw advances only the head action, drops it once act reports done,
 * and takes the sprite's position from it.
 */
package ooo.vazana.games.actions;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import ooo.vazana.games.sprite.MovableSprite;

public class EffectQueue {
	public static int maxEffects = 38;
	public int layer = 1;
	Array<Action> effects = new Array<Action>();
	public MovableSprite sprite = null;
	public String label = null;
	public Target positionable;
	EventListener listener;

	public EffectQueue(Target positionable, MovableSprite sprite, EventListener listener) {
		this.positionable = positionable;
		this.sprite = sprite;
		this.listener = listener;

	}

	public Array<Action> getActions() {
		return effects;
	}

	public void addEffect(Action effect) {
		effects.add(effect);
		effect.target = positionable;
	}

	public boolean updateAndDraw(float delta, SpriteBatch batch) {
		boolean finished = true;
		if (effects.size > 0) {
			Action effect = effects.get(0);
			// Later actions wait untouched until the head reports done.
			if (effect.act(delta)) {
				effects.removeValue(effect, true);
			}
			// The sprite follows the head even on the call that removed it, so it rests at that
			// action's final point.
			if (sprite != null) {
				if (effect instanceof TrailEffect) {
					TrailEffect trail = (TrailEffect)effect;
					sprite.setPosition(trail.x, trail.y);
				} else if (effect instanceof MoveTo) {
					MoveTo moveTo = (MoveTo)effect;
					sprite.setPosition(moveTo.current.x, moveTo.current.y);
				}
			}
			finished = false;
		}
		if (sprite != null) {
			sprite.draw(batch);
		}
		// True only when the queue was already empty at the start of the call; the call that
		// finishes the last action still returns false.
		return finished;
	}

	public Action peekEffect() {
		if (effects.size > 0) {
			return effects.get(0);
		} else {
			return null;
		}

	}
}
