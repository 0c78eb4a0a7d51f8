/*
 * Builds a size-5 green unit with range 24, cooldown 45, damage 4 and a HealBullet ability,
 * starting in SPAWNING. Its fire only plays the green bullet sound once.
 */
package ooo.vazana.games.units;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.ability.HealBullet;

public class GreenUnit extends Unit implements Firer {
    private GameWorld game;

    public GreenUnit(final GameWorld game, int id, float x, float y,
            boolean isRight) {
        super(game, id, isRight, 5, 5, Type.GREEN, x, y);

        stats.cooldown = 45;
        stats.damage = 4;
        range = 24;
        setBody(
                game.physics.createBody(size / 2, x, y,
                        !isRight && game.context.flipped, this));

        ability = new HealBullet(game, this);
        this.sprite.load(game, "green", 1);
        this.game = game;
        setState(State.SPAWNING);
    }

    @Override
    public void fire(Unit target) {
        game.assets.playSoundOnce("units/greenBullet");
    }

}
