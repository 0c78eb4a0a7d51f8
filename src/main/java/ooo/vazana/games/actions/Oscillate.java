/*
 * Moves the target's x back and forth by step per call between bottom and top, optionally driving
 * a font's scale from the same x. Once a peak is reached with an endValue set, later falls stop at
 * endValue instead of lower. With endValue -1 neither finishing branch can fire, so it keeps
 * oscillating.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.util.Geometry;

public class Oscillate  extends Action {
    float bottom;
    float top;
    float step;
    EffectQueue actor;
    float endValue;
    float downSpeed;
    float upSpeed;

    int repeatCount  =  0;
    /**
     * Counts down at each peak from repeat; -1 means no hold at the peak, and with an endValue the
     * effect then ends on reaching the bottom instead of at the peak.
     */
    int remainingRepeats = -1;
    com.badlogic.gdx.graphics.g2d.BitmapFont font;
    boolean rising = false;
    public Oscillate(EffectQueue actor, float lower, float upper, float endX, boolean start, float speed, com.badlogic.gdx.graphics.g2d.BitmapFont font, int repeat) {
        rising = start;
        bottom = lower;
        top = upper;
        step = speed;
        endValue = endX;
        this.actor = actor;
        remainingRepeats = repeat;
        repeatCount = repeat;
        upSpeed = step / bottom;
        downSpeed = (top - endX) / bottom;
        this.font = font;
    }

    @Override
    public boolean act(float delta) {
        // true = finished | false = not finished

        if(rising){
            if(target.getX() < top){
                target.setX(target.getX() + step);
            }
            else {
                target.setX(top);
                if(endValue != -1 ){
                    bottom = endValue;
                }
                // Counts repeats down at each peak, holding there a frame per repeat; once below
                // zero it resets and starts the fall, or, with an endValue and a count of 0 or
                // more, finishes at the peak.
                if(remainingRepeats >= 0){
                    remainingRepeats--;
                } else {
                    remainingRepeats = repeatCount;
                    rising = false;
                    if(remainingRepeats >= 0 && endValue != -1 ){
                        return true;
                    }
                }
            }
        } else {
            if(target.getX() > bottom){
                target.setX(target.getX() - step);
            } else {
                target.setX(bottom);
                if(actor.listener != null){
                    // Code 1 is sent at each bottom, before the possible finish.
                    actor.listener.onEventEnd(1, actor.label);
                }
                rising = true;
                if(font != null){
                    font.getData().setScale(1.0F);
                }
                if(endValue != -1 && remainingRepeats == -1){
                    return true;
                }
            }
        }
        // update bar:
        if(font != null){
            // Scale tracks x relative to endValue, e.g. x 5 with endValue 10 gives 0.5, passed
            // through Geometry.roundTo; the finishing calls return before reaching this.
            font.getData().setScale(Geometry.roundTo(target.getX() / endValue, 1000));
        }
        return false;

    }

}
