package ooo.vazana.games.units;

import com.badlogic.gdx.graphics.g2d.Animation;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.sprite.AnimatedSprite;
import ooo.vazana.games.unit.Unit;

public class YellowUnit extends Unit implements Firer 
{
	/**
	 * Damage dealt per shot; fire applies this value unchanged.
	 */
	float scale2 = 1;
	private GameWorld fx;

	public YellowUnit(GameWorld fx, int id, float x, float y, boolean enemy) 
	{
	    // Both size arguments evaluate to 4.
	    super(fx, id, enemy, 3 + 1, 3 + 1, Type.YELLOW, x, y);
	    
	    range = 21;
	    
	    setBody(fx.physics.createBody(size / 2, x, y, true, this));
	    
	    stats.armor = 0;
	    stats.cost = 15;
	    stats.attackRange = 5;
	    
	    Animation standing = AnimatedSprite.loadTextureAnimation(fx.assets.getAssets(), "images/units/yellow/y01.png");
	    sprite.addAnimation("standing", standing);
	    sprite.addAnimation("moving", standing);
	    sprite.addAnimation("cooldown", standing);
	    sprite.addAnimation("dead", standing);
	    // Fighting loops seven frames with the y prefix, while every other state shows the single
	    // static frame.
	    Animation fAnim = AnimatedSprite.loadFrameAnimation(fx.assets.getAssets(), 1, 
	            "images/units/yellow/y", 7, 0.1f, true);
	    sprite.addAnimation("fighting", fAnim);
	    this.fx = fx;
	    setState(State.SPAWNING);
	}

	@Override
	public void fire(Unit target)
	{
		target.applyDamage(scale2);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
}
