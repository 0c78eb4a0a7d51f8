/*
 * Runs the computer opponent for the right team. start must come first: it records that team and
 * resets the tick count. When active, it also gives each right-team upgrade card a random level
 * near the matching left-team card. tick then runs the four tasks each frame, but only once
 * createTasks has built them.
 */
package ooo.vazana.games.ai;

import com.badlogic.gdx.math.MathUtils;

import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.stats.CardDeck;
import ooo.vazana.games.stats.UpgradeCard;

public class AiController {
    public AiController(MainGame game) {
        this.game = game;
    }

    MainGame game;

    AbilityTask abilityTask;
    SpawnTask spawnTask;
    AttackTask attackTask;
    MinerSpawnTask minerSpawnTask;
    boolean active = false;
    boolean secondMatch = false;
    int laneCount = 3;
    PlayerShip rightTeam;
    long ticks = 0;

    public void createTasks() {
        spawnTask = new SpawnTask(game);
        minerSpawnTask = new MinerSpawnTask(game);
        attackTask = new AttackTask(game);
        abilityTask = new AbilityTask(game);
        // The miner constructor sets its cooldown only below ranking 12, so this call sizes it for
        // every ranking. At 12 and above the cooldown field stays 0, so a miner can be bought at
        // once.
        minerSpawnTask.adjustCooldown();
    }

    public void start(boolean active, boolean secondMatch) {
        this.secondMatch = secondMatch;
        this.active = active;
        rightTeam = game.playScreen.round.rightTeam;
        ticks = 0;
        if (active) {
            for (int i = 0; i < CardDeck.COLOR_NAMES.length; i++) {
                String colorName = CardDeck.COLOR_NAMES[i];
                UpgradeCard card = game.playScreen.round.leftTeam.deck.findCard(colorName);
                UpgradeCard rightCard = game.playScreen.round.rightTeam.deck.findCard(colorName);
                // A left card at level 5 gives a range of 4 to 5, or 4 to 6 when the left ranking
                // is above 20. Both ends are clamped to 1..12, so a level 1 card gives 1 below
                // that ranking.
                int min = card.getLevel() - 1;
                int max = card.getLevel();
                if (game.playScreen.round.leftTeam.getRankingRounded() > 20) {
                    max += 1;
                }
                int level = MathUtils.random(MathUtils.clamp(min, 1, 12), MathUtils.clamp(max, 1, 12));
                rightCard.setLevel(level);
            }
        }
    }

    public boolean isActive() {
        return active;
    }

    public void tick() {
        if (! active) {

        } else {
            ticks++;
            if (spawnTask == null) {

            } else {
                minerSpawnTask.update();
                spawnTask.update();
                attackTask.update();
                // Abilities stay off while the AI team's rounded ranking is 1 or lower.
                if (rightTeam.getRankingRounded() > 1) {
                    abilityTask.update();
                }
            }
        }
    }
}
