/*
 * Sends idle AI units on a move order once enough of them are idle. Reaching the random idle
 * threshold starts a 120-tick countdown. When isReady passes, every unit still idle with no queued
 * steering command gets the order, and the threshold is rerolled.
 */
package ooo.vazana.games.ai;

import com.badlogic.gdx.math.MathUtils;

import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Geometry;

public class AttackTask extends AiTask {
    public AttackTask(MainGame game) {
        super(TaskType.ATTACK, game);
    }

    int minIdleUnits = 2;

    public void attackWith(Unit unit) {
        world.chat.moveTo(Geometry.unitSize(), 32.0f);
        world.chat.moveUnit(unit, Geometry.unitSize(), 32.0f, false, false, false);
        resetThreshold();
    }

    @Override
    public boolean update() {

        int idleUnits = 0;
        for (Unit unit : aiTeam.getUnits()) {
            if (unit.getState() == Unit.State.IDLE && unit.steering.commands.size == 0) idleUnits++;
        }
        // A cooldown of -1 means no countdown is pending and makes isReady false. The inherited
        // start value of 0 instead makes the very first update ready.
        if ((idleUnits >= minIdleUnits) && (cooldown == -1)) {
            cooldown = world.round.sequenceCounter + 120;
        }

        if (isReady()) {
            for (Unit unit : aiTeam.getUnits()) {
                if (unit.getState() == Unit.State.IDLE && unit.steering.commands.size == 0)
                    attackWith(unit);
            }
            resetThreshold();
        }
        return false;
    }

    public void resetThreshold() {
        minIdleUnits = MathUtils.random(1, 3);
        cooldown = -1;
    }
}
