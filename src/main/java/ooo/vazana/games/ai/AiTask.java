package ooo.vazana.games.ai;

import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.actor.ActionMenu;

/**
 * Base for the AI tasks; playerTeam is the left team and aiTeam the right team that the AI
 * plays.
 */
public class AiTask {


    public AiTask(TaskType type, MainGame game) {
        this.type = type;
        world = game.playScreen;
        playerTeam = world.round.leftTeam;
        aiTeam = world.round.rightTeam;
        actionMenu = world.chat.hud.normalMode;
        aiTeam.getRankingRounded();
    }

    int cooldown = 0;
    TaskType type;
    GameWorld world;
    PlayerShip playerTeam;
    PlayerShip aiTeam;

    public boolean update() {
        return isReady();
    }

    public boolean isReady() {
        // A cooldown of -1 means disarmed; otherwise the task is ready once the round's sequence
        // counter reaches it.
        return ((cooldown > -1) && (cooldown <= world.round.sequenceCounter));
    }

    ActionMenu actionMenu;

    enum TaskType {
        ABILITY, SPAWN, ATTACK
    }

}
