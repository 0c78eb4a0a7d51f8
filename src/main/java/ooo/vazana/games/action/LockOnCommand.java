/*
 * Immediate LOCKED_ON command naming the unit to lock onto; the caller decides whether it must be
 * executed.
 */
package ooo.vazana.games.action;

import ooo.vazana.games.unit.Unit;

public class LockOnCommand extends UnitCommand {

    public Unit target;

    public LockOnCommand(Unit target, int initTick, boolean executed) {
        super(CommandType.LOCKED_ON, initTick);
        this.isMustBeExecuted = executed;
        this.target = target;
        this.isImmediate = true;
    }

    @Override
    public String toString() {
        // The target suffix is added only when a target is set, so a null target still prints the
        // base text.
        String text = super.toString();
        if (target != null) {
            text += " Targeting:" + target.toString();
        }
        return text;
    }
}
