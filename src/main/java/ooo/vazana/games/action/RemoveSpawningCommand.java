/*
 * REMOVE_SPAWNING command naming a target unit; every base flag keeps its default.
 */
package ooo.vazana.games.action;

import ooo.vazana.games.unit.Unit;

public class RemoveSpawningCommand extends UnitCommand {

    public Unit target;

    public RemoveSpawningCommand(Unit target, int initTick) {
        super(CommandType.REMOVE_SPAWNING, initTick);
        this.target = target;
    }
}
