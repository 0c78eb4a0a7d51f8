/*
 * Command of type ABILITY carrying an aim position and a target unit. It is always immediate, and
 * the caller decides whether it must run first.
 */
package ooo.vazana.games.action;

import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Vector2;

public class AbilityCommand extends UnitCommand {

    public Vector2 position;
    public Unit target;

    public AbilityCommand(Vector2 pos, Unit unit, int initTick, boolean before) {
        super(CommandType.ABILITY, initTick);
        this.target = unit;
        this.position = pos;
        this.isMustBeFirst = before;
        this.isImmediate = true;
    }
}
