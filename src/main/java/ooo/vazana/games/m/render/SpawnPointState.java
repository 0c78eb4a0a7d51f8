/*
 * Mutable state for a spawn point: position, target, angle and speed. reset zeroes them and sets
 * both indices to -1, and the constructor calls it.
 */
package ooo.vazana.games.m.render;

import ooo.vazana.games.util.Vector2;

public class SpawnPointState {

    public Vector2 position = new Vector2();
    public Vector2 target = new Vector2();
    public float angle;
    public float speed;
    public int targetIndex;
    public int unitIndex;

    public SpawnPointState() {
        reset();
    }

    public void reset() {
        position.set(0, 0);
        target.set(0, 0);
        angle = 0;
        speed = 0;
        targetIndex = -1;
        unitIndex = -1;
    }
}
