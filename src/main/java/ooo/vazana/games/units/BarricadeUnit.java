/*
 * A 12-by-12 flying barricade with 100 health; its constructor overwrites the class-wide static
 * sightRange with half its size plus one.
 */
package ooo.vazana.games.units;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;

public class BarricadeUnit extends Unit {
    public static float sightRange = 8;

    public BarricadeUnit(GameWorld game, int id, float x, float y,
            boolean isRight) {
        super(game, id, isRight, 12, 12, Type.MIDDLE_BARACADE, x, y);
        flying = true;
        sightRange = (size / 2 + 1);
        health = 100;
    }
}
