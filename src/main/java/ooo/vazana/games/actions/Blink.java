/*
 * Blinks its target for a fixed number of calls, switching between location and a parking point at
 * (-10, -10) whenever remaining is a multiple of period.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.util.Vector2;

public class Blink extends Action {
    public int remaining;
    Vector2 location;
    Vector2 hidden = new Vector2(-10, -10);
    boolean off = false;
    int divider = 0;
    public Blink(Vector2 loc, int counter, int period){
        remaining = counter;
        location = loc;
        divider = period;
    }
    @Override
    public boolean act(float delta) {
        // true = finished | false = not finished

        if(remaining > 0) {
            // With counter 6 and period 3, the calls at 6 and 3 toggle, so the target is hidden
            // for three calls, then shown for three, then the next call finishes.
            if (remaining % divider == 0) {
                off = !off;


            }
            target.setPosition(off ? hidden : location);
            remaining--;

            return false;
        } else {
            return true;
        }
    }

}
