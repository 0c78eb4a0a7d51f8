/*
 * Builds a size-6 blue unit with range 24, cooldown 60, damage 2 and a FreezeBullet ability,
 * starting in SPAWNING. Its fire only plays the blue bullet sound once.
 */
package ooo.vazana.games.units;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.ability.FreezeBullet;

public class BlueUnit extends Unit implements Firer {
    private GameWorld game;

    public BlueUnit(final GameWorld game, int id, float x, float y,
            boolean isRight) {
        super(game, id, isRight, 6, 6, Type.BLUE, x, y);

        stats.cooldown = 60;
        stats.damage = 2;
        range = 24;
        // The body's flag is set only for a left-side unit when the game context is flipped; the
        // radius is half the size.
        setBody(
                game.physics.createBody(size / 2, x, y,
                        !isRight && game.context.flipped, this));

        ability = new FreezeBullet(game, this);
        this.sprite.load(game, "blue", 42);
        this.game = game;
        setState(State.SPAWNING);
    }

    @Override
    public void fire(Unit target) {
        game.assets.playSoundOnce("units/blueBullet");
    }
}
