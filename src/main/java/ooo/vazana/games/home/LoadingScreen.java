/*
 * Startup screen that shows a background and three pulsing dots while assets load, then starts the
 * game session and fades out. The constructor builds its own world (54 by 96) and HUD (540 by 960)
 * fit viewports and begins asset loading. Each render call clears the screen and opens the batch;
 * drawLoading then starts effects on fixed frame numbers and polls loading, and endDraw closes the
 * batch. Thirty frames of completed loading trigger initSession and the reverse fades, after which
 * the dots are no longer drawn.
 */
package ooo.vazana.games.home;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import ooo.vazana.games.GameMain;
import ooo.vazana.games.actions.ActionManager;
import ooo.vazana.games.actions.EffectQueue;
import ooo.vazana.games.actions.Oscillate;
import ooo.vazana.games.ability.StepCalculator;
import ooo.vazana.games.session.ConnectionListener;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.util.Geometry;

public class LoadingScreen implements Screen {

    public ooo.vazana.games.sprite.AnimatedBar dot1 = null;
    public ooo.vazana.games.sprite.AnimatedBar dot2 = null;
    public ooo.vazana.games.sprite.AnimatedBar dot3 = null;
    public ooo.vazana.games.sprite.AnimatedBar loadingBackground = null;
    float dotWidth = 7.0f;
    float dotBottom = -2.0f;
    float dotTop = 9.0f;
    public ooo.vazana.games.GameMain game;
    float offset = 0.0f;
    /**
     * Counts down only on frames where asset loading reports done. Reaching exactly 0 starts the
     * session, and because the value then goes negative, that happens once.
     */
    int sessionStartDelay = 30;
    /**
     * Incremented before drawing, so the first frame is 1.
     */
    long frameCount = 0;
    boolean avatarRequested = false;
    /**
     * Frame at which the avatar is requested and asset polling begins. It is also passed to each
     * dot's start call on frame 1.
     */
    int startFrame = 10;
    boolean finished = false;

    public LoadingScreen(GameMain game, ConnectionListener listener) {
        Geometry.logMessage("SCORE:" + StepCalculator.computeStep(3, 2, 40, 43));
        this.game = game;
        batch = game.getBatch();
        actionManager = new ActionManager(null);
        worldCamera = new OrthographicCamera();
        worldViewport = new com.badlogic.gdx.utils.viewport.FitViewport(54.0f, 96.0f, worldCamera);
        worldViewport.apply();
        // Centring at half the viewport size puts world coordinates 0..54 by 0..96 on screen.
        worldCamera.position.set(27.0f, 48.0f, 0);
        worldCamera.update();


        hudCamera = new OrthographicCamera();
        hudViewport = new com.badlogic.gdx.utils.viewport.FitViewport(540.0f, 960.0f, hudCamera);
        hudViewport.apply();
        hudCamera.position.set(270.0f, 480.0f, 0);
        hudCamera.update();

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(worldCamera.combined);
        offset = 0.0f;
        Geometry.logMessage("round:" + Geometry.roundTo(0.44599f, 1000));

        dot1 = new ooo.vazana.games.sprite.AnimatedBar("images/dot1.png", dotWidth, 1);
        dot2 = new ooo.vazana.games.sprite.AnimatedBar("images/dot2.png", dotWidth, 1);
        dot3 = new ooo.vazana.games.sprite.AnimatedBar("images/dot3.png", dotWidth, 1);
        loadingBackground = new ooo.vazana.games.sprite.AnimatedBar("images/loadingbackground.png", 54.0f, 96.0f, 1);
        // Loading begins here, and drawLoading polls it each frame from startFrame on.
        game.loadAssets();

    }

    public OrthographicCamera worldCamera;

    public com.badlogic.gdx.utils.viewport.FitViewport worldViewport;

    public ActionManager actionManager;

    com.badlogic.gdx.graphics.g2d.SpriteBatch batch;

    ShapeRenderer shapeRenderer;

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        frameCount++;
        clearScreen();
        drawLoading(delta);
        endDraw();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glLineWidth(6);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.end();
        batch.begin();

        batch.setProjectionMatrix(hudCamera.combined);
        batch.end();
    }

    public void drawLoading(float delta) {

        batch.setProjectionMatrix(worldCamera.combined);
        loadingBackground.drawAt(batch, 27.0f, 48.0f);
        // Advances the oscillation effects that oscillate() registers.
        actionManager.update(delta, batch);
        if (frameCount == 1) {
            dot1.start(startFrame, 0.0f, 1);
            dot3.start(startFrame, 0.0f, 1);

            dot2.start(startFrame, 0.0f,  1);
        }
        // With the current fields, dotHeight is 2 and dot1Frame is 90 + 45 - 10 = 125. dot2Frame
        // is 125 + 22.5, truncated to 147. So the left dot starts pulsing at frame 90, the middle
        // one at 125 and the right one at 147.
        float dotHeight = dotTop - dotWidth;
        int dot1Frame = (int)(90 + (dotWidth - dotBottom)/0.2f - (dotHeight / 0.2f));
        int dot2Frame = (int)(dot1Frame + ((dotWidth - dotBottom)/0.2f)/2);
        if (frameCount == 90) {
            oscillate(dot1, dotBottom, dotWidth, 0.2f);
        }
        if (frameCount == dot1Frame) {
            oscillate(dot3, dotBottom, dotWidth, 0.2f);
        }
        if (frameCount == dot2Frame) {
            oscillate(dot2, dotBottom, dotWidth, 0.2f);
        }
        // The saved avatar starts loading once, at the same frame assets start being checked.
        if (frameCount == startFrame) {
            String fid = game.profile.getFid();
            if (fid != null) {
                game.facebookAvatar.loadAvatar(null, fid);
            }
            avatarRequested = true;
        }
        if (frameCount >= startFrame) {
            if (game.getAssets().update()) {



                sessionStartDelay--;
                if (sessionStartDelay == 0) {
                    game.initSession();

                    dot1.startReverse(10, 0.0f,  1);
                    dot2.startReverse(10, 0.0f,  1);
                    dot3.startReverse(10, 0.0f, 1);

                    loadingBackground.startReverse(60, 0.0f,  1);
                    finished = true;
                } else {


                }
            }
        }
        // The dots stop being drawn once the session starts, while the background is still drawn
        // above.
        if (! finished) {
            if (dot1.alpha > 0) dot1.drawAt(batch, 17.0f, 48.0f);
            if (dot2.alpha > 0) dot2.drawAt(batch, 37.0f, 48.0f);
            if (dot3.alpha > 0) dot3.drawAt(batch, 27.0f, 48.0f);
        }
    }

    /**
     * Wraps the sprite in an EffectQueue holding one Oscillate effect between min and max, then
     * hands it to actionManager, which drawLoading updates every frame.
     */
    public void oscillate(MovableSprite sprite, float min, float max, float time) {
        EffectQueue effect = new EffectQueue(sprite, null, null);
        effect.addEffect(new Oscillate(effect, min, max, -1.0f, false, time, null , -1));
        actionManager.add(effect);
    }

    /**
     * Leaves the batch begun under the world camera, so endDraw must close it after drawLoading.
     */
    public void clearScreen() {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(worldCamera.combined);
        batch.begin();
    }

    public void endDraw() {
        batch.end();
    }

    private OrthographicCamera hudCamera;

    public com.badlogic.gdx.utils.viewport.FitViewport hudViewport;


    @Override
    public void resize(int w, int h) {
        worldViewport.update(w, h);
        // Recentring at half the viewport size, such as 27, 48 for the world camera, keeps the
        // view on the same coordinates after a resize.
        worldViewport.getCamera().position.set(worldViewport.getCamera().viewportWidth / 2, worldViewport.getCamera().viewportHeight / 2, 0);
        hudViewport.update(w, h);
        hudViewport.getCamera().position.set(hudViewport.getCamera().viewportWidth / 2, hudViewport.getCamera().viewportHeight / 2, 0);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }
}
