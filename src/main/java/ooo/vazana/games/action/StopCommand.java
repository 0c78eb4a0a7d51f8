/*
 * STOPPING command with no data beyond its tick and default flags.
 */
package ooo.vazana.games.action;

public class StopCommand extends UnitCommand {

    public StopCommand(int initTick) {
        super(CommandType.STOPPING, initTick);
    }
}
