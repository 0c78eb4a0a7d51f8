package ooo.vazana.games.units;

import ooo.vazana.games.unit.Unit;

/**
 * A unit that can fire
 */
public interface Firer {
    /**
     * Method to be overridden for unit to fire
     */
    public void fire(Unit target);
}
