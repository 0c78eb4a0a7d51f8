/*
 * Each update gives AI-team units a random chance to fire their ability at their lock-on target's
 * position. GREEN units, units with no ability and busy units are skipped, as are BLUE units whose
 * target is flying.
 */
package ooo.vazana.games.ai;

import com.badlogic.gdx.math.MathUtils;

import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.action.LockOnCommand;

public class AbilityTask extends AiTask {
    public AbilityTask(MainGame game) {
        super(TaskType.ABILITY, game);
    }

    @Override
    public boolean update() {
        for (Unit unit : aiTeam.getUnits()) {
            LockOnCommand lock = world.chat.findLockOn(unit);
            if (lock == null) continue;
            if (unit.type == Unit.Type.GREEN) {
                continue;
            }
            // The roll is uniform in [1, 100), so a unit at health 30 fires about 70% of the time
            // and one at 100 or more never does.
            float threshold = MathUtils.random(1.0f, 100.0f);
            if (unit.health < threshold  && unit.ability != null) {

                if (world.chat.activeCommandOf(unit) != null) continue;
                if (lock.target.flying && unit.type == Unit.Type.BLUE) {
                    continue;
                }
                world.chat.abilityCaster.activateAbility(unit, lock.target.position.x, lock.target.position.y);
            }
        }
        return false;
    }
}
