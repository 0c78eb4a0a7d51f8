package ooo.vazana.games.unit.config;

import ooo.vazana.games.m.control.BattleRenderer;

/**
 * Unit settings shared by every unit.
 */
public class UnitConfig {
    /**
     * Ticks a hit flare lasts; Unit.takeDamage waits this long (plus 3) before stamping a new hit.
     */
    public static int cooldownTicks = BattleRenderer.fadeTicks;
}
