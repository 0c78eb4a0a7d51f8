/*
 * Continuous beam from a shooter to its target instead of a travelling projectile. In FIRING, each
 * update recomputes the beam's length, aim point and rotation, and moves to HIT once ticks reach
 * bulletTicks. In HIT, every update deals a small damage and refreshes the beam, returning true
 * when the shooter stops firing or the target's health drops to zero.
 */
package ooo.vazana.games.towers;

import com.badlogic.gdx.math.MathUtils;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.Bullet;
import ooo.vazana.games.util.Geometry;

public strictfp class LaserTower extends Bullet {
    public LaserTower(GameWorld world, Unit shooter, Unit target) {
        super(world, shooter, 2.5f, 0f, target, null, 6, 1000, 0.0f, 2.0f, BulletType.LASER);
        hitRadius = 1.2f;
        width = shooter.stats.minRange - shooter.size / 2.0f;
        // damage is dealt every tick, so spread it over 60 ticks
        damage = Geometry.roundTo(shooter.stats.damage / 60.0f, 100);
        updatePosition();
        animator.loadFrames(world, "red", 5);

        setState(BulletState.FIRING);
    }

    @Override
    public boolean updateFiring() {
        updatePosition();
        updateTrajectory();

        // position is copied because distanceBetween subtracts in place from its first argument.
        width = Geometry.distanceBetween(position.copy(), aimPoint);
        aimPoint = Geometry.pointOnCircle(aimPoint, width / 2, targetPosition.angleRad());
        rotation = shooter.getBody().getAngle() * MathUtils.radiansToDegrees;

        if (ticks >= bulletTicks && getState() != BulletState.HIT) {
            setState(BulletState.HIT);
        }

        return false;
    }

    @Override
    public boolean updateHit() {
        // the beam lasts only while the shooter keeps firing
        if (shooter.getState() != Unit.State.FIRING) {
            return true;
        }
        target.applyDamage(damage);

        if (target.health <= 0) {
            return true;
        } else {
            updateFiring();
            return false;
        }
    }
}
