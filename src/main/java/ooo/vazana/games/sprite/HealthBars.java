/*
 * Pairs a background frame with a friend or foe fill sprite, both kept square and sized by
 * setHealth.
 */
package ooo.vazana.games.sprite;

import ooo.vazana.games.home.GameWorld;

/**
 * general healthbar combo that takes a size and generates a simple health bar
 * 
 */
public class HealthBars {
	public MovableSprite background = null;
	public MovableSprite foreground = null;
	float health;

	public HealthBars(GameWorld game, float size, boolean foe) {
		background = new MovableSprite(game.assets.getHealthFrame(0), size, 1);

		if (foe)
			foreground = new MovableSprite(game.assets.getGeneralRegion("healthenemy1"), size, 1);
		 else
			foreground = new MovableSprite(game.assets.getGeneralRegion("healthme1"), size, 1);

		// Starts full, with both sprites at the given size.
		setHealth(size, size);
	}

	public void setHealth(float health, float backgroundWidth) {
		this.health = health;
		// setX makes each sprite a square of the given edge and keeps its centre; setHealth(1, 2)
		// gives a 1x1 fill over a 2x2 frame.
		this.background.setX(backgroundWidth);
		this.foreground.setX(health);
	}

}
