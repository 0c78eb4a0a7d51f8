/*
 * Buys AI combat units one at a time: a random type waits until points cover its button count and
 * no combo is ready. After each purchase the next pick is a spawn point if over 360 ticks have
 * passed since one was last picked and hasSpawnRoom agrees; otherwise it is another random type.
 * The first update only picks.
 */
package ooo.vazana.games.ai;

import com.badlogic.gdx.math.MathUtils;

import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.actor.Bubble;
import ooo.vazana.games.lobby.SpawnPoint;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Geometry;

public class SpawnTask extends AiTask {
    public SpawnTask(MainGame game) {
        super(TaskType.SPAWN, game);
    }

    Unit.Type unitType;
    Bubble nextButton;
    int nextSpawnTick = 0;

    @Override
    public boolean update() {

        if (unitType == null) {
            pickUnitType();
        } else {
            if (aiTeam.getPoints() >= nextButton.count && ! aiTeam.isComboReady()) {
                String buttonName = actionMenu.buyUnit(aiTeam, nextButton).toString();
                ooo.vazana.games.util.Geometry.logMessage("OFFLINE EXECUTE SPAWN:" + buttonName);
                if (world.round.sequenceCounter > nextSpawnTick && hasSpawnRoom()) {
                    unitType = Unit.Type.SPAWN_POINT;
                    nextButton = actionMenu.buttonFor(unitType);
                    nextSpawnTick = world.round.sequenceCounter + 360;
                } else {
                    pickUnitType();
                }
            }
        }
        return false;
    }

    public void pickUnitType() {


        // Both ends are inclusive. Before tick 1800 a roll of 4 also gives BLUE, so BLUE takes
        // half the picks.
        int roll = MathUtils.random(1, 4);
        switch (roll) {
            case 1:
                unitType = Unit.Type.GREEN;
                break;
            case 2:
                unitType = Unit.Type.BLUE;
                break;
            case 3:
                unitType = Unit.Type.PURPLE;
                break;
            case 4:
                if (world.round.sequenceCounter > 1800) unitType = Unit.Type.RED;
                else unitType = Unit.Type.BLUE;
                break;
        }
        nextButton = actionMenu.buttonFor(unitType);
        Geometry.logMessage("NEXT UNIT TYPE:" + unitType);
    }

    public boolean hasSpawnRoom() {
        // Remembers the last spawn point not in BEFORE_SPAWNING, starting from index 1, and
        // returns true at a BEFORE_SPAWNING point once that remembered point queues two or more.
        // For example, A, then B with queue 3, then waiting C gives true. Needs at least two
        // points.
        SpawnPoint before = aiTeam.source.spawnPoints.get(1);
        for (SpawnPoint point : aiTeam.source.spawnPoints) {
            if (point.getState() == Unit.State.BEFORE_SPAWNING) {
                if (before.queue.size >= 2) {
                    return true;
                }
            } else {
                before = point;
            }

        }
        return false;
    }
}
