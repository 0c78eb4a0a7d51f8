package ooo.vazana.games.ai;

import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.actor.Bubble;
import ooo.vazana.games.unit.Unit;

/**
 * Buys miners on a cooldown that shortens as the team's rounded ranking rises.
 */
public class MinerSpawnTask extends AiTask {
    public MinerSpawnTask(MainGame game) {
        super(TaskType.SPAWN, game);
        // Below ranking 12 the first purchase waits a full cooldown instead of firing at once.
        if (unitList.getRankingRounded() < 12) {
            adjustCooldown();
            resetCooldown();
        }
    }

    int cooldownTicks = 300;

    Bubble minerUnit = mapHelper.buttonFor(Unit.Type.MINER);

    @Override
    public boolean update() {
        if (! isReady()) return false;

        if (unitList.getPoints() >= minerUnit.count) {
            // Holds points back while the ultimate is ready.
            if (! unitList.isUltimateReady()) {
                mapHelper.buyUnit(unitList, minerUnit);
                resetCooldown();
            }
        }

        return false;
    }

    public void resetCooldown() {
        cooldown = world.round.sequenceCounter + cooldownTicks;
    }

    /**
     * Cooldown in seconds at 60 ticks each: level 1 gives 1000 s, level 4 gives 30 s, level 10
     * gives 24 s, floor 5 s.
     */
    public void adjustCooldown() {
        int level = unitList.getRankingRounded();
        int min = 5;
        if (level == 1) {
            min = 1000;
        } else if (level == 2) {
            min = 60;
        } else if (level == 3) {
            min = 45;
        } else if (level == 4) {
            min = 30;
        } else if (level > 4) {
            min = 34 - level;
            if (min < 5) min = 5;
        }

        cooldownTicks = min * 60;
    }
}
