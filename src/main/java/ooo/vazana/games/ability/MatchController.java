/*
 * Runs one match from countdown to results. update moves through INIT, STARTED and FINISHED: INIT
 * waits for startTime, STARTED ticks the AI and game logic, advances sequenceCounter and counts
 * down remainingTime, and endMatch switches to FINISHED. Results then play out as a chain of
 * counter labels whose names come back through onEventStart: WAIT_AFTER_FINISH_GAME clears units
 * and animates scores, WAIT_FOR_CHEERS and WAIT_FOR_FIREWORKS run the celebration, and
 * WAIT_ROTATE_SHINE resets the session and shows the END_PLAYING screen. Every score comparison
 * goes through leadingSide.
 */
package ooo.vazana.games.ability;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Timer;

import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.display.Display;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.lobby.SpawnPoint;
import ooo.vazana.games.lobby.SpawnRequest;
import ooo.vazana.games.session.MultiplayerSession;
import ooo.vazana.games.message.Message;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.units.BarricadeUnit;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class MatchController implements EventListener
{
    /**
     * Static, so shared by every controller; reset to 1 by startMatch and after the results,
     * incremented once per STARTED update, and used to stamp commands.
     */
    public static int sequenceCounter = 1;
    public MatchState state = MatchState.INIT;
    float accumulator = 0;

    public long startTime = 0;
    /**
     * 60 * 60 * 3 = 10800 ticks, the normal length copied into remainingTime by startMatch.
     */
    public long fullDuration = 60 * 60 * 3;
    public long remainingTime = fullDuration;
    public String message = "";

    /**
     * Starts at 3, so the first nextSequence call returns 4.
     */
    private int sequence = 3;
    public float tickDistance = 0;
    public boolean paused = false;
    public int skipTicks = 0;
    /**
     * Incremented before each spawn, so the first spawned unit gets id 2.
     */
    int idCounter = 1;
    String log = "";
    GameWorld game;
    SpriteBatch batch;

    /**
     * The left team carries the local profile's ranking; the right team starts at 0 and is set to
     * 1 on a first launch.
     */
    public PlayerShip leftTeam;
    public PlayerShip rightTeam;
    public OpponentMessageHandler opponentMessages;
    public java.util.ArrayList<SpawnPoint> fighters = new java.util.ArrayList<SpawnPoint>();
    AssetManager assetManager;

    public BarricadeUnit barricade;
    public BitmapFont priceSpawnFont;
    public BitmapFont priceSpawnAddSubFont;
    public BitmapFont smallRedFont;
    public BitmapFont fightersCountRedFont;
    public BitmapFont fightersCountFont;
    public BitmapFont minerCountFont;
    public BitmapFont harvestedFont;
    public BitmapFont player1ScoreFont;
    public BitmapFont player2ScoreFont;
    public BitmapFont durationFont;
    public BitmapFont clockFont;
    public BitmapFont clockLastFont;


    public strictfp enum MatchState
    {
        INIT,
        STARTED,
        FINISHED
    }

    public MatchController(final GameWorld game)
    {
        this.game = game;
        this.batch = game.assets.getBatch();
        this.leftTeam = new PlayerShip(game, false, game.assets.profile.getRanking());
        this.rightTeam = new PlayerShip(game, true, 0);

            // Uses an avatar already loaded if there is one, otherwise starts loading it when the
            // profile has an id.
            if (game.assets.facebookAvatar.avatarSprite != null)
            {
                leftTeam.avatar = game.assets.facebookAvatar.avatarSprite;
            }
            else if (game.assets.profile.getFid() != null)
            {
                game.assets.facebookAvatar.loadAvatar(leftTeam, game.assets.profile.getFid());
            }

            if(game.context.firstLaunch)
                rightTeam.setRanking(1);



        opponentMessages = new OpponentMessageHandler(game);

        this.assetManager = game.assets.getAssets();

        Color.valueOf("#DC143C");

        barricade = new BarricadeUnit(game, 0, 27, 48, false);

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/AnjaElianeaccent002.ttf"));
        generator.dispose();
        this.priceSpawnFont = game.assets.getFont("fontPriceSpawn");
        this.priceSpawnAddSubFont = game.assets.getFont("fontPriceSpawnAddSub");
        this.smallRedFont = game.assets.getFont("fontSmallRed");
        this.fightersCountRedFont = game.assets.getFont("fontFightersCountRed");
        this.fightersCountFont = game.assets.getFont("fontFightersCount");
        this.minerCountFont = game.assets.getFont("fontMinerCount");
        this.harvestedFont = game.assets.getFont("fontHarvested");
        this.player1ScoreFont = game.assets.getFont("fontPlayer1Score");
        this.player2ScoreFont = game.assets.getFont("fontPlayer2Score");
        this.durationFont = game.assets.getFont("fontDuration");
        this.player1ScoreFont.getData().setScale(1);
        this.player2ScoreFont.getData().setScale(1);

        this.clockFont = game.assets.getFont("fontClock");
        this.clockLastFont = game.assets.getFont("fontClockLast");

        // After 0.1 seconds, starts the match only if paused is set at that moment.
        Timer.schedule(new Timer.Task()
        {
            @Override
            public void run()
            {
                if (paused)
                    startMatch();
            }
        }, 0.1f);
    }


    /**
     * Returns 1 when the left side leads on score, 2 when the right side leads, and 3 for a tie;
     * isTied and the winner checks rely on these codes.
     */
    public strictfp int leadingSide()
    {
        if (leftTeam.score >rightTeam.score)
            return 1;
        if (rightTeam.score >leftTeam.score)
            return 2;
        return 3;
    }

    /**
     * Enemy units belong to the right team, own units to the left.
     */
    public strictfp PlayerShip getSide(Unit unit)
    {
        return getSide(unit.enemy);
    }

    public strictfp PlayerShip getSide(boolean isRight)
    {
        if(isRight)
            return rightTeam;
        return leftTeam;
    }

    public strictfp Unit spawnUnit(float x, float y, boolean isRightSide)
    {
        // Right-side ids add 1000, so with idCounter at 5 a right unit gets id 1005 and a left
        // unit gets 5.
        idCounter++;
        int unitId = idCounter;

        if(isRightSide)
            unitId += 1000;


        Unit spawnedUnit;

        if(isRightSide)
        {
            // Right spawns alternate GREEN on even counters and PURPLE on odd; left spawns are
            // GREEN.
            Unit.Type type = (idCounter % 2 == 0) ? Unit.Type.GREEN : Unit.Type.PURPLE;
            spawnedUnit = rightTeam.source.createUnit(type, unitId, x, y);
            rightTeam.addUnit(spawnedUnit);

            // A new right unit is sent after the last unit in the left team, when there is one.
            if(leftTeam.getUnits().size > 0)
            {
                game.chat.units.issueCommand(spawnedUnit, leftTeam.getUnits().peek(), sequenceCounter, false);
            }
        }
        else
        {
            spawnedUnit = leftTeam.source.createUnit(Unit.Type.GREEN, unitId, x, y);
            leftTeam.addUnit(spawnedUnit);
        }
        // Every spawn starts at 100 health in IDLE, whichever side it joins.
        spawnedUnit.health = 100;

        spawnedUnit.setState(Unit.State.IDLE);
        return spawnedUnit;
    }

    /**
     * Searches the team's live units, then units still queued at its spawn points, then the team's
     * source; returns null when none matches. Only the given team is searched.
     */
    public strictfp Unit findUnit(int id, PlayerShip team)
    {
        for(Unit unit : team.getUnits())
        {
            if(unit.unitId == id){
                return unit;
            }
        }

        for(SpawnPoint sp : team.source.spawnPoints)
        {
            for (SpawnRequest unit : sp.queue)
            {
                if(unit.unit.unitId == id)
                    return unit.unit;
            }
        }

        if(team.source.unitId == id)
            return team.source;
        return null;
    }

    public strictfp void update(float delta)
    {
        switch (state)
        {
            case STARTED:

                game.context.aiController.tick();
                game.chat.update(delta);

                // Outgoing messages are flushed only while not paused, both here and in FINISHED.
                if(isRunning())
                {
                    game.session.flushOutbox();
                }

                sequenceCounter++;

                // remainingTime counts down only while game.fastMode is set; the match ends when it
                // reaches 0.
                if(game.fastMode)
                    remainingTime --;

                if (remainingTime <= 0)
                    endMatch();
                break;
            case INIT:
                // Once the scheduled start time passes, the session and home cards start and
                // startTime is cleared so this runs once; a startTime of 0 never triggers it.
                // Until then each update ticks clock sync.
                if (startTime > 0 && System.currentTimeMillis() >= startTime)
                {

                    game.session.setState(MultiplayerSession.SessionState.GAME_STARTED);
                    game.context.homeCards.startGame();
                    startTime = 0;
                }
                else
                    game.session.tickClockSync();
                break;
            case FINISHED:

                if(isRunning()){
                    game.session.flushOutbox();
                }

                break;
        }
    }

    public strictfp void render(float delta)
    {
        // Before the match starts only the two towers animate; afterwards the full renderer draws.
        if (state != MatchState.INIT)
        {
            game.renderer.render(delta);
            return;
        }

        if (state == MatchState.INIT)
        {
            game.renderer.updateTower(game.round.leftTeam.source, delta);
            game.renderer.updateTower(game.round.rightTeam.source, delta);
        }
    }

    @Override
    public strictfp void onEventStart(int eventType, String param)
    {
        // Names arrive from counter labels this class schedules; a null name is ignored.
        if(param == null)
            return;

        if(param.equals("WAIT_ROTATE_SHINE"))
        {
            game.context.setScreen(MainGame.ScreenState.END_PLAYING);
            game.context.homeCards.stopRound();
            // sequenceCounter and the session are reset here, after the results.
            sequenceCounter = 1;

            game.session.clockSync.reset();
            game.session.reset();

            game.context.homeCards.endMatch();
        }

        if(param.equals("WAIT_FOR_FIREWORKS"))
        {
            game.context.homeCards.fireworksLeft.setVisible(true);
            game.context.homeCards.fireworksLeft.stateTime = 0 ;
            game.context.homeCards.fireworksRight.stateTime = 0;
        }


        if(param.equals("WAIT_FOR_CHEERS"))
        {

            game.assets.playSoundOnce("game/applause");
            // After a count of 60, WAIT_FOR_FIREWORKS comes back to this method.
            game.context.input.addCounterLabel(null, 60,  this, "WAIT_FOR_FIREWORKS");
        }

        if(param.equals("WAIT_AFTER_FINISH_GAME"))
        {


             resetHud(game.round.leftTeam);
            playFireworks();
            // Every unit and both sources are killed before the scores animate.
            killAllUnits(leftTeam);
            killAllUnits(rightTeam);

            boolean isPlayer1Winner = false;
            boolean isPlayer2Winner = false;

            // A tie animates both scores; otherwise only the leader's.
            if(isTied())
            {
                isPlayer1Winner = true;
                isPlayer2Winner = true;
            }
            else if(isSideOneWinning())
                isPlayer1Winner = true;
            else
                isPlayer2Winner = true;

             if(isPlayer1Winner)
                 game.context.input.addScoreCounter(null,
                         this,
                                 "SCORE_JUMP_PLAYER1",
                         game.round.player1ScoreFont,
                         1.5f,
                         0.05f,
                         1);

            if(isPlayer2Winner)
                game.context.input.addScoreCounter(null,
                        this,
                        "SCORE_JUMP_PLAYER2",
                        game.round.player2ScoreFont,
                        1.5f,
                        0.05f,
                        1);

            // After a count of 250, WAIT_ROTATE_SHINE ends the results.
            game.context.input.addCounterLabel(null, 250,  this, "WAIT_ROTATE_SHINE");
        }
    }

    @Override
    public strictfp void onEventEnd(int eventType, String param)
    {

    }

    /**
     * Takes the first unit each pass until the list is empty, then kills and removes the team's
     * source last.
     */
    public strictfp void killAllUnits(PlayerShip team)
    {
        Geometry.logMessage("KILL ALL UNITS:" + team.isRight);
        while (team.getUnits().size > 0)
        {
            Unit unit = team.getUnits().get(0);

            team.killUnit(unit);
            team.removeUnit(unit, false);
            }
        team.killUnit(team.source);
        team.removeUnit(team.source, false);
    }

    public strictfp void resetHud(PlayerShip leftTeam)
    {
        game.context.input.slideOut();
    }

    public strictfp void stepMovement(Unit unit)
    {
        // Enemy units move in mirrored coordinates: position and target are mirrored, stepped with
        // a 1/60 time step, then mirrored back, so both sides step the same way.
        if (unit.moving){
            float speed = unit.getScaledSpeed();
            Vector2 pos = unit.reversePosition.copy();
            Vector2 target = unit.target;

            if(unit.enemy){
                pos = Geometry.mirrorPoint(unit.reversePosition);
                target = Geometry.mirrorPoint(unit.target);
            }
            Vector2 next = Geometry.moveTowardClamped(pos, target, speed, 0.016666668f);

            if(unit.enemy){
                next = Geometry.mirrorPoint(next);
                // target returns to its unmirrored value, so the arrival check below compares in
                // real coordinates.
                target = unit.target;
            }

            next.x = Geometry.roundTo(next.x, 10000);
            next.y = Geometry.roundTo(next.y, 10000);

            unit.reversePosition = next.copy();

            // STOP JUMPING
             if(unit.flying && game.chat.moves.isAt(unit, target)){
                Geometry.logMessage("STOP2 AT GAME MANAGER");
                unit.paused = false;
                unit.setPosition(target.x, target.y);
             }
        }
    }

    public strictfp boolean isTied()
    {
            return leadingSide() == 3;
    }

    public strictfp void celebrateUnits(PlayerShip team)
    {
        // Each unit becomes unselectable and oscillates between its x and 1.5 times that x, at
        // speed 0.15.
        for(int i = 0 ; i < team.getUnits().size ; i++)
        {
            Unit monster = team.getUnits().get(i);
            monster.selectable= false;
            float celebrateSpeed = 0.15f;
            game.context.input.addOscillate(monster, null, null, null, monster.getX(),  monster.getX() * 1.5f, monster.getX(), true, celebrateSpeed, null, -1);
        }
    }

    public strictfp boolean isGoalReached()
    {
        // A side reaching a score of exactly 3 counts as the goal; higher values do not match.
        return (leftTeam.score == 3 || rightTeam.score == 3);
    }

    /**
     * Pauses every unit of the team and blocks its selection.
     */
    public strictfp void freezeUnits(PlayerShip team)
    {
        for(int i = 0 ; i < team.getUnits().size ; i++)
        {
            Unit unit = team.getUnits().get(i);
            unit.paused = true;
            unit.selectable = false;
            }
    }

    public strictfp boolean isSideTwoWinning()
    {
        return leadingSide() == 2;
    }

    /**
     * Entries accumulate in log until logSummary clears it.
     */
    public strictfp void logUnits(PlayerShip team)
    {
        for(Unit u : team.getUnits())
        {
            stepMovement(u);

            log += "###" + u.unitId + ":" +
                    u.steering.commands.size + ":" + u.health;
        }
    }

    public strictfp boolean isSideOneWinning()
    {
            return leadingSide() == 1;
    }

    public strictfp void endMatch()
    {
        // Music, bullets, AI and chat stop before the scores are read below.
        game.assets.profile.setOldRanking(0);
        game.assets.stopMusic();
        game.chat.bullets.setPaused(true);
        state = MatchState.FINISHED;

        game.context.aiController.start(false, false);
        // Delay before WAIT_AFTER_FINISH_GAME: 60 normally, 150 when a side reached the goal and a
        // source explosion plays.
        float waitAfterFinished = 60;
        game.chat.stop();

        // The hit effect goes on the loser's source: the right source when the left leads,
        // otherwise the left one, which includes a tie at 3.
        if(isGoalReached())
        {
            game.assets.playSoundOnce("game/sourceExplosion");
            if(isSideOneWinning())
            {
                game.hitEffects.spawnHitEffect(rightTeam.source);
            }
            else
            {
                game.hitEffects.spawnHitEffect(leftTeam.source);
            }
            waitAfterFinished = 150;
        }
        game.context.input.clear();
        game.context.input.addCounterLabel(null, (int) waitAfterFinished,  this, "WAIT_AFTER_FINISH_GAME");

        game.context.homeCards.applyScoreChange();
        // hide last monster
        leftTeam.body.setAlpha(0);
        rightTeam.body.setAlpha(0);
        game.context.homeCards.startOpponentRound();

        game.assets.playSoundOnce("game/applause2");

        // Only a leading side celebrates; a tie plays the draw sound instead.
        if(isSideOneWinning())
        {
            celebrateUnits(leftTeam);
        }
        else if(isSideTwoWinning())
        {
            celebrateUnits(rightTeam);
        }
        else if(isTied())
        {
            game.assets.playSoundOnce("game/drawScore");
        }


            freezeUnits(leftTeam);
        freezeUnits(rightTeam);

        // A side at 3 removes the light from the other side's source.
        if(rightTeam.score ==3)
            leftTeam.removeLight(leftTeam.source);

        if(leftTeam.score ==3)
            rightTeam.removeLight(rightTeam.source);


        // Reads index 3 of the left team's spawn points; its light is removed only when that point
        // is assigned.
        if(leftTeam.source.spawnPoints.get(3).assigned != null)
            leftTeam.removeLight(leftTeam.source.spawnPoints.get(3));

        // The first launch ends here: the tutorial is marked done and firstLaunch cleared, so
        // later matches use fullDuration.
        if(game.context.firstLaunch)
        {
            // remove the last miner's light
            if( leftTeam.getMiners().size> 0)
                leftTeam.removeLight(leftTeam.getMiners().peek());

            game.assets.profile.setTutorial(true);
            game.context.firstLaunch = false;
        }

        game.renderer.setSelectedUnit(null);

        game.chat.mover.clearUnits();
    }

    public strictfp void playFireworks()
    {
        // Cheers are scheduled only for a leader; a tie goes straight to showWinner.
        if(isSideOneWinning())
            scheduleCheers(game.round.leftTeam, 24f);
        else
        {
            if(isSideTwoWinning())
                scheduleCheers(game.round.rightTeam, 24f);
        }
        game.context.homeCards.showWinner();
    }

    public strictfp int nextSequence()
    {
        // Pre-increments, so each call returns a new value one higher than the last.
        return ++sequence;
    }


    public strictfp void scheduleCheers(PlayerShip winingSide, float delay)
    {
        game.context.input.addCounterLabel(null, 15,  this, "WAIT_FOR_CHEERS");
    }

    public strictfp void startMatch()
    {
        // Pending outgoing messages and both counters are reset before the state turns STARTED.
        game.session.outbox.clear();

        sequenceCounter = 1;

        Vector2 a = new Vector2(10, 10);
        Vector2 b = new Vector2(10, 20);
        // tickDistance comes from reachError on two fixed points ten apart vertically, with
        // Display.zoom * 8 as the last argument, rounded through roundTo.
        float steps = game.chat.moves.reachError(a, b, 1, Display.zoom * 8);

        tickDistance = Geometry.roundTo(steps, 1000000);

        Geometry.logMessage("STARTED AT: " + System.currentTimeMillis() + " TICK_DISTANCE:" + tickDistance);

        game.chat.unitQueue.clear();
        game.chat.tracker.overlaps.clear();

        game.renderer.init();
        game.chat.hud.initModes();

        Message.messageCounter = 1;
        state = MatchState.STARTED;
        leftTeam.updateState();
        leftTeam.addStartingMiners();
        rightTeam.updateState();
        rightTeam.addStartingMiners();

        // A first launch gets 1080000 ticks instead of fullDuration.
        remainingTime = (!game.context.firstLaunch) ? fullDuration : 1080000L;
        game.context.aiController.createTasks();
    }

    /**
     * The local player's units are logged first; the other side's units come next, each entry as
     * ###id:commands:health. Logging also advances movement through stepMovement.
     */
    public strictfp void logSummary()
    {
        // Log all stats
        log = "";
        PlayerShip other;
        // frameTag 1 logs the left team first, any other value the right.
        if(game.session.frameTag == 1)
        {
            logUnits(leftTeam);
            other = rightTeam;
        }
        else
        {
            logUnits(rightTeam);
            other = leftTeam;
        }

        logUnits(other);
        if(!log.equals(""))
            Geometry.logMessage(log);
    }

    /**
     * True whenever paused is false; update uses it to gate outbox flushing.
     */
    public strictfp boolean isRunning() {
        return ! paused;
    }
}
