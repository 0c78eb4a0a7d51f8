/*
 * Blue projectile fired by a shooter at a target unit. It takes the shooter's damage, loads the
 * blue frames plus a hit animation registered as BULLETHIT, and starts in the FIRING state. After
 * dealing damage it resizes itself to 3.
 */
package ooo.vazana.games.towers;

import com.badlogic.gdx.graphics.g2d.Animation;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.Bullet;

public strictfp class BlueTower extends Bullet {
    public BlueTower(GameWorld world, Unit shooter, Unit target) {
        super(world, shooter, 1.6f, 0f, target, null, 8, 3, 3f, 1.5f, BulletType.BLUE);
        damage = shooter.stats.damage;
        updatePosition();
        animator.loadFrames(world, "blue", 1);

        Animation atlas = world.assets.getAnimation("atlases/units.atlas", "blueBulletHit", 1, 0.016666668f);
        animator.addAnimation("BULLETHIT", atlas);
        setState(BulletState.FIRING);
    }

    @Override
    public void applyDamage() {
        super.applyDamage();
        setSize(3f);
    }
}
