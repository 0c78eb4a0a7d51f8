/*
 * Moves the target's x by speed per call, ignoring delta, toward max when forward or toward min
 * otherwise, clamping onto the end and finishing on that call.
 */
package ooo.vazana.games.actions;

public class Slide extends Action {
    float min;
    EffectQueue actor;
    boolean forward = false;
    float speed;
    float max;
    public Slide(EffectQueue actor, float min, float max, boolean forward, float speed){
        this.forward = forward;

        this.actor = actor;
        this.min = min;
        this.max = max;
        this.speed = speed;
    }

    @Override
    public boolean act(float delta) {
        // true = finished | false = not finished

        if(forward){
            if(target.getX() < max){
                target.setX(target.getX() + speed);
                return false;}
            else {
                target.setX(max);
                return true;
            }
        } else {
            if(target.getX() > min){
                target.setX(target.getX() - speed);
                return false;
            } else {
                // Only the backward slide notifies, with code 3, and it does so before x is
                // clamped to min.
                if(actor.listener != null){
                    actor.listener.onEventEnd(3, actor.label);
                }
                target.setX(min);
                return true;
            }

        }

    }

}
