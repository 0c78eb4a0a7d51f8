/*
 * Turns the base bullet into a friendly ability that is aimed before launch. While idle it sits on
 * the shooter and turns with its body. ABILITY_READY draws the range indicator, and fire() sends
 * the bullet to the command's position while moving the shooter there. On impact it queues the
 * shooter instead of damaging anyone, leaving subclasses to choose a target.
 */
package ooo.vazana.games.bullet.ability;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import ooo.vazana.games.action.AbilityCommand;
import ooo.vazana.games.bullet.Bullet;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.m.render.BattleConstants;
import ooo.vazana.games.unit.Unit;

public class AbilityBullet extends Bullet {

    public static float initialOffset = -0.3f;
    /**
     * The side length starts as the shooter's x coordinate times sizeFactor, and 30 bulletTicks
     * give a halfDuration of 15. shooter must be non-null, since its range is read.
     */
    public AbilityBullet(GameWorld game, Unit shooter, int bulletTicks, int hitTicks, float sizeFactor, BulletType type) {
        super(game, shooter, initialOffset, 0, null, null, bulletTicks, hitTicks, sizeFactor, sizeFactor, type);
        friendly = true;
        rangeFactor = sizeFactor;
        range = computeRange();
        updateSize();
        halfDuration = bulletTicks / 2.0f;
        initialRange = range;
        rangeLimit = shooter.range + 6f;
        endRange = range + 1f;
    }

    @Override
    public strictfp void render(SpriteBatch batch, float delta) {
        // Nothing is drawn while the shooter spawns. Afterwards, rotation is held at baseAngle
        // during FIRING and HIT, so the sprite keeps the heading it had at launch.
        if (shooter.getState() == Unit.State.SPAWNING) return;

        // radians to degrees
        if (state == BulletState.FIRING || state == BulletState.HIT)
            rotation = baseAngle;
        else
            rotation = baseAngle = shooter.getBody().getAngle() * MathUtils.radiansToDegrees;

        if (getState() == BulletState.ABILITY_READY) game.renderer.abilityRange.draw(game.assets.getBatch());
        super.render(batch, delta);
    }

    public float currentY = 1.0f;

    public float range = 0.0f;
    public float initialRange;
    public float maxDistance = 10.0f;
    public int cooldown = 0;
    public BattleConstants effect = new BattleConstants();

    public strictfp void fire(AbilityCommand ac) {
        setState(BulletState.FIRING);
        ticks = 0;
        targetPoint = ac.position.copy();
        game.chat.moves.moveUnit(shooter, targetPoint);
    }

    @Override
    public strictfp void setState(BulletState s) {
        super.setState(s);
        if (s == BulletState.ABILITY_ACTION_MENU){
            cooldown = 0;
            shooter.damaged = true;
        }
    }



    float moveSpeed = 3f;
    public float rangeLimit = 15f;

    float baseAngle = 0.0f;

    public strictfp void setBaseAngle(float angle) { baseAngle = angle; }

    public float baseY = 1.0f;

    public float rangeFactor = 0.8f;

    float halfDuration;

    public float endRange;

    @Override
    public strictfp boolean updateFiring() {
        super.updateFiring();
        // Each update adds moveSpeed / halfDuration to both sides in the first half of the flight
        // and removes it afterwards, which is 3 / 15 = 0.2 for a 30-tick flight.
        setSize(ticks < halfDuration ? width + moveSpeed / halfDuration : width - moveSpeed / halfDuration);
        return false;
    }
    @Override
    public strictfp void applyDamage() {
        game.chat.unitQueue.add(shooter);
    }

    public strictfp float computeRange() {
        return shooter.getX() * rangeFactor;
    }
    public strictfp void updateSize() {
        setSize(computeRange());
    }

    /**
     * Fallback when no suitable target is found: plain look, side 2, a 10-tick hit phase and 60%
     * opacity.
     */
    public strictfp void setupNormalBullet() {
        animator.selectAnimation("BULLETREG");
        setSize(2.0f);
        hitTicks = 10;
        setAlpha(0.6f);
    }
}
