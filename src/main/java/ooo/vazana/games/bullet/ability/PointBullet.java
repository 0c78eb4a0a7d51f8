/*
 * Single-target ability: on impact it triples its size and locks onto the nearest unit from
 * findNearestUnit. On each HIT update it then deals 60 / 20 = 3 damage to that unit and follows
 * its position for 20 ticks.
 */
package ooo.vazana.games.bullet.ability;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Geometry;

public strictfp class PointBullet extends AbilityBullet {
    public PointBullet(GameWorld game, Unit shooter) {
        super(game, shooter, 30,20, 0.5f, BulletType.ABILITY_POINT);
        endRange = range + 1.0f;
        damage = 60f;
        damagePerTick = Geometry.roundTo(damage / hitTicks, 100);
        animator.loadAbilityAnimations(game, "point", 24);
        setState(BulletState.IDLE);
        effect.spawnDelay = 0;
    }

    float damagePerTick = 0f;

    @Override
    public boolean updateHit() {
        Geometry.logMessage("UPDATE POINT HIT");
        // There is no dead-target check or fallback here, so with a null target the hit phase just
        // plays out in place.
        if (target != null) {
            target.applyDamage(damagePerTick);
            setAimPoint(target.position.copy());
        }
        return super.updateHit();
    }

    @Override
    public void applyDamage() {
        super.applyDamage();
        setSize(width * 3f);
        float x = targetPoint.x;
        float y = targetPoint.y;
        target = game.chat.units.findNearestUnit(x, y, !shooter.enemy, false);
        game.assets.playSoundOnce("units/purpleAbilityHit");
    }
}
