/*
 * Holds a unit type and bullet kind with an enabled flag. A disabled ability built with the freeze
 * bullet kind starts frozen, and setType enables it again.
 */
package ooo.vazana.games.stats;

import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.Bullet;

public class Ability {
    public boolean enabled = true;
    public Unit.Type type = null;
    public Bullet.BulletType kind = null;
    public boolean frozen = false;
    
    public Ability(boolean enabled, Unit.Type type, Bullet.BulletType bulletKind) {
        this.enabled = enabled;
        this.type = type;
        this.kind = bulletKind;
        if (!enabled) {
            frozen = bulletKind == Bullet.BulletType.ABILITY_FREEZE;
        }
    }
    
    public void setType(Unit.Type type) {
        enabled = true;
        this.type = type;
    }
}
