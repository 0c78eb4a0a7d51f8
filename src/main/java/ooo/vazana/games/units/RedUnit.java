/*
 * Builds a size-8 red unit with range 30, damage 8, zero cooldown and spawn delay and an
 * ElectricityBullet ability. Its shot sound loops, so the id from fire is kept for playShot to
 * stop. The unit is added to the chat unit queue on every stop, and on start only when it is
 * blocked.
 */
package ooo.vazana.games.units;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.ability.ElectricityBullet;

public class RedUnit extends Unit implements Firer {
    long shotSoundId = 0;
    private GameWorld game;

    public RedUnit(GameWorld game, int id, float x, float y, boolean isRight) {
        super(game, id, isRight, 8, 8, Type.RED, x, y);
        range = 30;

        setBody(game.physics.createBody(size / 2, x, y, false, this));

        this.stats.cooldown = 0;
        this.stats.spawnDelay = 0;
        this.stats.damage = 8;

        this.ability = new ElectricityBullet(game, this);
        this.sprite.load(game, "red", 3);

        this.game = game;
        setState(State.SPAWNING);
    }

    /**
     * Stops the loop started by the most recent fire; before any fire the stored id is still 0.
     */
    public void playShot() {
        game.assets.stopSound("units/redBullet", shotSoundId);
    }

    @Override
    public void fire(Unit target) {
        // Each call starts a new loop at volume 0.3 and replaces the stored id, so only the latest
        // loop can be stopped here.
        shotSoundId = game.assets.playSoundLoop("units/redBullet", .3f);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Queued for a re-check only if it is blocked (fighting) when it starts.
        if ( game.chat.isBlocked(this) ) {
            game.chat.unitQueue.add(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        game.chat.unitQueue.add(this);
    }
}
