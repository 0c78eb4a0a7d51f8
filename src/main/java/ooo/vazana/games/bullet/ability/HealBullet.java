/*
 * Healing ability: on impact it finds the nearest unit and grows to that unit's size plus 4. On
 * every HIT update it heals the unit by 40 / 47 and follows its position, until 47 ticks pass or
 * the unit dies.
 */
package ooo.vazana.games.bullet.ability;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Geometry;

public strictfp class HealBullet extends AbilityBullet {

    public HealBullet(GameWorld game, Unit shooter) {
        super(game, shooter, 30,47, 0.6f, BulletType.ABILITY_HEAL);
        damage = 40f;
        // 40 / 47 is about 0.851 before roundTo.
        healAmount = Geometry.roundTo(damage / hitTicks, 100);
        animator.loadAbilityAnimations(game, "heal", 50);
        setState(BulletState.IDLE);
        effect.spawnDelay = 0;
    }

    float healAmount = 0f;

    @Override
    public boolean updateHit() {
        if (target != null) {
            if (target.getState() == Unit.State.DEAD) {
                setState(BulletState.FINISHED);
                return true;
            }
            target.heal(healAmount);
            setAimPoint(target.position.copy());
        }
        return super.updateHit();
    }

    @Override
    public void applyDamage() {
        super.applyDamage();
        float x = targetPoint.x;
        float y = targetPoint.y;
        // shooter.enemy is passed unnegated, the opposite of the query used by the damaging
        // abilities.
        target = game.chat.units.findNearestUnit(x, y, shooter.enemy, false);
        game.assets.playSoundOnce("units/greenAbilityHit");
        if (target != null) {
            setSize(target.size + 4f);
        } else {
            setupNormalBullet();
        }
    }
}
