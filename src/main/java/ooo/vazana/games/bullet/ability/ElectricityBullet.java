/*
 * Chain-lightning ability that, on impact, widens 3.6 times and collects the units unitsInRange
 * returns within radius 3.0 of the impact point. It then damages each of them on every hit-phase
 * update.
 */
package ooo.vazana.games.bullet.ability;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Geometry;

public strictfp class ElectricityBullet extends AbilityBullet {
    public ElectricityBullet(GameWorld game, Unit shooter) {
        super(game, shooter, 30,19, 0.5f, BulletType.ABILITY_ELECTRICITY);
        damage = 40f;
        // 40 / 19, about 2.105 before roundTo, is applied to each chained unit per HIT update.
        damagePerTick = Geometry.roundTo((damage / hitTicks), 100);
        animator.loadAbilityAnimations(game, "electricity", 19);
        setState(BulletState.IDLE);
        effect.spawnDelay = 0;
    }

    float damagePerTick = 0f;

    @Override
    public boolean updateHit() {
        // chainedTargets is filled by applyDamage, which runs in the same update that enters HIT,
        // before the first updateHit.
        for (Unit u : chainedTargets) {
            u.applyDamage(damagePerTick);
        }
        return super.updateHit();
    }

    com.badlogic.gdx.utils.Array<Unit> chainedTargets;

    @Override
    public void applyDamage() {
        super.applyDamage();
        setSize(width * 3.6f);
        float x = targetPoint.x;
        float y = targetPoint.y;
        game.assets.playSoundOnce("units/redAbilityHit");
        chainedTargets = game.chat.moves.unitsInRange(x, y, 3.0f, !shooter.enemy);
    }
}
