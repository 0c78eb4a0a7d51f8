/*
 * Moves a hand sprite that follows the player's touches and snaps to nearby physics bodies. It
 * does this by acting as both an event listener and a touch zone. Taps and presses go through
 * selectUnitsAt, which drops or trims the previously queued hand movement before queueing a new
 * move on the shared ActionManager. Drag points instead place the hand directly, after a single
 * slide animation is queued. When the listener's event with id 1 ends, the chat is sent to the
 * point under the hand, with the hand's drawing offset removed.
 */
package ooo.vazana.games.ability;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.actions.Action;
import ooo.vazana.games.actions.ActionManager;
import ooo.vazana.games.actions.EffectQueue;
import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.actions.MoveTo;
import ooo.vazana.games.actor.Bubble;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.m.control.Zone;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class UnitInputHandler implements EventListener, Zone {
    
    
    private Mode mode = Mode.IDLE;
    public MovableSprite handSprite = null;
    public float handWidth = 12;
    public float handLength = 9;
    MainGame game;
    ActionManager moveController;
    Vector2 lastTouch = new Vector2();
    Vector2 pendingTarget = null;
    /**
     * Queue of the last hand move, kept so the next selection can cancel or shorten it instead of
     * stacking moves.
     */
    EffectQueue activeMove = null;
    /**
     * The hand is drawn this far from the touched point; onEventEnd subtracts the same values to
     * recover that point.
     */
    float offsetX = 4, offsetY = -3;
    /**
     * Set by the first excludePoint call so that only one slide is queued per drag; setBounds
     * clears it.
     */
    boolean dragging = false;
    
    public UnitInputHandler(MainGame mainGame) {
        moveController = mainGame.input;
        game = mainGame;
        handSprite = new MovableSprite(mainGame.game.getGeneralRegion("handVideo"), handWidth, 1);
        handSprite.setPosition(Geometry.towerSize());
        handSprite.setRotation(50);
    }
    
    @Override
    public void setBounds(float x, float y, float w, float h) {
        // Queues a slide with the flag true and clears dragging, so the next drag queues its own
        // slide again.
        moveController.addSlide(handSprite, handSprite, this, null, handLength, handWidth, true, 0.6f);
        dragging = false;
        game.playScreen.chat.setBounds(x, y, w, h);
    }
    
    @Override
    public void onEventStart(int id, String tag) {
        
    }
    
    /** Moves the hand to the touched point, snapping to a body there; always returns false. */
    public boolean selectUnitsAt(float x, float y, boolean fromTap) {
        lastTouch.set(x, y);
        Unit unit = game.playScreen.chat.units.findNearestUnit(x, y);
        // Searches a 0.4 by 0.4 box centred on the touch.
        Array<Body> nearby = game.playScreen.physics.queryBodies(x - 0.2f, y - 0.2f, x + 0.2f, y + 0.2f);
        if (nearby.size > 0) {
            Body target = nearby.get(0);
            // Starts from the first body found, but the last Bubble in the list wins if there is
            // one.
            for (Body body : nearby) {
                if (body.getUserData() instanceof Bubble) {
                    target = body;
                }
            }
            x = target.getPosition().x;
            y = target.getPosition().y;
            // Snapping to a body always counts as a tap, so it gets the fast speed and the
            // oscillation below.
            fromTap = true;
        }
        if (activeMove != null) {
            // A previous queue holding one action, or a MoveTo followed by one other action, is
            // dropped whole; a longer queue loses only its last action.
            if (activeMove.getActions().size == 1 || (activeMove.getActions().size == 2 && activeMove.getActions().get(0) instanceof MoveTo)) {
                moveController.removeSession(activeMove.layer);
            } else if (activeMove.getActions().size > 1) {
                Action action = activeMove.getActions().get(activeMove.getActions().size - 1);
                activeMove.getActions().removeValue(action, true);
            }
        }
        // A tap moves at 90 and a press at 6, so taps jump while held points creep.
        float speed = fromTap ? 90 : 6;
        MoveTo move = moveController.addMove(handSprite, this, "MOVE_USER", handSprite.position, new Vector2(x + offsetX, y + offsetY), speed);
        if (fromTap) {
            moveController.addOscillate(handSprite, handSprite, this, "MOVE_USER", handLength, handWidth, handWidth, false, 0.9f, null, 0);
            if (unit != null && unit.enemy) {
                // Near an enemy unit the hand makes an extra move 9 units to the right, at speed
                // 12.
                moveController.addMove(handSprite, this, "MOVE_USER", handSprite.position, new Vector2(x + 9, y), 12f);
            }
        }
        // The counter label with 3000 is added after the moves and becomes part of the same queue
        // that is remembered below.
        moveController.addCounterLabel(handSprite, 3000, this, "MOVE_USER");
        move.actor.positionable = handSprite;
        move.actor.layer = 987;
        activeMove = move.actor;
        return false;
    }
    
    
    @Override
    public void moveTo(float journeyX, float journeyY) {
        // Only records the target; nothing else in this class reads pendingTarget.
        pendingTarget = new Vector2(journeyX, journeyY);
    }
    
    @Override
    public void onEventEnd(int id, String tag) {
        if (id == 1) {
            // Subtracting the offsets undoes the shift added in selectUnitsAt, so the chat gets
            // the touched point itself.
            game.playScreen.chat.moveTo(handSprite.position.x - offsetX, handSprite.position.y - offsetY);
        }
    }
    
    
    @Override
    public boolean contains(float x, float y) {
        // selectUnitsAt always returns false, so contains never reports a hit.
        return selectUnitsAt(x, y, true);
    }
    
    
    @Override
    public void includePoint(float x, float y) {
        selectUnitsAt(x, y, false);
    }
    
    @Override
    public void excludePoint(float x, float y) {
        if (!dragging) {
            dragging = true;
            moveController.addSlide(handSprite, handSprite, this, null, handLength, handWidth, false, 0.6f);
        }
        // While dragging, the hand follows the finger directly, 3 units to its right, without
        // queued moves.
        handSprite.setPosition(x + 3f, y);
    }
    
    public enum Mode {
        IDLE,
        SELECT_UNITS
    }
    
}
