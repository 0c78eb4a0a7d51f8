/*
 * Top-level screen that owns the game's subsystems, two fit viewports and the shared batch. It
 * passes each render call to the play world, home screen, shop or cards screen according to its
 * ScreenState. The constructor builds everything and installs a gesture detector over the touch
 * controller. On a first launch, when saved progress is 0, it routes touch to the tutorial and
 * gives the left team 2 points. drawBackground clears the screen, begins the batch and draws the
 * background; callers end it with flushBatch and switch projections with applyWorldCamera and
 * applyHudCamera.
 */
package ooo.vazana.games.home;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;

import ooo.vazana.games.GameMain;
import ooo.vazana.games.actions.ActionManager;
import ooo.vazana.games.sprite.AnimatedSprite;
import ooo.vazana.games.stats.Chest;

public class MainGame implements Screen {


    public GameMain game;
    /**
     * Starts at HOME. setScreen is its only writer, and it also polls whenever HOME is entered.
     */
    private ScreenState state = ScreenState.HOME;
    public boolean firstLaunch = false;
    public ActionManager input;
    public boolean loaded = false;
    // Nothing sets these; they keep their defaults.
    public boolean online = false, spectating = false, hudHidden = false, flipped = false, busy = false;
    public Connection connection = null;
    public Chest chest;
    public GameWorld playScreen;
    public HomeScreen homeCards;
    public ooo.vazana.games.ability.TutorialManager tutorial;
    SpriteBatch batch;
    public ooo.vazana.games.ability.UnitInputHandler unitInput;
    public ooo.vazana.games.ai.AiController aiController;
    public ShopScreen shopScreen;
    public ooo.vazana.games.sprite.MovableSprite map = null;
    public OrthographicCamera worldCamera;
    public com.badlogic.gdx.utils.viewport.FitViewport worldViewport;
    private OrthographicCamera hudCamera;
    public com.badlogic.gdx.utils.viewport.FitViewport hudViewport;
    public AnimatedSprite background;
    public ooo.vazana.games.m.control.SelectionInput touchController;
    public CardsScreen cardsScreen;
    public ooo.vazana.games.g.http.PollingClient pollingClient;

    @Override
    public void show() {

    }

    public MainGame(GameMain game) {
        this.game = game;
        this.firstLaunch = game.profile.getProgress() == 0;
        this.input = new ActionManager(this);
        // The batch comes from GameMain and is the same one BaseScreen screens draw with.
        this.batch = game.getBatch();
        this.chest = new Chest(this);
        // AI tasks read game.playScreen in their constructors, so createTasks works only once this
        // is set.
        this.playScreen = new GameWorld(this, game.connectionListener);
        this.homeCards = new HomeScreen(this);
        this.tutorial = new ooo.vazana.games.ability.TutorialManager(this);
        this.unitInput = new ooo.vazana.games.ability.UnitInputHandler(this);
        this.aiController = new ooo.vazana.games.ai.AiController(this);
        this.shopScreen = new ShopScreen(this);

        worldCamera = new OrthographicCamera();
        worldViewport = new com.badlogic.gdx.utils.viewport.FitViewport(54.0f, 96.0f, worldCamera);
        worldViewport.apply();
        worldCamera.position.set(27.0f, 48.0f, 0);
        worldCamera.update();


        hudCamera = new OrthographicCamera();
        hudViewport = new com.badlogic.gdx.utils.viewport.FitViewport(540.0f, 960.0f, hudCamera);
        hudViewport.apply();
        hudCamera.position.set(270.0f, 480.0f, 0);
        hudCamera.update();

        // The map sprite spans the full 54 by 96 world.
        map = new ooo.vazana.games.sprite.MovableSprite(game.getGeneralRegion("map"),  54.0f,  96.0f, 1);

        Animation animation = game.getAnimation("atlases/background.atlas", "bg0", 90, 0.40000004f);
        background = new AnimatedSprite(animation,  54.0f, 14,  1);
        // Ping-pong looping plays the frames forward and then backward, repeatedly.
        background.animation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        touchController = new ooo.vazana.games.m.control.SelectionInput(this, homeCards);
        if (firstLaunch) {
            touchController.setZone(tutorial);
            tutorial.setStep(ooo.vazana.games.ability.TutorialManager.Step.GLOBES_CLICK);
            playScreen.round.leftTeam.setPoints(2);
        }
        GestureDetector gestureDetector = new GestureDetector(touchController);
        gestureDetector.setTapCountInterval(0.5f);

        // Tap slop scales with screen height, for example about 106.7 pixels on a 1920-pixel-tall
        // screen.
        gestureDetector.setTapSquareSize(Gdx.graphics.getHeight() / 18.0f);
        Gdx.input.setInputProcessor(gestureDetector);
        homeCards.applyPendingResult();
        cardsScreen = new CardsScreen(this);
        pollingClient = new ooo.vazana.games.g.http.PollingClient(this);
        // setScreen(HOME) calls pollingClient.poll(), so pollingClient must be constructed before
        // this call.
        setScreen(ScreenState.HOME);

    }

    public void setScreen(ScreenState screenState) {
        if (screenState == ScreenState.HOME) {
            pollingClient.poll();
        }
        this.state = screenState;
    }

    public com.badlogic.gdx.graphics.g2d.SpriteBatch getBatch() {
        return batch;
    }

    public ScreenState getScreen() {
        return this.state;
    }

    @Override
    public void render(float delta) {
        // The six states from HOME to END_PLAYING all share the home screen's updateGame.
        switch (this.state) {
            case PLAYING:
                playScreen.update(delta);
                break;
            case HOME:
            case SEARCHING:
            case FOUND:
            case SYNCING:
            case BEFORE_PLAYING:
            case END_PLAYING:
                homeCards.updateGame(delta);
                break;
            case SHOP_SCREEN:
                shopScreen.render(delta);
                break;
            case CARDS_SCREEN:
                cardsScreen.render(delta);
        }
    }


    @Override
    public void resize(int w, int h) {
        worldViewport.update(w, h);
        worldViewport.getCamera().position.set(worldViewport.getCamera().viewportWidth / 2, worldViewport.getCamera().viewportHeight / 2, 0);
        hudViewport.update(w, h);
        hudViewport.getCamera().position.set(hudViewport.getCamera().viewportWidth / 2, hudViewport.getCamera().viewportHeight / 2, 0);
        // The light renderer gets the same letterboxed area as the world viewport. A 1200 by 1920
        // window fits 54 by 96 as 1080 by 1920, so bx is 60, by is 0 and the lights use 60, 0,
        // 1080, 1920.
        int bx= worldViewport.getScreenX();
        int by = worldViewport.getScreenY();
        playScreen.physics.rayHandler.useCustomViewport(bx, by, w - 2*bx, h - 2*by);
    }

    /**
     * Leaves the batch begun under the world camera, so the caller must end it, as
     * BaseScreen.render does with flushBatch.
     */
    public void drawBackground(float delta) {
        Gdx.gl.glClearColor(0.012f, 0.004f, 0.000f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(worldCamera.combined);
        batch.begin();


        // The same animated strip is drawn at the top and again, rotated 180 degrees, at the
        // bottom, so rotation is set before each draw.
        background.rotation = 0;
        background.draw(batch, 27.0f, 90, delta);
        background.rotation = 180;
        background.draw(batch, 27.0f, 6, delta);

        map.drawAt(batch, 27.0f, 48.0f);

    }

    public void applyHudCamera() {
        batch.setProjectionMatrix(hudCamera.combined);
    }

    public void applyWorldCamera()  {
        batch.setProjectionMatrix(worldCamera.combined);
    }

    public void flushBatch() {
        batch.end();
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

    public interface Connection {void sync(); void draw(SpriteBatch batch); void prepareEffect(); boolean isWaiting();}

    /**
     * Drives render's dispatch; only PLAYING, SHOP_SCREEN and CARDS_SCREEN have screens of their
     * own.
     */
    public enum ScreenState {HOME, SEARCHING, FOUND, SYNCING, BEFORE_PLAYING, PLAYING, END_PLAYING, SHOP_SCREEN, CARDS_SCREEN};
}
