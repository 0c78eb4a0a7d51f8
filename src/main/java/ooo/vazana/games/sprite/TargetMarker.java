/*
 * Plays a one-shot target animation at a chosen point: show restarts and positions it, and update
 * draws the current frame and clears the visible flag once the animation ends.
 */
package ooo.vazana.games.sprite;

import com.badlogic.gdx.graphics.g2d.Animation;
import ooo.vazana.games.home.GameWorld;

public class TargetMarker {
	AnimatedSprite animation;
	GameWorld context;
	float x, y;
	boolean visible = false;

	public TargetMarker(GameWorld game) {
		Animation targetPoint = game.assets.getAnimation("atlases/general.atlas", "targetPoint", 15, 0.030000001f);
		// NORMAL mode plays the frames once without looping, which lets isAnimationFinished become
		// true.
		targetPoint.setPlayMode(Animation.PlayMode.NORMAL);
		animation = new AnimatedSprite(targetPoint, 4f, 4f, 1f);
		this.context = game;
	}

	public void update(float delta) {
		animation.draw(context.assets.getBatch(), x, y, delta);
		if (animation.isAnimationFinished())
			setVisible(false);

	}

	public void show(float xPosition, float yPosition) {
		animation.restart();
		this.x = xPosition;
		this.y = yPosition;
		setVisible(true);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return this.visible;
	}
}
