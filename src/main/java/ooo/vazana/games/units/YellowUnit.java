/*
 * Defines a small yellow combat unit, 4 by 4, that uses one texture for standing, moving, cooldown
 * and dead states and a seven-frame animation for fighting. Firing deals a fixed damage to the
 * target. It starts in SPAWNING, the state a spawn queue moves to IDLE once the spawn finishes.
 */
package ooo.vazana.games.units;

import com.badlogic.gdx.graphics.g2d.Animation;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.sprite.AnimatedSprite;
import ooo.vazana.games.unit.Unit;

public class YellowUnit extends Unit implements Firer 
{
	float shotDamage = 1;
	/**
	 * Keeps the world reference given to the constructor.
	 */
	private GameWorld game;

	public YellowUnit(GameWorld game, int id, float x, float y, boolean enemy) 
	{
	    super(game, id, enemy, 3 + 1, 3 + 1, Type.YELLOW, x, y);
	    
	    range = 21;
	    
	    setBody(game.physics.createBody(size / 2, x, y, true, this));
	    
	    stats.armor = 0;
	    stats.cost = 15;
	    stats.attackRange = 5;
	    
	    Animation standing = AnimatedSprite.loadTextureAnimation(game.assets.getAssets(), "images/units/yellow/y01.png");
	    sprite.addAnimation("standing", standing);
	    sprite.addAnimation("moving", standing);
	    sprite.addAnimation("cooldown", standing);
	    sprite.addAnimation("dead", standing);
	    Animation fighting = AnimatedSprite.loadFrameAnimation(game.assets.getAssets(), 1, 
	            "images/units/yellow/y", 7, 0.1f, true);
	    sprite.addAnimation("fighting", fighting);
	    this.game = game;
	    setState(State.SPAWNING);
	}

	@Override
	public void fire(Unit target)
	{
		// Each shot deals shotDamage, 1 by default, through the target's own damage handling.
		target.applyDamage(shotDamage);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
}
