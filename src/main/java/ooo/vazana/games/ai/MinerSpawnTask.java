/*
 * Buys miners for the AI team on a ranking-based timer. Once the cooldown tick is reached, a miner
 * is bought if points cover the button count and the ultimate is not ready, and the cooldown
 * restarts. Otherwise it retries on the next update.
 */
package ooo.vazana.games.ai;

import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.actor.Bubble;
import ooo.vazana.games.unit.Unit;

public class MinerSpawnTask extends AiTask {
    public MinerSpawnTask(MainGame game) {
        super(TaskType.SPAWN, game);
        if (aiTeam.getRankingRounded() < 12) {
            adjustCooldown();
            resetCooldown();
        }
    }

    int cooldownTicks = 300;

    Bubble minerButton = actionMenu.buttonFor(Unit.Type.MINER);

    @Override
    public boolean update() {
        if (! isReady()) return false;

        if (aiTeam.getPoints() >= minerButton.count) {
            if (! aiTeam.isUltimateReady()) {
                actionMenu.buyUnit(aiTeam, minerButton);
                resetCooldown();
            }
        }

        return false;
    }

    public void resetCooldown() {
        cooldown = world.round.sequenceCounter + cooldownTicks;
    }

    /**
     * Ranks 1 to 4 give 1000, 60, 45 and 30 seconds. Above 4 it is 34 minus the rank, at least 5,
     * so rank 10 gives 24 seconds, or 1440 ticks.
     */
    public void adjustCooldown() {
        int level = aiTeam.getRankingRounded();
        int seconds = 5;
        if (level == 1) {
            seconds = 1000;
        } else if (level == 2) {
            seconds = 60;
        } else if (level == 3) {
            seconds = 45;
        } else if (level == 4) {
            seconds = 30;
        } else if (level > 4) {
            seconds = 34 - level;
            if (seconds < 5) seconds = 5;
        }

        cooldownTicks = seconds * 60;
    }
}
