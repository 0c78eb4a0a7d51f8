/*
 * Sprite whose alpha ramps linearly between min and max over a given number of drawAt calls,
 * upward after start and downward after startReverse.
 */
package ooo.vazana.games.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

public class AnimatedBar extends MovableSprite {

	float min;
	public float max;
	public float current = 0;
	int duration;
	int elapsed = 0;
	boolean reversing = false;

	public AnimatedBar(String fileName, float size, float alpha) {
		super(fileName, size, alpha);
	}

	public AnimatedBar(String fileName, float width, float height, float alpha) {
		super(fileName, width, height, alpha);
	}

	public void start(int duration, float min, float max) {
		this.min = min;
		this.max = max;
		this.duration = duration;
		reversing = false;
		elapsed = 0;
		current = min;
	}

	@Override
	public void drawAt(SpriteBatch batch, float x, float y) {
		if (!reversing && current < max) {
			// Each call moves by (max - min) / duration; start(30, 0, 1) adds 1/30 per draw and
			// reaches 1 on the 30th, with the clamp trimming any float overshoot.
			current += ((max - min) / duration);
			current = MathUtils.clamp(current, min, max);
		}
		// Ramps stop at the bounds and hold there until start or startReverse is called again.
		if (reversing && current > min) {
			current -= ((max - min) / duration);
			current = MathUtils.clamp(current, min, max);
		}
		// current is passed through drawAtWithAlpha, which applies it as alpha.
		super.drawAtWithAlpha(batch, x, y, current);
	}

	public void startReverse(int duration, float min, float max) {
		this.min = min;
		this.max = max;
		this.duration = duration;
		reversing = true;
		elapsed = 0;
		current = max;

	}

}
