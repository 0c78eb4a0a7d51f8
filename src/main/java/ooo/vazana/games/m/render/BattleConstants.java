/*
 * Mutable per-instance defaults for combat values, plus tick counters and a live-bullet flag that
 * start at zero and false.
 */
package ooo.vazana.games.m.render;

public class BattleConstants {
    public int cooldown = 60;
    public int spawnDelay = 20;
    public int startTick = 0;
    public int endTick = 0;
    public float minRange = 5f;
    public float midRange = 3f;
    public float maxRange = 5f;
    public float attackRange = 10f;
    public float damage = 0f;
    public int armor = 0;
    public int cost = 0;

    public boolean hasLiveBullet = false;
}
