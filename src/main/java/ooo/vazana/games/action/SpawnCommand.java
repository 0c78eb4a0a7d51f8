/*
 * SPAWNING command wrapping a spawn request, with a flag that says whether it must run first.
 */
package ooo.vazana.games.action;

import ooo.vazana.games.lobby.SpawnRequest;

public class SpawnCommand extends UnitCommand {

    public SpawnRequest spawnData;

    public SpawnCommand(SpawnRequest spawnData, int initTick, boolean first) {
        super(CommandType.SPAWNING, initTick);
        this.spawnData = spawnData;
        this.isMustBeFirst = first;
    }

    @Override
    public String toString() {
        // This reads spawnData.unit several times, so a request without a unit throws
        // NullPointerException when printed.
        String text = super.toString() + spawnData.unit.toString();
        text += " spawnPointIndex:" + spawnData.delay;
        text += " startedAtTick:" + spawnData.order;
        text += " unitType:" + spawnData.unit.type;
        text += " unitID:" + spawnData.unit.unitId;
        return text;
    }
}
