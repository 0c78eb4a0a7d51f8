/*
 * Moves a target from start to destination through Geometry.moveTowardClamped, pushing each new
 * position to the target and sending the queue's listener onEventEnd with code 2 after every step.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

/**
 * Steps current toward destination at speed units per second of the frame's delta and pushes each
 * position to the target.
 */
public class MoveTo extends Action {
    public EffectQueue actor;
    Vector2 destination;
    float tolerance = .12f;
    public Vector2 current;
    float speed;
    public MoveTo(EffectQueue actor, Vector2 start, Vector2 end, float speed){
        current = start;
        destination = end;
        this.speed = speed;
        this.actor = actor;
        // Tolerance scales with speed: speed 40 gives 40 / 8 * 0.12 = 0.6, speed 8 gives 0.12.
        tolerance = speed / 8 * tolerance;
    }
    public void applyPosition(Vector2 pos){
        target.setPosition(pos);
        if(actor.listener != null) {
            actor.listener.onEventEnd(2, actor.label);
        }
    }
    @Override
    public boolean act(float delta) {
        if(Geometry.distanceBetween(current.copy(), destination) > tolerance) {

            current = Geometry.moveTowardClamped(current, destination, speed, delta);
            applyPosition(current);
            return false;
        } else {
            // The last call snaps exactly onto destination, so where the move stops does not
            // depend on the tolerance.
            applyPosition(destination);
            return true;
        }

    }



}
