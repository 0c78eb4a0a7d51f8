/*
 * Builds a size-7 purple unit with range 27, damage 6, cooldown 100 and a PointBullet ability,
 * starting in SPAWNING. Its body flag is always false, fire only plays a sound, and onStart defers
 * to Unit.
 */
package ooo.vazana.games.units;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.ability.PointBullet;

public class PurpleUnit extends Unit implements Firer {
    private GameWorld game;

    public PurpleUnit(GameWorld game, int id, float x, float y,
            boolean isRight) {
        super(game, id, isRight, 7, 7, Type.PURPLE, x, y);
        range = 27;
        setBody(game.physics.createBody(size / 2, x, y, false, this));
        ability = new PointBullet(game, this);
        stats.damage = 6;
        stats.cooldown = 100;
        this.sprite.load(game, "purple", 3);
        this.game = game;
        setState(State.SPAWNING);
    }

    @Override
    public void fire(Unit target) {
        game.assets.playSoundOnce("units/purpleBullet");
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
