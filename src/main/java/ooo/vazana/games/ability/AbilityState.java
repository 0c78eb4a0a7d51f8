/*
 * Holds an enabled flag, false at first, and its game world.
 */
package ooo.vazana.games.ability;

import ooo.vazana.games.home.GameWorld;

public class AbilityState {
    boolean enabled = false;
    GameWorld game;

    public AbilityState(GameWorld game)
    {
        this.game = game;
    }
}
