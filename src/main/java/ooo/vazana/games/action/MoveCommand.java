/*
 * MOVING command that carries a path point and lets the caller set all four scheduling flags;
 * resetPosition starts false.
 */
package ooo.vazana.games.action;

import ooo.vazana.games.m.control.PathPoint;

public class MoveCommand extends UnitCommand {

    public PathPoint path;
    public boolean resetPosition = false;

    public MoveCommand(int initTick, boolean executed, boolean first, boolean async, boolean enabled, PathPoint path) {
        super(CommandType.MOVING, initTick);
        this.isMustBeExecuted = executed;
        this.isMustBeFirst = first;
        this.isImmediate = async;
        this.isEnabled = enabled;
        this.path = path;
    }

    @Override
    public String toString() {
        String text = super.toString();
        // This is appended with no separator, and a null path throws NullPointerException here.
        text += path.position.toString();
        return text;
    }
}
