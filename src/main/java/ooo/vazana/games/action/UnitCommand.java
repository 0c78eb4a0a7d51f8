/*
 * Base for every queued unit command: a type tag, the tick it was created at, and scheduling flags
 * that subclasses set in their constructors.
 */
package ooo.vazana.games.action;

public class UnitCommand {

    public enum CommandType {
        MOVING,
        STOPPING,
        LOCKED_ON,
        SPAWNING,
        UNLOCK_SPAWN_POINT,
        REMOVE_SPAWNING,
        ABILITY
    }

    public boolean isInterruptible = false;
    public boolean isMustBeExecuted = false;
    public boolean isMustBeFirst = false;
    /**
     * Nothing sets this here, so it stays false unless a subclass assigns it.
     */
    public boolean isImmediate;
    public boolean isEnabled = true;

    public CommandType type;
    public int initAtTick;

    public UnitCommand(CommandType type, int tick) {
        this.initAtTick = tick;
        this.type = type;
    }

    @Override
    public String toString() {
        // Subclasses build on this text by appending their own fields.
        String text = type + " initAtTick:" + initAtTick;
        text += " isMustBeExecuted:" + isMustBeExecuted;
        text += " isMustBeFirst:" + isMustBeFirst;
        return text;
    }
}
