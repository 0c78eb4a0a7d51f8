/*
 * Drives each unit's fight against a lock-on target and chooses targets for units. updateCombat
 * runs once per tick as a state machine. It chases the target, taking the sight planner's detour
 * waypoint when the straight way is blocked, until the target is within stats.minRange. It then
 * cycles between FIRING and COOL_DOWN using stats.startTick, stats.endTick and the round's
 * sequenceCounter. The targeting helpers pick a target by distance and optional facing, then go
 * through issueCommand, which builds a LockOnCommand and queues it with game.chat.addOrder.
 */
package ooo.vazana.games.m.control;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.action.UnitCommand;
import ooo.vazana.games.action.LockOnCommand;
import ooo.vazana.games.units.Firer;
import ooo.vazana.games.bullet.Bullet;
import ooo.vazana.games.display.Display;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public strictfp class CombatController {
    GameWorld game;

    public CombatController(GameWorld game) {
        this.game = game;
    }

    /**
     * Searches only the units the physics query returns from a 0.4 by 0.4 box centred on (x, y),
     * so a point more than 0.2 from every unit on either axis yields null.
     */
    public Unit findNearestUnit(float x, float y) {
        return findNearestUnit(x, y, game.physics.queryUnits(x - 0.2F, y - 0.2F, x + 0.2F, y + 0.2F));
    }

    public Unit findNearestUnit(float x, float y, Array<Unit> list) {
        Unit result = null;
        // The starting value of 1000 is a cut-off, so a unit at distance 1000 or more is never
        // returned, and on a tie the earlier unit in list order wins.
        float minDistance = 1000;

        Vector2 target = new Vector2(x, y);

        if (list != null) {
            for (Unit unit : list) {
                float distance = Geometry.distanceBetween(unit.getPosition(), target);
                if (distance < minDistance) {
                    minDistance = distance;
                    result = unit;
                }
            }
        }

        return result;
    }

    /**
     * isRightSide picks the side whose units are searched; includeBarricades has no effect.
     */
    public Unit findNearestUnit(float x, float y, boolean isRightSide, boolean includeBarricades) {
        return findNearestUnit(x, y, game.chat.moves.unitsInRange(x, y, 0.2F, isRightSide));
    }

    /**
     * Returns the nearest unit of player that is alive, visible and not paused, with separation
     * below both range and 300, or null if nothing qualifies. For example, targets at 40 and 25
     * with range 30 give the one at 25.
     */
    public Unit findTargetInRange(Unit unit, PlayerShip player, float range) {
        float minDistance = 300;
        Unit result = null;

        if (unit.stats != null) {
            Array<Unit> targets = player.getUnits();
            for (Unit target : targets) {
                if (target.health > 0 && target.getVisible() && !target.paused) {
                    float distance = game.chat.moves.separation(unit, target);
                    if (distance < minDistance && distance < range) {
                        minDistance = distance;
                        result = target;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Kills each unit of player whose health is at or below zero, then ends the match once the
     * player's source unit has zero lives.
     */
    public void removeDeadEnemies(PlayerShip player) {
        Array<Unit> candidates = player.getUnits();
        for (Unit unit : candidates) {
            if (unit.health <= 0) {
                player.killUnit(unit);
            }
        }
        if (player.source.lives == 0) {
            game.round.endMatch();
        }
    }

    public void updateCombat(Unit unit, LockOnCommand order) {
        float distance = game.chat.moves.separation(unit, order.target);
        // Movement toward the target starts only when the unit isn't already moving, so repeated
        // ticks don't restart it.
        if (!unit.moving) {
            game.chat.moves.moveUnit(unit, order.target.getPosition());
        }

        // Out of range, a firing RED unit has its bullets removed and goes back to chasing. A
        // firing unit of any other type stays in FIRING this tick, and a unit in any other state
        // becomes CHAISING.
        if (distance > unit.stats.minRange) {
            if (unit.getState() == Unit.State.FIRING) {
                Geometry.logMessage("isUnitFighting:" + unit.toString());

                if (unit.type == Unit.Type.RED) {
                    Geometry.logMessage("REMOVE BULLET FOR:" + unit.toString());
                    game.chat.bullets.removeBulletsOf(unit);
                    unit.setState(Unit.State.CHAISING);
                }
            } else {
                unit.setState(Unit.State.CHAISING);
            }
        }

        switch (unit.getState()) {
            case CHAISING:
            case MOVING:
            case IDLE:
                // Within minRange the unit stops and enters COOL_DOWN if its last shot was too
                // recent. Otherwise it enters FIRING with startTick reset, so spawnDelay counts
                // from zero.
                if (distance <= unit.stats.minRange) {
                    // stop and fire
                    unit.stop(false);
                    boolean isCoolDown = isCoolingDown(unit);
                    if (isCoolDown) {
                        unit.setState(Unit.State.COOL_DOWN);
                    } else {
                        unit.setState(Unit.State.FIRING);
                        unit.stats.startTick = 0;
                    }
                } else {
                    Vector2 position = order.target.getPosition();

                    // findPath gives index -1 when the straight line is clear, and the unit then
                    // walks straight at the target; otherwise it walks toward that sight-planner
                    // waypoint.
                    PathPoint path = game.chat.sightPlanner.findPath(unit.getPosition(), position);
                    // get path vector to walk to
                    if (path.index != -1) {
                        position = game.chat.sightPlanner.points.get(path.index);
                    }

                    game.chat.moves.advanceUnit(unit, position, 0, !unit.moving);

                    // Returning here skips the startTick reset at the end of the method.
                    return;
                }
                break;
            case FIRING:
                // startTick counts the ticks spent in FIRING, and the shot happens once it reaches
                // spawnDelay; for example, spawnDelay 5 fires on the fifth FIRING tick.
                unit.stats.startTick++;
                // hasLiveBullet marks a RED unit that has already fired, so its continuous bullet is
                // spawned once and not every tick.
                if (!unit.stats.hasLiveBullet && unit.stats.startTick >= unit.stats.spawnDelay) {
                    Unit target = order.target;
                    ((Firer) unit).fire(target);
                    game.chat.bullets.spawnBullet(unit, target, null, bulletTypeOf(unit));
                    // endTick records the tick of the shot, and isCoolingDown measures elapsed
                    // time from it.
                    unit.stats.endTick = game.round.sequenceCounter;
                    if (unit.type == Unit.Type.RED) {
                        unit.stats.hasLiveBullet = true;
                    } else {
                        unit.stats.hasLiveBullet = false;
                        unit.setState(Unit.State.COOL_DOWN);
                    }
                }
                return;
            case COOL_DOWN:
                if (isCoolingDown(unit)) {
                    return;
                }
                // if no longer cooling down.
                unit.setState(Unit.State.FIRING);
                // Breaking out reaches the startTick reset, so the next FIRING phase counts
                // spawnDelay afresh.
                break;
            default:
                return;
        }

        unit.stats.startTick = 0; // reset
    }

    /**
     * The order's isImmediate is cleared while the unit is SPAWNING. Units whose enemy flag is
     * false ignore paused targets. They also skip an order that repeats their current lock-on
     * target when that lock-on is the last queued steering command.
     */
    public void issueCommand(Unit unit, Unit target, int startTick, boolean immediate) {
        LockOnCommand order = new LockOnCommand(target, startTick, true);

        if (unit.getState() == Unit.State.SPAWNING) {
            order.isImmediate = false;
        }

        if (!unit.enemy) {
            if (target.paused) {
                // invalid friendly target
                return;
            }

            // only target friendlies if a new order.
            LockOnCommand previous = game.chat.findLockOn(unit);
            if (previous != null) {
                UnitCommand lastCommand = unit.steering.commands.get(unit.steering.commands.size - 1);
                if (previous.target == target && lastCommand == previous) {
                    return;
                }
            }
        }

        game.chat.addOrder(unit, order);
    }

    public boolean isFightingState(Unit unit) {
        return unit.getState() == Unit.State.FIRING || unit.getState() == Unit.State.COOL_DOWN;
    }

    /**
     * Looks for another unit of player that is FIRING within half of source's range. The first
     * such unit makes source lock on to that unit's own target, if it has a lock-on, and returns
     * true even when no order could be issued.
     */
    public boolean hasIncomingShot(Unit source, PlayerShip player) {
        for (int i = 0; i < player.getUnits().size; i++) {
            Unit unit = player.getUnits().get(i);
            if (source != unit) {
                if (unit.getState() == Unit.State.FIRING) {
                    float distance = game.chat.moves.separation(source, unit);
                    if (distance <= source.range / 2.0F) {
                        LockOnCommand order = game.chat.findLockOn(unit);
                        if (order != null) {
                            issueCommand(source, order.target, game.round.sequenceCounter, false);
                        }

                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean tryTarget(Unit unit, PlayerShip player, float range, boolean canInterrupt, boolean requireFacing) {
        Unit target = findTargetInRange(unit, player, range);
        if (target != null && (!requireFacing || isFacing(unit, target))) {
            // canInterrupt is passed on as issueCommand's immediate argument.
            issueCommand(unit, target, game.round.sequenceCounter, canInterrupt);
            return true;
        }
        return false;
    }

    /**
     * Targets the player's source unit only when it is strictly closer than half the unit's range;
     * for example, range 20 needs a separation under 10.
     */
    public boolean tryShooter(Unit unit, PlayerShip player, boolean requiresFacing) {
        Unit target = player.source;
        float distance = game.chat.moves.separation(unit, target);
        if (distance < unit.range / 2.0F) {
            if (!requiresFacing || isFacing(unit, target)) {
                issueCommand(unit, target, game.round.sequenceCounter, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the body rotation with the bearing to the target, wrapped into a signed offset. For
     * example, rotation 90 and bearing 30 give (90 - 30 + 180 + 360) % 360 - 180 = 60, which
     * counts as facing, while 61 would not.
     */
    public boolean isFacing(Unit source, Unit target) {
        Vector2 sourcePosition = source.getPosition();
        float fullTurn = 360;
        float angleToTarget = target.getPosition().copy().sub(sourcePosition).angleDeg();
        float angleOffset = 180;
        float rotation = source.getBody().getAngle() * MathUtils.radiansToDegrees;
        float offsetBy = ((rotation - angleToTarget + angleOffset + fullTurn) % fullTurn) - angleOffset;
        return offsetBy <= 60 && offsetBy >= -60;
    }

    public boolean isCoolingDown(Unit unit) {
        // Cooldown length in ticks is the cooldown scaled down by the zoom constant.
        return game.round.sequenceCounter - unit.stats.endTick < unit.stats.cooldown / Display.zoom;
    }

    /**
     * Searches within half the unit's range, passes canInterrupt through as requireFacing, and
     * issues any order with true.
     */
    public boolean tryTargetInRange(Unit unit, PlayerShip player, boolean canInterrupt) {
        return tryTarget(unit, player, unit.range / 2.0F, true, canInterrupt);
    }

    /**
     * RED, GREEN and BLUE map to their own ability types, while PURPLE and every other type give
     * ABILITY_POINT.
     */
    public Bullet.BulletType abilityTypeOf(Unit unit) {
        switch (unit.type) {
            case RED:
                return Bullet.BulletType.ABILITY_ELECTRICITY;
            case GREEN:
                return Bullet.BulletType.ABILITY_HEAL;
            case BLUE:
                return Bullet.BulletType.ABILITY_FREEZE;
            case PURPLE:
                return Bullet.BulletType.ABILITY_POINT;
            default:
                return Bullet.BulletType.ABILITY_POINT;
        }
    }

    /**
     * Any type not listed also falls through to EXPLOSION.
     */
    public Bullet.BulletType bulletTypeOf(Unit unit) {
        switch (unit.type) {
            case RED:
                return Bullet.BulletType.RED;
            case GREEN:
                return Bullet.BulletType.GREEN;
            case BLUE:
                return Bullet.BulletType.BLUE;
            case PURPLE:
                return Bullet.BulletType.PURPLE;
            case SOURCE:
                return Bullet.BulletType.EXPLOSION;
        }
        return Bullet.BulletType.EXPLOSION;
    }
}
