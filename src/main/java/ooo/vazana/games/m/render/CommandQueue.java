/*
 * Holds an ordered libGDX Array of unit commands and a float delay that starts at zero.
 */
package ooo.vazana.games.m.render;

import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.action.UnitCommand;

public class CommandQueue {

    public Array<UnitCommand> commands = new Array<UnitCommand>();
    public float delay = 0;
}
