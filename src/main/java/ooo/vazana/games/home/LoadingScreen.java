package ooo.vazana.games.home;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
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

/**
 * Loading screen with three pulsing dots, running until assets finish loading and a short delay
 * elapses.
 */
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
    int scoreLabelDelay = 30;
    long frameCount = 0;
    boolean messageShown = false;
    int startFrame = 10;
    boolean finished = false;

    public LoadingScreen(GameMain game, ConnectionListener listener) {
        Geometry.logMessage("SCORE:" + StepCalculator.computeStep(3, 2, 40, 43));
        this.game = game;
        batch = game.getBatch();
        actionManager = new ActionManager(null);
        worldCamera = new OrthographicCamera();
        // World space is 54 by 96 centred at its midpoint; the HUD uses ten times that size.
        worldViewport = new com.badlogic.gdx.utils.c.a_2(54.0f, 96.0f, worldCamera);
        worldViewport.a();
        worldCamera.a.a(27.0f, 48.0f, 0);
        worldCamera.a();


        hudCamera = new OrthographicCamera();
        hudViewport = new com.badlogic.gdx.utils.c.a_2(540.0f, 960.0f, hudCamera);
        hudViewport.a();
        hudCamera.a.a(270.0f, 480.0f, 0);
        hudCamera.a();

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.a(worldCamera.f);
        offset = 0.0f;
        Geometry.logMessage("round:" + Geometry.roundTo(0.44599f, 1000));

        dot1 = new ooo.vazana.games.sprite.AnimatedBar("images/dot1.png", dotWidth, 1);
        dot2 = new ooo.vazana.games.sprite.AnimatedBar("images/dot2.png", dotWidth, 1);
        dot3 = new ooo.vazana.games.sprite.AnimatedBar("images/dot3.png", dotWidth, 1);
        loadingBackground = new ooo.vazana.games.sprite.AnimatedBar("images/loadingbackground.png", 54.0f, 96.0f, 1);
        game.loadAssets();

    }

    public OrthographicCamera worldCamera;

    public com.badlogic.gdx.utils.c.a_2 worldViewport;

    public ActionManager actionManager;

    com.badlogic.gdx.graphics.g2d.n batch;

    ShapeRenderer shapeRenderer;

    @Override
    public void a() {

    }

    @Override
    public void render(float delta) {
        frameCount++;
        clearScreen();
        drawLoading(delta);
        endDraw();
        // Standard alpha blending, GL_BLEND with source-alpha and one-minus-source-alpha.
        Gdx.gl.glEnable(3042);
        Gdx.gl.glBlendFunc(770, 771);
        Gdx.gl.glLineWidth(6);
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.c);
        float offsetValue = offset;
        shapeRenderer.a();
        batch.b();

        batch.a(hudCamera.f);
        batch.c();
    }

    public void drawLoading(float delta) {

        batch.a(worldCamera.f);
        loadingBackground.drawAt(batch, 27.0f, 48.0f);
        actionManager.update(delta, batch);
        // On the first frame all three dots begin fading in.
        if (frameCount == 1) {
            dot1.start(startFrame, 0.0f, 1);
            dot3.start(startFrame, 0.0f, 1);

            dot2.start(startFrame, 0.0f,  1);
        }
        // Staggers the dot oscillations: dotHeight is 2, so dot1Frame is 90 + 45 - 10 = 125 and
        // dot2Frame is 125 + 22 = 147.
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
            String message = game.profile.getFid();
            if (message != null) {
                game.loadingScreen.loadAvatar(null, message);
            }
            messageShown = true;
        }
        if (frameCount >= startFrame) {
            // Once assets are loaded, a 30-frame countdown runs before the session starts and
            // everything fades out.
            if (game.getAssets().a()) {



                scoreLabelDelay--;
                // Starting the session and fading out happen exactly once, when the count first
                // reaches zero.
                if (scoreLabelDelay == 0) {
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
        // After finishing, dots are no longer drawn even while fading.
        if (! finished) {
            if (dot1.scale > 0) dot1.drawAt(batch, 17.0f, 48.0f);
            if (dot2.scale > 0) dot2.drawAt(batch, 37.0f, 48.0f);
            if (dot3.scale > 0) dot3.drawAt(batch, 27.0f, 48.0f);
        }
    }

    public void oscillate(MovableSprite sprite, float min, float max, float time) {
        EffectQueue effect = new EffectQueue(sprite, null, null);
        // A -1 count is passed so the oscillation keeps repeating.
        effect.addEffect(new Oscillate(effect, min, max, -1.0f, false, time, null , -1));
        actionManager.add(effect);
    }

    public void clearScreen() {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
        // 16384 is GL_COLOR_BUFFER_BIT.
        Gdx.gl.glClear(16384);
        batch.a(worldCamera.f);
        batch.b();
    }

    public void endDraw() {
        batch.c();
    }

    private OrthographicCamera hudCamera;

    public com.badlogic.gdx.utils.c.a_2 hudViewport;


    @Override
    public void resize(int w, int h) {
        worldViewport.a(w, h);
        // Recentres the camera on the resized viewport; the HUD viewport below is handled the same
        // way.
        worldViewport.b().a.a(worldViewport.b().j / 2, worldViewport.b().k / 2, 0);
        hudViewport.a(w, h);
        hudViewport.b().a.a(hudViewport.b().j / 2, hudViewport.b().k / 2, 0);
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }
}
