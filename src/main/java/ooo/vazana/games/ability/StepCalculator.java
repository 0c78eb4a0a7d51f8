/*
 * Computes a signed level step. When to is above from it gives -1 to -3, when to is below from it
 * gives +1 to +3, and otherwise it gives 0. The size grows with how far newLevel lies from
 * worstRank, and the result keeps newLevel within 1 to 100.
 */
package ooo.vazana.games.ability;

import com.badlogic.gdx.math.MathUtils;

public class StepCalculator {

    public static int computeStep(int from, int to, int newLevel, int worstRank) {
        int direction = 0;
        int difference = newLevel;
        int ceiling = 100;
        int floor = 1;
        // Integer division truncates toward zero, so gaps under 10 give 0. For example, newLevel
        // 60 and worstRank 20 give 4, which becomes -4 when to > from and is then clamped to -3.
        difference = (difference - worstRank) / 10;
        if(to > from) {
            if (newLevel > floor) {
                if(difference > 0) {
                    direction = -1 * difference;
                } else if(difference <= 0){
                    direction = -1;
                }
            }
        } else if(to < from) {
            if(newLevel < ceiling){
                if(difference < 0) {
                    direction = difference * 1 * -1;
                } else if(difference >= 0){
                    direction = 1;
                }
            }
        } else{
            if (newLevel < ceiling) {
                if (difference < 0) {
                    direction = 0 * difference;
                }
            }
        }

        if(direction > 0) {
            direction = direction + newLevel > ceiling ? ceiling - newLevel : direction;
            // Cap the positive movements
            return MathUtils.clamp(direction, 1, 3);
        } else if(direction < 0) {
            int diff = newLevel + direction;
            // A step that would pass level 1 becomes newLevel - 1, which is positive, so the clamp
            // below returns -1.
            direction = diff < 1 ? newLevel - 1 : direction;
            return MathUtils.clamp(direction, -3, -1);
        }

        return direction;
    }

}
