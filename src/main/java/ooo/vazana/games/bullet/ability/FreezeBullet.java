/*
 * Freeze ability: on impact it locks onto the nearest non-flying unit from findNearestUnit and
 * shrinks to fit it. It stops and pauses that unit, clears locks on it and deselects it, then
 * holds for 300 ticks before onFinish unpauses it. With no target, or a flying one, it becomes a
 * short plain bullet.
 */
package ooo.vazana.games.bullet.ability;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;

public strictfp class FreezeBullet extends AbilityBullet {
    public FreezeBullet(GameWorld game, Unit shooter) {
        super(game, shooter, 30,300, 0.5f, BulletType.ABILITY_FREEZE);
        damage = 40f;
        slowAmount = damage / hitTicks;
        animator.loadAbilityAnimations(game, "freeze", 1);
        setState(BulletState.IDLE);
        effect.spawnDelay = 0;
    }

    @Override
    public void onFinish() {
        if (target != null) target.paused = false;
    }

    float slowAmount = 0f;

    @Override
    public boolean updateHit() {
        // A dead target ends the freeze at once without calling onFinish; otherwise the effect is
        // hidden while the target is not visible.
        if (target != null) {
            if (target.getState() == Unit.State.DEAD) {
                setState(BulletState.FINISHED);
                return true;
            }
            setAlpha(!target.getVisible() ? 0.0f : 1.0f);
        }
        return super.updateHit();
    }

    @Override
    public void applyDamage() {
        super.applyDamage();
        float x = targetPoint.x;
        float y = targetPoint.y;
        setAlpha(1.0f);
        target = game.chat.units.findNearestUnit(x, y, !shooter.enemy, false);
        game.assets.playSoundOnce("units/blueAbilityHit");
        if (target != null && !target.flying) {
            // Sized half a unit smaller than the target and pinned to a copy of its position.
            setSize(target.size - 0.5f);
            setAimPoint(target.position.copy());
            target.stop(true);
            // Locks on the frozen unit are dropped, it is paused, and its turning is cleared.
            game.round.getSide(target.enemy).clearLocks(target);
            target.steering.delay = 0;
            target.paused = true;
            setBaseAngle(game.renderer.getRotationDegrees(target));
            game.chat.markFrozen(target);
            game.chat.unitQueue.add(target);
            if (game.renderer.primaryUnit == target) game.renderer.setSelectedUnit(null);
        } else {
            setupNormalBullet();
        }
    }
}
