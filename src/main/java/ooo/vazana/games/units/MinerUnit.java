/*
 * Runs a miner through a repeating cycle, one step per updateMiner call: it walks to its side's
 * primary point, harvests while an energy bar grows, walks to the secondary point, then feeds
 * while the bar shrinks and returns to harvesting. Each feeding step counts toward a side-wide
 * spawnCount that turns into a point every FEED_BATCH steps, and each finished harvest lowers the
 * side's capacity. The minerState enum drives the cycle; the unit State changes only on
 * transitions into and out of the working phases.
 */
package ooo.vazana.games.units;

import com.badlogic.gdx.math.MathUtils;

import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.sprite.AnimatedSprite;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Vector2;

public class MinerUnit extends Unit {
    /**
     * Only sets the bar's step size; WORK_TICKS alone decides how long each working phase lasts.
     */
    public static int HARVEST_TICKS = 60;

    public static int FEED_TICKS = 60;

    public static int WORK_TICKS = 60;

    /**
     * Fixed at 180 when the class loads, so a later change to WORK_TICKS does not alter it; with
     * 60 feeding steps per visit, three full visits by any miners of a side earn one point.
     */
    public static int FEED_BATCH = WORK_TICKS * 3;

    public static enum MinerState {
        INIT,
        MOVING_TO_FIELD,
        MOVING_TO_COUNTER_BALL,
        HARVESTING,
        FEEDING
    }

    private MinerState minerState = MinerState.INIT;
    private int ticks = 0;
    public MovableSprite energy = null;
    float facingOffset = 0f;
    /**
     * The x the miner faces while harvesting: 54 for a left unit, 0 for a right one, whose
     * facingOffset of 0 is also its feeding angle.
     */
    float targetX = 54f;
    float totalDistance = 3;
    Vector2 fieldPoint, counterPoint;
    /**
     * Bar width change per working tick: 3 / 60 = 0.05, so one full phase grows or shrinks the bar
     * by 3.
     */
    float step;

    public MinerUnit(GameWorld game, int id, float x, float y, boolean isRight,
            Vector2 targetPosition) {
        super(game, id, isRight, 3.5f, 3.5f, Type.MINER, x, y);

        PlayerShip side = game.round.getSide(isRight);
        fieldPoint = side.primaryPos.copy();
        counterPoint = side.secondaryPos.copy();

        if ( !isRight ) {
            facingOffset = MathUtils.PI;
        } else {
            targetX = 0;
        }
        range = 10;
        this.energy = new MovableSprite(game.assets.getGeneralRegion("minerInnerEnergy"),
                0, 1);
        // Unlike the other unit types, the body flag follows the flipped context on both sides.
        setBody(
                game.physics.createBody(size / 2, x, y,
                        game.context.flipped, this));

        com.badlogic.gdx.graphics.g2d.Animation animation = AnimatedSprite.loadTextureAnimation(game.assets.getAssets(),
                "images/miner7.png");
        this.sprite.addAnimation("standing", animation);
        this.sprite.addAnimation("moving", animation);
        animation = AnimatedSprite.loadTextureAnimation(game.assets.getAssets(), "images/minere.png");
        this.sprite.addAnimation("fighting", animation);
        this.health = 100;

        setState(State.SPAWNING);

        step = totalDistance / HARVEST_TICKS;
    }

    /**
     * Each call refreshes visibility from the shadow test at the body position and moves the
     * energy bar onto the unit before the state switch.
     */
    public void updateMiner(GameWorld game) {
        Vector2 pos = new Vector2(getBody().getPosition().x,
                getBody().getPosition().y);
        boolean inShadow = game.physics.rayHandler.isInShadow(pos.x,
                pos.y);
        setVisible(!inShadow);

        State nextState = null;
        MinerState nextMinerState = null;
        ticks++;

        energy.setPosition(position.x, position.y);
        switch ( minerState ) {
            case INIT:
                // Returns at once so no State change is applied on this first step.
                game.chat.moves.advanceUnit(this, fieldPoint, 0, true);
                minerState = MinerState.MOVING_TO_FIELD;
                return;
            case MOVING_TO_FIELD:
                if ( game.chat.moves.isAt(this, fieldPoint) ) {
                    setPosition(fieldPoint);
                    stop(false);
                    ticks = 0;
                    minerState = MinerState.HARVESTING;
                    game.chat.moves.moveUnit(this, fieldPoint);
                    nextState = State.FIRING;
                } else {
                    // Returning while still walking skips the setState at the end.
                    return;
                }
                break;
            case HARVESTING:
                // ticks was reset to 0 on arrival and is incremented before this test, so
                // harvesting runs for ticks 1 to 60 and leaves on tick 61.
                if ( ticks <= WORK_TICKS ) {
                    // grow the energy bar while harvesting
                    float width = (energy.width + step);
                    float startP = position.x + this.size / 2;
                    startP -= .5f;
                    float endP = position.x;
                    // The bar's x is clamped between the unit centre and its inner right edge: at
                    // x 10 with size 3.5, startP is 11.25, and width 1 gives 10.75. An enemy miner
                    // mirrors it to 9.25.
                    float newX = com.badlogic.gdx.math.MathUtils.clamp(startP - (width / 2), endP, startP);

                    energy.setX(width);
                    if ( enemy ) {
                        energy.setPosition(position.x
                                - (newX - position.x), position.y);
                    } else {
                        energy.setPosition(newX, position.y);
                    }
                    game.chat.moves.moveUnit(this,
                            new Vector2(targetX, fieldPoint.y));

                } else {
                    // Capacity drops once per completed harvest, as the miner turns toward the
                    // secondary point.
                    game.round.getSide(this).capacity--;
                    game.chat.moves.advanceUnit(this, counterPoint, 0, true);
                    nextMinerState = MinerState.MOVING_TO_COUNTER_BALL;
                    minerState = nextMinerState;
                    nextState = State.IDLE;
                }
                break;
            case MOVING_TO_COUNTER_BALL:
                if ( game.chat.moves.isAt(this, counterPoint) ) {
                    getBody().setTransform(counterPoint.x,
                            counterPoint.y,
                            facingOffset);
                    game.chat.moves.moveUnit(this, counterPoint);
                    stop(false);
                    ticks = 0;
                    minerState = MinerState.FEEDING;
                    nextState = State.FIRING;
                } else {
                    return;
                }

                break;
            case FEEDING:
                if ( ticks <= WORK_TICKS ) {
                    // shrink the energy bar while feeding
                    float width = (energy.width - step);
                    float startP = position.x - this.size / 2;
                    startP += .5f;
                    float endP = position.x;
                    // Mirror of harvesting from the left edge: at x 10, startP is 8.75, and width
                    // 1 gives 9.25, clamped to [8.75, 10].
                    float newX = com.badlogic.gdx.math.MathUtils.clamp((width / 2) + startP, startP, endP);

                    energy.setX(width);
                    energy.setPosition(newX, position.y);

                    getBody().setTransform(pos.x, pos.y,
                            facingOffset);
                    // spawnCount is shared by the side, so every feeding miner adds to the same
                    // batch.
                    game.round.getSide(this).spawnCount++;

                    if ( game.round.getSide(this).spawnCount 
                            == FEED_BATCH ) {
                        game.round.getSide(this).addPoints(1);
                        game.round.getSide(this).spawnCount = 0;
                    }
                } else {
                    game.chat.moves.advanceUnit(this, fieldPoint, 0, true);
                    nextMinerState = MinerState.MOVING_TO_FIELD;
                    minerState = nextMinerState;
                    nextState = State.IDLE;
                }
                break;
        }

        if ( nextState != null ) 
            setState(nextState);
        
    }
}
