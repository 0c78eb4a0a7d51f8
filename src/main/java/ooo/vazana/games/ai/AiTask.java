package ooo.vazana.games.ai;

import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.actor.ActionMenu;

/**
 * Base for the AI tasks; spawnQueue is the left team and unitList the right team that the AI
 * plays.
 */
public class AiTask {


    public AiTask(TaskType owner, MainGame game) {
        this.owner = owner;
        world = game.playScreen;
        spawnQueue = world.round.leftTeam;
        unitList = world.round.rightTeam;
        mapHelper = world.chat.hud.normalMode;
        unitList.getRankingRounded();
    }

    int cooldown = 0;
    TaskType owner;
    GameWorld world;
    PlayerShip spawnQueue;
    PlayerShip unitList;

    public boolean update() {
        return isReady();
    }

    public boolean isReady() {
        // A cooldown of -1 means disarmed; otherwise the task is ready once the round's sequence
        // counter reaches it.
        return ((cooldown > -1) && (cooldown <= world.round.sequenceCounter));
    }

    ActionMenu mapHelper;

    enum TaskType {
        ABILITY, SPAWN, ATTACK
    }

}
