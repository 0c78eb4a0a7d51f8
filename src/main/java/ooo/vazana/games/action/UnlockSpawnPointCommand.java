/*
 * UNLOCK_SPAWN_POINT command carrying a spawn point index; its flags stay at their defaults, and
 * toString adds the index.
 */
package ooo.vazana.games.action;

public class UnlockSpawnPointCommand extends UnitCommand {

    public int spawnPointIndex;

    public UnlockSpawnPointCommand(int spawnPointIndex, int initTick) {
        super(CommandType.UNLOCK_SPAWN_POINT, initTick);
        this.spawnPointIndex = spawnPointIndex;
    }

    @Override
    public String toString() {
        String text = super.toString();
        text += " spawnPointIndex:" + spawnPointIndex;
        return text;
    }
}
