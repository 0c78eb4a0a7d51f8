/*
 * Green projectile fired by a shooter at a target unit. It copies the shooter's damage, updates
 * its position, loads the green frames and a hit animation under BULLETHIT, then enters FIRING. It
 * overrides no Bullet behaviour.
 */
package ooo.vazana.games.towers;

import com.badlogic.gdx.graphics.g2d.Animation;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.Bullet;

public strictfp class GreenTower extends Bullet {
    public GreenTower(GameWorld world, Unit shooter, Unit target) {
        super(world, shooter, 1.6f, 0f, target, null, 8, 6, 2.0f, 2.0f, BulletType.GREEN);
        damage = shooter.stats.damage;
        updatePosition();
        animator.loadFrames(world, "green", 1);

        Animation atlas = world.assets.getAnimation("atlases/units.atlas", "greenBulletHit", 1, 0.016666668f);
        animator.addAnimation("BULLETHIT", atlas);
        setState(BulletState.FIRING);
    }
}
