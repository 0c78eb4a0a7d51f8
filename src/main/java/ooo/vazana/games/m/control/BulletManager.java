/*
 * Owns the list of live bullets: spawnBullet and addBullet put them in, update draws each one, and
 * clearBullets advances them and drops those whose update reports done. Whenever a bullet leaves
 * the list, its shooter's hasLiveBullet flag is cleared and a red shooter replays its shot. The
 * paused flag blocks only clearBullets, so bullets are still drawn while paused.
 */
package ooo.vazana.games.m.control;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.units.RedUnit;
import ooo.vazana.games.bullet.Bullet;
import ooo.vazana.games.bullet.ability.AbilityBullet;
import ooo.vazana.games.towers.BlueTower;
import ooo.vazana.games.towers.GreenTower;
import ooo.vazana.games.towers.LaserTower;
import ooo.vazana.games.towers.PurpleTower;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class BulletManager {
    public Array<Bullet> bullets = new Array<Bullet>();
    GameWorld game;
    boolean paused = false;


    public BulletManager(GameWorld game) {
        this.game = game;
    }

    public void update(float delta) {
        for (Bullet bullet : bullets) {
            bullet.render(game.assets.getBatch(), delta);
        }
    }

    /**
     * Removes every non-ability bullet fired by the given unit, using the iterator so removal is
     * allowed during the walk.
     */
    public void removeBulletsOf(Unit shooter) {
        Iterator<Bullet> loop = bullets.iterator();
        while (loop.hasNext()) {
            Bullet bullet = loop.next();
            if (!(bullet instanceof AbilityBullet)) {
                if (bullet.shooter == shooter) {
                    bullet.shooter.stats.hasLiveBullet = false;
                    loop.remove();
                    if (bullet.shooter.type == Unit.Type.RED) {
                        ((RedUnit) shooter).playShot();
                    }
                }
            }
        }
    }

    public void spawnBullet(Unit shooter, Unit enemy, Vector2 position, Bullet.BulletType kind) {
        Bullet bullet = null;

        // Only the four listed kinds create a bullet; any other kind leaves it null, and nothing
        // is added.
        switch (kind) {
            case RED:
                bullet = new LaserTower(game,shooter,enemy);
                break;
            case GREEN:
                bullet = new GreenTower(game,shooter,enemy);
                break;
            case BLUE:
                bullet = new BlueTower(game,shooter,enemy);
                break;
            case PURPLE:
                bullet = new PurpleTower(game,shooter,enemy);
                break;
        }

        if (bullet != null) {
            addBullet(bullet);
        }
    }

    public void addBullet(Bullet bullet) {
        // Ticks restart at zero whenever a bullet enters the list.
        bullet.ticks = 0;
        bullets.add(bullet);
    }

    /**
     * While paused, clearBullets leaves every bullet where it is.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void clearBullets(boolean all) {
        if (paused) return;
        Iterator<Bullet> loop = bullets.iterator();
        while (loop.hasNext()) {
            Bullet bullet = loop.next();
            // update() runs before the all check, so with all set, every bullet is still updated
            // once before it is removed.
            if (bullet.update() || all) {
                Geometry.logMessage("REMOVE BULLET:" + bullet.kind);
                bullet.shooter.stats.hasLiveBullet = false;
                loop.remove();
                if (bullet.shooter.type == Unit.Type.RED) {
                    ((RedUnit) bullet.shooter).playShot();
                }
            }
        }

    }
}
