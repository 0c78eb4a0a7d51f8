/*
 * Frame template for menu screens: render draws MainGame's background, then ends the batch so
 * lights render outside it. It then reopens the batch to run update under the world camera and
 * draw under the HUD camera, while subclasses override load, update and draw.
 */
package ooo.vazana.games.home;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import ooo.vazana.games.GameMain;

public class BaseScreen {

    public MainGame game;

    public GameMain app;

    public SpriteBatch batch;

    public BaseScreen(MainGame game) {
        this.game = game;
        this.app = game.game;
        batch = app.getBatch();
    }

    public void load() {

    }

    public void update() {

    }

    public void draw() {

    }


    public void render(float delta) {
        game.drawBackground(delta);
        game.flushBatch();
        game.playScreen.physics.renderLights(true);
        batch.begin();
        game.applyWorldCamera();
        update();

        game.applyHudCamera();
        draw();
        if (game.input.actors.size > 0) {
            game.input.update(delta, batch);
        }
        batch.end();

    }
}
