/*
 * Holds where a bullet spawns relative to its owner unit: side offset in x, front offset in y,
 * plus its type and an index starting at 0.
 */
package ooo.vazana.games.bullet;

import ooo.vazana.games.unit.Unit;

public class BulletSpawn {

    public float x, y;
    public Bullet.BulletType type;
    public Unit owner;
    public int index = 0;

    public BulletSpawn(Unit owner, float side, float front, Bullet.BulletType type) {
        this.x = side;
        this.y = front;
        this.type = type;
        this.owner = owner;
    }
}
