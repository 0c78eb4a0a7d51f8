/*
 * Moves and turns units on a fixed field: it picks a speed per unit type, measures gaps and
 * ranges, clamps points into the field or snaps them to the sight planner's points, and walks move
 * commands along those points. Turning takes two calls: applyCommand stores a per-tick turn in
 * unit.steering.delay, and turnUnit adds it to the body angle. center, corners and bounds are
 * filled only by computeBounds, so it must run before they are read. updateShadows sets visibility
 * and source state for the right team only.
 */
package ooo.vazana.games.m.control;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.action.AbilityCommand;
import ooo.vazana.games.action.LockOnCommand;
import ooo.vazana.games.action.MoveCommand;
import ooo.vazana.games.action.UnitCommand;
import ooo.vazana.games.units.SourceUnit;
import ooo.vazana.games.lobby.SpawnPoint;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

/**
 * Controller to apply command(s) to a unit by direct modifying position,
 * orientation and velocity
 *
 */
public strictfp class UnitController {
    public com.badlogic.gdx.utils.IntMap<Object> spawnQueue = new com.badlogic.gdx.utils.IntMap<Object>();
    public Pathfinder pathfinder;

    /**
     * Center of the field
     */
    Vector2 center;

    GameWorld game;
    Array<Vector2> corners = new Array<Vector2>(4);
    /**
     * Field margins: nearestPoint clamps x into [2, 52] and y into [26, 70] against upper edges 54
     * and 96, while inField loosens the y margin by 3.
     */
    float                yMargin = 26, xMargin = 2;

    com.badlogic.gdx.math.Polygon bounds;
    float                minY = 0, maxX = 0, minX = 0, maxY = 0;

    public UnitController(GameWorld game) {
        this.game = game;
        this.pathfinder = new Pathfinder(game);
    }

    /**
     * Speed handed to Geometry.moveToward and Unit.moveTo by advanceUnit. Miners get 6 when the
     * context is flipped and 3 otherwise; any unlisted type, such as the barricade, gets 8.
     */
    public float speedFor(Unit unit) {
        switch (unit.type) {
            case RED:
                return 6f;
            case GREEN:
                return 9f;
            case BLUE:
                return 8f;
            case PURPLE:
                return 7f;
            case MINER:
                return game.context.flipped ? 6 : 3;
        }
        return 8f;
    }

    /**
     * Centre distance minus both radii, with 1 added back, then passed to Geometry.roundTo with
     * 10: centres 10 apart with sizes 6 and 8 give 10 - (3 + 4 - 1) = 4 before rounding.
     */
    public float separation(Unit a, Unit b) {
        // how far apart two units are
        return Geometry.roundTo(
                Geometry.distanceBetween(a, b) - (a.size / 2 + b.size / 2 - 1),
                10);
    }

    /**
     * Projects one moveToward velocity over the ticks, scaled by ticks/60 (30 ticks halves it),
     * and returns how far that carries a copy of current; it does not measure the distance left to
     * target.
     */
    public float reachError(Vector2 current, Vector2 target, int ticks,
            float speed) {
        // how much error after trying to reach a target in some ticks
        Vector2 velocity = Geometry.moveToward(current, target, speed);

        Vector2 result = current.copy().add(velocity.scale(ticks * 0.016666668f));

        return current.dst(result);
    }

    /**
     * Collects enemies of the chosen side within range, plus that side's own source unit if it is in
     * range too.
     */
    public Array<Unit> unitsInRange(float x, float y, float attackRange,
            boolean isRightSide) {
        Array<Unit> units = new Array<Unit>();
        PlayerShip side = game.round.getSide(isRightSide);

        for ( Unit unit : side.getUnits() ) {
            if ( isWithin(x, y, attackRange, unit) ) {
                units.add(unit);
            }
        }
        if ( isWithin(x, y, attackRange, side.source) ) {
            units.add(side.source);
        }
        return units;
    }

    /**
     * If the sight planner reports the point touching its circle, the closest of its points is
     * returned as a copy, the first winning ties; points 1000 or more away are ignored. Otherwise
     * each axis is clamped, so (60, 10) becomes (52, 26).
     */
    public Vector2 nearestPoint(float x, float y) {
        Vector2 position = new Vector2(x, y);

        if ( game.chat.sightPlanner.touchesCircle(position, position) ) {
            float min = 1000;
            Vector2 closest = new Vector2();

            for ( Vector2 point : game.chat.sightPlanner.points ) {
                float dist = Geometry.distanceBetween(position.copy(), point);
                if ( dist < min ) {
                    closest = point.copy();
                    min = dist;
                }
            }
            return closest;
        }

        if ( x < xMargin ) {
            x = xMargin;
        } else if ( x > 54 - xMargin ) {
            x = 54 - xMargin;
        }
        if ( y < yMargin ) {
            y = yMargin;
        } else if ( y > 96 - yMargin ) {
            y = 96 - yMargin;
        }
        return new Vector2(x, y);
    }

    /**
     * Index -1 selects the path's own position, any other index a sight planner point. The vector
     * is not copied, so callers that change it copy it first.
     */
    public Vector2 pointOf(PathPoint path) {
        Vector2 point = path.position;
        if ( path.index != -1 ) {
            point = game.chat.sightPlanner.points.get(path.index);
        }
        return point;
    }

    /**
     * Builds the extents around Geometry.towerSize(), X from center.y and width, Y from center.x
     * and height. A width of 12 around center.y 48 gives minX 42 and maxX 54, with corners at 40
     * and 56. Each call appends four more corners.
     */
    public void computeBounds() {
        float width = game.round.barricade.size;
        float height = game.round.barricade.height;
        center = Geometry.towerSize();
        float tilesize = 2f;
        minX = com.badlogic.gdx.math.MathUtils.round(center.y - width / 2);
        maxX = com.badlogic.gdx.math.MathUtils.round(center.y + width / 2);
        minY = com.badlogic.gdx.math.MathUtils.round(center.x - height / 2);
        maxY = com.badlogic.gdx.math.MathUtils.round(center.x + height / 2);
        corners.add(new Vector2(minY - tilesize, maxX + tilesize));
        corners.add(new Vector2(maxY + tilesize, maxX + tilesize));
        corners.add(new Vector2(maxY + tilesize, minX - tilesize));
        corners.add(new Vector2(minY - tilesize, minX - tilesize));

        bounds = Geometry.createRectangle(center.y + width / 2 + .1f,
                center.y - width / 2 - .1f,
                (center.x - height / 2 - .1f),
                (center.x + height / 2 + .1f));
    }

    /**
     * Only sets the turn rate: the angle from unit to target, minus the body angle, becomes
     * degrees per tick in unit.steering.delay. Move and ability targets are copied because
     * target.sub changes the vector in place.
     */
    public void applyCommand(Unit unit, UnitCommand action) {
        Vector2 target = null;
        switch ( action.type ) {
            case MOVING:
                MoveCommand moveAction = (MoveCommand) action;
                target = pointOf(moveAction.path);
                target = target.copy();
                break;
            case ABILITY:
                AbilityCommand ability = (AbilityCommand) action;
                target = ability.position;
                target = target.copy();
                break;
            case LOCKED_ON:
                LockOnCommand lockonAction = (LockOnCommand) action;
                if ( lockonAction.target != null ) {
                    target = lockonAction.target.getPosition();
                }
                break;
        }

        if ( target != null ) {
            target.sub(unit.getPosition());

            float currentOrientation = unit.getBody().getAngle()
                    * MathUtils.radiansToDegrees;
            float nextOrientation = target.angleRad()
                    * MathUtils.radiansToDegrees;

            float shortestAngle = nextOrientation - currentOrientation;

            // Wraps the difference into [-180, 180] so the unit turns the short way: a body at 170
            // facing -170 gives -340, which becomes 20.
            if ( shortestAngle > 180 ) {
                shortestAngle -= 360;
            } else if ( shortestAngle < (-180) ) {
                shortestAngle += 360;
            }

            // spread the turn over the ticks left until the command's deadline
            float roundTicks = (24f
                    + action.initAtTick - MatchController.sequenceCounter)
                    / 1;
            // A command started at tick 100 with the counter at 112 leaves 12 ticks, so a
            // 60-degree turn is 5 per tick; past the deadline or with no turn, the old delay
            // stays.
            if ( roundTicks > 0 && shortestAngle != 0 )
                unit.steering.delay = shortestAngle / roundTicks;
        }
    }

    /**
     * With resetPosition the body is first turned to face position; Unit.moveTo then gets a copy.
     * Only miners also take the moveToward result as their linear velocity.
     */
    public void advanceUnit(Unit unit, Vector2 position, float angle,
            boolean resetPosition) {
        Body body = unit.getBody();

        float speed = speedFor(unit);

        if ( resetPosition )
            moveUnit(unit, position);

        Vector2 finalPosition = Geometry.moveToward(unit.getPosition(), position.copy(),
                speed);
        unit.moveTo(position.copy(), false, speed);

        if ( unit.type == Unit.Type.MINER ) {
            body.setLinearVelocity(finalPosition.x,
                    finalPosition.y);
        }
    }

    /**
     * The unit's edge, not its centre, must be in range: a size-8 unit 33 away is within 30
     * because 33 - 4 = 29.
     */
    public boolean isWithin(float x, float y, float distance, Unit unit) {
        return Geometry.distanceBetween(new Vector2(x, y),
                unit.getPosition()) - unit.size / 2 <= distance;
    }

    /**
     * Leaves the body where it is and only rotates it toward position, using the angle of position
     * minus the body's position.
     */
    public void moveUnit(Unit unit, Vector2 position) {
        Body body = unit.getBody();
        Vector2 point = position.copy();
        point.sub(unit.getBody().getPosition().x,
                unit.getBody().getPosition().y);

        body.setTransform(unit.getBody().getPosition(),
                point.angleRad());
    }

    /**
     * Returns true only on reaching a direct target (index -1). Reaching a path point snaps onto
     * it, picks the next point and heads there, returning false; at lastIndex the index becomes
     * -1, so the path's own position is last. With 5 points going forward, index 4 wraps to 0.
     */
    public boolean stepMove(Unit unit, MoveCommand action) {
        Vector2 target = pointOf(action.path);
        if ( isAt(unit, target) ) {
            unit.setPosition(target);

            // follow the zone path to its next point, wrapping around its ends
            if ( action.path.index != -1 ) {
                if ( action.path.index == action.path.lastIndex ) {
                    action.path.index = -1;
                } else if ( action.path.forward ) {
                    action.path.index++;
                    if ( action.path.index == game.chat.sightPlanner.points.size )
                        action.path.index = 0;
                } else {
                    action.path.index--;
                    if ( action.path.index == -1 )
                        action.path.index = game.chat.sightPlanner.points.size - 1;
                }
                advanceUnit(unit, pointOf(action.path), 0, action.resetPosition);
                return false;
            }

            return true;
        }
        return false;
    }

    public boolean isAt(Unit unit, Vector2 target) {
        return Geometry.distanceBetween(unit.getPosition(),
                target) < 0.12f;
    }

    /**
     * Any point clamped by nearestPoint also passes here, since its y range [26, 70] lies within
     * [23, 73].
     */
    public boolean inField(Vector2 position) {
        float margin = yMargin - 3;
        return position.x >= xMargin
                && position.x <= 54 - xMargin
                && position.y >= margin
                && position.y <= 96
                        - margin;
    }

    /**
     * Dead or flying units keep their visibility. The source goes IN_SHADOW when every spawn point
     * is shadowed, including when it has none, and IDLE as soon as one is lit.
     */
    public void updateShadows() {
        for ( Unit unit : game.round.rightTeam.getUnits() ) {
            Vector2 position = unit.getPosition();

            boolean inShadow = game.physics.rayHandler.isInShadow(position.x,
                    position.y);
            if ( unit.getState() != Unit.State.DEAD && !unit.flying ) {
                unit.setVisible(!inShadow);

            }
        }

        boolean anyOutOfShadow = false;
        SourceUnit shooter = game.round.rightTeam.source;
        for ( SpawnPoint spawn : shooter.spawnPoints ) {
            if ( !game.physics.rayHandler.isInShadow(spawn.position.x,
                    spawn.position.y) ) {
                anyOutOfShadow = true;
            }
        }
        if ( !anyOutOfShadow ) {
            shooter.setState(Unit.State.IN_SHADOW);
        } else {
            shooter.setState(Unit.State.IDLE);

        }

    }

    /**
     * Adds the stored per-tick turn, in degrees, to the body angle; each call turns again until
     * applyCommand changes the delay.
     */
    @SuppressWarnings("unused")
    public void turnUnit(Unit unit) {
        float orientation = unit.getBody().getAngle()
                * MathUtils.radiansToDegrees
                + unit.steering.delay;

        float angle = orientation * MathUtils.degreesToRadians;

        unit.getBody().setTransform(unit.getBody().getPosition(),
                angle);

    }
}
