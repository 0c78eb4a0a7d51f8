/*
 * Steps the target's alpha linearly between min and max, one step per call regardless of delta:
 * with fadeIn true it falls from max to min, otherwise it rises from min to max.
 */
package ooo.vazana.games.actions;

public class Fade  extends Action {
    public float alpha = 0;
    int frames = 0;
    float minAlpha;
    boolean fadeIn = false;
    public float maxAlpha;
    int duration;

    public Fade(boolean fadeIn, int duration, float min, float max){
        minAlpha = min;
        maxAlpha = max;
        this.duration = duration;
        this.fadeIn = fadeIn;
        frames = 0;
        alpha = fadeIn ? maxAlpha  : minAlpha;
    }

    @Override
    public boolean act(float delta) {
        if((fadeIn && alpha == minAlpha ) || !fadeIn && alpha == maxAlpha ){
            return  true;
        }
        // true = finished | false = not finished
        if(!fadeIn && alpha < maxAlpha) {

            // With min 0, max 1 and duration 20 each call adds 0.05; the clamp below pins any
            // overshoot to the end value so the equality check at the top can finish on the next
            // call.
            alpha += (maxAlpha - minAlpha) / duration;

        }
        if( fadeIn && alpha > minAlpha){
            alpha -=  (maxAlpha - minAlpha ) / duration ;
        }
        alpha = com.badlogic.gdx.math.MathUtils.clamp(alpha, minAlpha, maxAlpha);
        target.setAlpha(alpha);
        return false;
    }

}
