/*
 * Models one projectile that a tick counter drives through IDLE, FIRING, HIT and FINISHED. Each
 * update() advances ticks and re-aims near a live target. In FIRING it slides aimPoint toward
 * targetPoint, and on arrival it switches to HIT and applies damage. In HIT it waits hitTicks,
 * then switches to FINISHED and calls onFinish, and update() returns true only on that final step.
 * render() draws the current animation frame centred on aimPoint, and setState resets ticks and
 * selects the animation.
 */
package ooo.vazana.games.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import ooo.vazana.games.display.Display;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.m.render.UnitAnimations;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class Bullet {
    public float offsetAngle;
    public float offsetRadius;
    /**
     * Ticks spent in the current state, advanced by advanceTicks and compared against bulletTicks
     * during FIRING and hitTicks during HIT.
     */
    public float ticks;
    public strictfp enum BulletType {
        RED((byte)0x00), EXPLOSION((byte)0x01), LASER((byte)0x02),
        ABILITY_HEAL((byte)0x03), ABILITY_LOCK_WEAPON((byte)0x04), AbILITY_EYE((byte)0x05),
        ABILITY_MINIMIZE((byte)0x06), ABILITY_FREEZE((byte)0x07), ABILITY_ELECTRICITY((byte)0x08),
        ABILITY_POINT((byte)0x09),
        GREEN((byte)0x10), ORANGE((byte)0x20), PINK((byte)0x30), BLUE((byte)0x40), PURPLE((byte)0x50),;

        private byte code;

        BulletType(byte c) {
            code = c;
        }
    }

    public strictfp enum BulletState {
        IDLE, FIRING, HIT, FINISHED, ABILITY_ACTION_MENU, ABILITY_READY, ABILITY_HOVERING
    }

    /**
     * Pre-incremented in the constructor, so the first bullet's id is 2.
     */
    public static int idCounter = 1;
    public Bullet(GameWorld game, Unit shooter,
                  float offsetRadius, float offsetAngle,
                  Unit target, Vector2 targetPoint, int bulletTicks, int hitTicks, float width, float height, BulletType kind) {
        id = ++idCounter;
        this.kind = kind;
        ticks = 0;
        this.offsetAngle = offsetAngle;
        this.offsetRadius = offsetRadius;
        this.width = width;
        this.height = height;
        this.bulletTicks = bulletTicks;
        this.hitTicks = hitTicks;
        this.game = game;
        this.target = target;
        this.shooter = shooter;
        this.targetPoint = targetPoint;
        animator.isPlaying = true;
        // With a null shooter, position and aimPoint stay null until setAimPoint is called, and
        // render draws nothing meanwhile.
        if (shooter != null) {
            updatePosition();
            aimPoint = position.copy();
        }
        state = BulletState.IDLE;
    }

    public strictfp Vector2 computePosition() {
        Vector2 center = this.shooter.position.copy();
        float angleOffset = shooter.getBody().getAngle();
        // The shooter's body angle is added to offsetAngle, and offsetRadius is the distance
        // from the shooter.
        return Geometry.pointOnCircle(center, offsetRadius, offsetAngle + angleOffset);
    }

    public float hitRadius = 2f;
    public Vector2 targetPosition;
    protected float damage = 1f;
    public strictfp void setSize(float side) {
        width = side; height = side;
    }

    public GameWorld game;
    public strictfp void render(SpriteBatch batch, float delta) {
        animator.stateTime += delta;
        animator.isPlaying = state != BulletState.HIT || kind == BulletType.LASER;
        TextureRegion frame = (TextureRegion)animator.currentAnimation.getKeyFrame(animator.stateTime, animator.isPlaying);
        if (aimPoint == null || frame == null) return;

        // A copy of the batch color is saved so only this bullet's alpha changes; it is restored
        // after drawing.
        Color c = game.assets.getBatch().getColor().cpy();
        game.assets.getBatch().setColor(c.r, c.g, c.b, alpha);

        // An origin at half width and half height makes the sprite rotate by rotation degrees
        // about its centre, which sits on aimPoint.
        batch.draw(frame, aimPoint.x - width / 2,
                aimPoint.y - height / 2,
                width / 2, height / 2,
                width, height,
                1, 1,
                rotation);

        game.assets.getBatch().setColor(c);
    }

    public strictfp void setState(BulletState s) {
        state = s;

        // Because updateFiring switches to HIT as soon as ticks reach bulletTicks, resetting here
        // makes hitTicks count from impact for most kinds. A LASER keeps its count, so its
        // hitTicks is measured from the start of firing.
        if (kind != BulletType.LASER || s != BulletState.HIT)
            ticks = 0;

        switch (s) {
            // The default branch covers FIRING, FINISHED and ABILITY_HOVERING: friendly bullets
            // get BULLETMEN, others BULLETREG.
            default: {
                if (friendly) {
                    animator.selectAnimation("BULLETMEN");
                } else {
                    animator.selectAnimation("BULLETREG");
                }
            }
            break;
            case IDLE:
            case ABILITY_ACTION_MENU:
                animator.selectAnimation("BULLETREG");
                break;
            case HIT:
                animator.selectAnimation("BULLETHIT");
                break;
            case ABILITY_READY:
                animator.selectAnimation("BULLETMEN");
                break;
        }
    }

    public float rotation;
    public Vector2 aimPoint;
    public Vector2 position;
    public Unit target = null;
    public Unit shooter;
    public UnitAnimations animator = new UnitAnimations();
    private float alpha = 1f;
    public BulletType kind;
    public boolean friendly = false;


    public strictfp void setAimPoint(Vector2 p) {
        aimPoint = p;
        position = aimPoint;
    }



    public strictfp void updatePosition() { position = computePosition(); }

    public strictfp void setAlpha(float v) { alpha = v; }

    public strictfp BulletState getState() { return state; }

    protected BulletState state;

    public int id;

    public Vector2 targetPoint;

    public strictfp void updateTrajectory() {

        // edge points from targetPoint back to position, and position does not change while
        // firing, so only a moving targetPoint shifts the path.
        Vector2 edge = position.copy().sub(targetPoint);
        targetPosition = edge;

        // remaining distance shrinks linearly until the bullet reaches the target
        float distance = Geometry.distanceBetween(position.copy(), targetPoint);
        float step = distance / bulletTicks;
        // dist equals distance * (1 - ticks / bulletTicks): with distance 10 and bulletTicks 20,
        // step is 0.5, so ticks 5 gives 7.5 and ticks 20 gives 0, and any overshoot is clamped to
        // 0.
        float dist = ticks <= bulletTicks ? bulletTicks * step - step * ticks : 0;

        aimPoint = Geometry.pointOnCircle(targetPoint, dist, edge.angleRad());

        rotation = edge.angleDeg();

    }

    public strictfp boolean updateFiring() {
        //bullet flies to target
        updateTrajectory();
        // setState runs before applyDamage, so subclass damage code already sees HIT and a reset
        // tick count.
        if (ticks >= bulletTicks) {
            setState(BulletState.HIT);
            applyDamage();
        }
        return false;
    }

    public strictfp void onFinish() {}

    public strictfp boolean updateHit() {
        //bullet on target, damage done, playing explosion animation
        Geometry.logMessage("tickCount:" + ticks + " bulletTicks:" + bulletTicks + " hitTicks:" + hitTicks);
        // Returns true once the hit phase has lasted hitTicks; onFinish runs after the state is
        // already FINISHED.
        if (ticks >= hitTicks) {
            setState(BulletState.FINISHED);
            onFinish();
            return true;
        }
        return false;
    }

    public strictfp void advanceTicks() {
        // The cast truncates, so a zoom of 2.7 adds 2 per update and a zoom below 1 adds nothing.
        ticks += (int) Display.zoom;
    }

    public strictfp boolean update() {
        advanceTicks();

        // A moving target pulls the aim point to hitRadius units from its center, on the side
        // facing the bullet.
        if (target != null) {
            Vector2 center = target.getPosition();
            // This local shadows the field; it is the direction from the target to the bullet's
            // position, recomputed each update.
            Vector2 targetPosition = position.copy().sub(target.getPosition());
            targetPoint = Geometry.pointOnCircle(center.copy(), hitRadius, targetPosition.angleRad());
        }

        switch (state) {
            case FIRING: {
                return updateFiring();
            }
            case HIT: {
                return updateHit();
            }
            default:
                return false;
        }
    }

    public strictfp void applyDamage() {
        // Sends the flat damage, 1 unless a subclass changes it; target must be set when the
        // flight ends.
        target.applyDamage(damage);
    }

    public int bulletTicks, hitTicks;
    public float width, height;
}
