/*
 * Purple projectile fired by a shooter at a target unit. It copies the shooter's damage, loads the
 * purple frames and a BULLETHIT animation, and starts in FIRING. Once it has dealt damage through
 * the Bullet logic, it grows to size 4.5.
 */
package ooo.vazana.games.towers;

import com.badlogic.gdx.graphics.g2d.Animation;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.Bullet;

public strictfp class PurpleTower extends Bullet {
    public PurpleTower(GameWorld world, Unit shooter, Unit target) {
        super(world, shooter, 2.5f, 0f, target, null, 12, 3, 6f, 6f, BulletType.PURPLE);
        damage = shooter.stats.damage;
        updatePosition();
        animator.loadFrames(world, "purple", 1);

        Animation atlas = world.assets.getAnimation("atlases/units.atlas", "purpleBulletHit", 1, 0.016666668f);
        animator.addAnimation("BULLETHIT", atlas);
        setState(BulletState.FIRING);
    }

    @Override
    public void applyDamage() {
        super.applyDamage();
        setSize(4.5f);
    }

}
