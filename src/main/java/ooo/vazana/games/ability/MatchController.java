package ooo.vazana.games.ability;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.a.e;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Timer;

import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.actions.Target;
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
     * Shared tick counter, bumped once per STARTED update and reset to 1 on start and on the end
     * screen; commands are stamped with it.
     */
    public static int sequenceCounter = 1;
    public MatchState state = MatchState.INIT;
    float accumulator = 0;

    public long startTime = 0;
    /**
     * Three minutes at 60 ticks per second, which is 10800 ticks.
     */
    public long fullDuration = 60 * 60 * 3;
    public long remainingTime = fullDuration;
    public String message = "";

    private int sequence = 3;
    public float tickDistance = 0;
    public boolean paused = false;
    int selectionCounter = 1;
    String log = "";
    GameWorld game;
    n batch;

    public PlayerShip leftTeam;
    public PlayerShip rightTeam;
    public OpponentMessageHandler abilityControl;
    e input;

    public BarricadeUnit hud;
    public c_2 priceSpawnFont;
    public c_2 priceSpawnAddSubFont;
    public c_2 smallRedFont;
    public c_2 fightersCountRedFont;
    public c_2 fightersCountFont;
    public c_2 minerCountFont;
    public c_2 harvestedFont;
    public c_2 player1ScoreFont;
    public c_2 player2ScoreFont;
    public c_2 durationFont;
    public c_2 clockFont;
    public c_2 clockLastFont;


    /**
     * Moves from INIT to STARTED in startMatch, then to FINISHED in endMatch.
     */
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
        this.leftTeam = new PlayerShip(game, false, game.assets.settings.getScale());
        this.rightTeam = new PlayerShip(game, true, 0);
        boolean isFirstFrame = paused;

            if (game.assets.effects.current != null)
            {
                leftTeam.effect = game.assets.effects.current;
            }
            else if (game.assets.settings.getAnimation() != null)
            {
                game.assets.effects.apply(leftTeam);
            }

            if(game.context.practiceMode)
                rightTeam.setRanking(1);



        abilityControl = new OpponentMessageHandler(game);

        this.input = game.assets.getInput();

        Color.valueOf("#DC143C");

        hud = new BarricadeUnit(game, 0, 27, 48, false);

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.b("fonts/AnjaElianeaccent002.ttf"));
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
        this.player1ScoreFont.f().a(1);
        this.player2ScoreFont.f().a(1);

        this.clockFont = game.assets.getFont("fontClock");
        this.clockLastFont = game.assets.getFont("fontClockLast");

        // Starts the match after 0.1 s, but only if paused is still true at that point.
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
     * Returns 1 when the left side leads on tick, 2 when the right side leads, and 3 for a tie;
     * isTied and the winner checks rely on these codes.
     */
    public strictfp int leadingSide()
    {
        if (leftTeam.tick >rightTeam.tick)
            return 1;
        if (rightTeam.tick >leftTeam.tick)
            return 2;
        return 3;
    }

    public strictfp PlayerShip getSide(Unit m)
    {
        return getSide(m.rightSide);
    }

    public strictfp PlayerShip getSide(boolean v1)
    {
        if(v1)
            return rightTeam;
        return leftTeam;
    }

    public strictfp Unit spawnUnit(float x, float y, boolean isRightSide)
    {
        // IDs come from one counter, with right-side units offset by 1000; left IDs stay distinct
        // from right ones only while the counter is below 1000.
        selectionCounter++;
        int actualType = selectionCounter;

        if(isRightSide)
            actualType += 1000;


        Unit spawnedMissile;

        if(isRightSide)
        {
            // Right-side units alternate between GREEN and PURPLE by the parity of the counter.
            Unit.Type type = (selectionCounter % 2 == 0) ? Unit.Type.GREEN : Unit.Type.PURPLE;
            spawnedMissile = rightTeam.limit.spawn(type, actualType, x, y);
            rightTeam.addUnit(spawnedMissile);

            // A new right-side unit targets the last left unit, if there is any.
            if(leftTeam.getUnits().b > 0)
            {
                game.chat.units.assignTarget(spawnedMissile, (Unit)leftTeam.getUnits().c(), sequenceCounter, false);
            }
        }
        else
        {
            spawnedMissile = leftTeam.limit.spawn(Unit.Type.GREEN, actualType, x, y);
            leftTeam.addUnit(spawnedMissile);
        }
        spawnedMissile.health = 100;

        spawnedMissile.setState(Unit.State.IDLE);
        return spawnedMissile;
    }

    /**
     * Looks through live units, then queued spawn requests, then the team's base unit; returns
     * null if none matches.
     */
    public strictfp Unit findUnit(int id, PlayerShip team)
    {
        for(Unit unit : team.getUnits())
        {
            if(unit.id == id){
                return unit;
            }
        }

        for(SpawnPoint sp : team.limit.spawnPoints)
        {
            for (SpawnRequest unit : sp.requests)
            {
                if(unit.unit.id == id)
                    return unit.unit;
            }
        }

        if(team.limit.id == id)
            return team.limit;
        return null;
    }

    public strictfp void update(float delta)
    {
        switch (state)
        {
            case STARTED:

                game.context.clock.tick();
                game.chat.update(delta);

                if(isRunning())
                {
                    game.ui.refresh();
                }

                // Advances once per STARTED update, after the world has updated.
                sequenceCounter++;

                // remainingTime counts down only while game.paused is set; the match ends when it
                // reaches 0.
                if(game.paused)
                    remainingTime --;

                if (remainingTime <= 0)
                    endMatch();
                break;
            case INIT:
                // Waits until the wall-clock startTime has passed; clearing it afterwards makes
                // the start fire only once.
                if (startTime > 0 && System.currentTimeMillis() >= startTime)
                {

                    game.ui.setSessionState(MultiplayerSession.SessionState.GAME_STARTED);
                    game.context.scene.onGameStarted();
                    startTime = 0;
                }
                else
                    game.ui.showWaiting();
                break;
            case FINISHED:

                if(isRunning()){
                    game.ui.refresh();
                }

                break;
        }
    }

    public strictfp void render(float delta)
    {
        if (state != MatchState.INIT)
        {
            game.renderer.render(delta);
            return;
        }

        if (state == MatchState.INIT)
        {
            game.renderer.renderSpawn(game.round.leftTeam.limit, delta);
            game.renderer.renderSpawn(game.round.rightTeam.limit, delta);
        }
    }

    @Override
    public strictfp void onEventStart(int eventType, String param)
    {
        if(param == null)
            return;

        // These events chain: WAIT_AFTER_FINISH_GAME, then WAIT_FOR_CHEERS at +15 via
        // playFireworks, then WAIT_FOR_FIREWORKS at +60, with WAIT_ROTATE_SHINE scheduled at +250.
        if(param.equals("WAIT_ROTATE_SHINE"))
        {
            game.context.setScreen(MainGame.ScreenState.END_PLAYING);
            game.context.scene.stopPlaying();
            sequenceCounter = 1;

            game.ui.scoreboard.reset();
            game.ui.showResults();

            game.context.scene.showEndScreen();
        }

        if(param.equals("WAIT_FOR_FIREWORKS"))
        {
            game.context.scene.fireworks.setActive(true);
            game.context.scene.fireworks.elapsed = 0 ;
            game.context.scene.shine.elapsed = 0;
        }


        if(param.equals("WAIT_FOR_CHEERS"))
        {

            game.assets.playSound("game/applause");
            game.context.scheduler.schedule((Target)null, 60,  this, "WAIT_FOR_FIREWORKS");
        }

        if(param.equals("WAIT_AFTER_FINISH_GAME"))
        {


             resetHud(game.round.leftTeam);
            playFireworks();
            killAllUnits(leftTeam);
            killAllUnits(rightTeam);

            boolean isPlayer1Winner = false;
            boolean isPlayer2Winner = false;

            // On a tie, both score fonts pulse.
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
                 game.context.scheduler.schedulePulse(null,
                         this,
                                 "SCORE_JUMP_PLAYER1",
                         game.round.player1ScoreFont,
                         1.5f,
                         0.05f,
                         1);

            if(isPlayer2Winner)
                game.context.scheduler.schedulePulse(null,
                        this,
                        "SCORE_JUMP_PLAYER2",
                        game.round.player2ScoreFont,
                        1.5f,
                        0.05f,
                        1);

            game.context.scheduler.schedule((Target)null, 250,  this, "WAIT_ROTATE_SHINE");
        }
    }

    @Override
    public strictfp void onEventEnd(int eventType, String param)
    {

    }

    /**
     * Always removes index 0 until the team is empty, so removal never shifts a live index. The
     * base unit goes last.
     */
    public strictfp void killAllUnits(PlayerShip left)
    {
        Geometry.log("KILL ALL UNITS:" + left.name);
        while (left.getUnits().b > 0)
        {
            Unit unit = (Unit) left.getUnits().a(0);

            left.removeUnit(unit);
            left.killUnit(unit, false);
            }
        left.removeUnit(left.limit);
        left.killUnit(left.limit, false);
    }

    public strictfp void resetHud(PlayerShip leftTeam)
    {
        game.hud.panel.draw();
    }

    /**
     * Steps one tick of movement at a fixed 1/60 s. Right-side units are mirrored before and after
     * the step so both sides compute the same way.
     */
    public strictfp void updateAbilities(Unit m)
    {
        if (m.moving){
            float distFromTarget = m.getSpeed();
            Vector2 pos = m.drawPosition.copy();
            Vector2 target = m.targetPosition;

            if(m.rightSide){
                pos = Geometry.mirror(m.drawPosition);
                target = Geometry.mirror(m.targetPosition);
            }
            Vector2 next = Geometry.moveTowards(pos, target, distFromTarget, 0.016666668f);

            if(m.rightSide){
                next = Geometry.mirror(next);
            }

            // Rounded to 4 decimals so both peers keep identical positions, e.g. 1.234567 becomes
            // 1.2346.
            next.x = Geometry.roundTo(next.x, 10000);
            next.y = Geometry.roundTo(next.y, 10000);

            m.drawPosition = next.copy();

            // STOP JUMPING
             if(m.jumping && game.chat.overlap.hasReached(m, target)){
                Geometry.log("STOP2 AT GAME MANAGER");
                m.setFrozen(false);
                m.setPosition(target.x, target.y);
             }
        }
    }

    public strictfp boolean isTied()
    {
            return leadingSide() == 3;
    }

    public strictfp void celebrateUnits(PlayerShip team)
    {
        for(int i = 0 ; i < team.getUnits().b ; i++)
        {
            Unit monster = (Unit) team.getUnits().a(i);
            monster.selectable= false;
            float celebrateSpeed = 0.15f;
            game.context.scheduler.animate(monster, null, null, null, monster.getScale(),  monster.getScale() * 1.5f, monster.getScale(), true, celebrateSpeed, null, -1);
        }
    }

    public strictfp boolean isGoalReached()
    {
        // A side reaching exactly 3 ticks counts as the goal; higher values do not match.
        return (leftTeam.tick == 3 || rightTeam.tick == 3);
    }

    public strictfp void freezeUnits(PlayerShip right)
    {
        for(int i = 0 ; i < right.getUnits().b ; i++)
        {
            Unit unit = (Unit) right.getUnits().a(i);
            unit.setFrozen(true);
            unit.selectable = false;
            }
    }

    public strictfp boolean isSideTwoWinning()
    {
        return leadingSide() == 2;
    }

    public strictfp void logUnits(PlayerShip left)
    {
        for(Unit u : left.getUnits())
        {
            updateAbilities(u);

            log += "###" + u.id + ":" +
                    u.steering.commands.b + ":" + u.health;
        }
    }

    public strictfp boolean isSideOneWinning()
    {
            return leadingSide() == 1;
    }

    public strictfp void endMatch()
    {
        game.assets.settings.setMusicTrack(0);
        game.assets.stopAll();
        game.chat.launcher.setPaused(true);
        state = MatchState.FINISHED;

        game.context.clock.stop(false, false);
        // Ticks to wait before the finish event: 60 normally, 150 when a goal triggered the
        // explosion.
        float waitAfterFinished = 60;
        game.chat.stop();

        if(isGoalReached())
        {
            game.assets.playSound("game/sourceExplosion");
            if(isSideOneWinning())
            {
                game.opponent.explode(rightTeam.limit);
            }
            else
            {
                game.opponent.explode(leftTeam.limit);
            }
            waitAfterFinished = 150;
        }
        game.context.scheduler.schedule((Target)null, (int) waitAfterFinished,  this, "WAIT_AFTER_FINISH_GAME");

        // The scheduler is cleared right after the finish event was scheduled.
        game.context.scheduler.clear();
        game.context.scene.onMatchFinished();
        // hide last monster
        leftTeam.body.setAlpha(0);
        rightTeam.body.setAlpha(0);
        game.context.scene.showGameOver();

        game.assets.playSound("game/applause2");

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
            game.assets.playSound("game/drawScore");
        }


            freezeUnits(leftTeam);
        freezeUnits(rightTeam);

        if(rightTeam.tick ==3)
            leftTeam.releaseTarget(leftTeam.limit);

        if(leftTeam.tick ==3)
            rightTeam.releaseTarget(rightTeam.limit);


        // Assumes the left base has at least 4 spawn points.
        if(leftTeam.limit.spawnPoints.a(3).slot.occupant != null)
            leftTeam.releaseTarget(leftTeam.limit.spawnPoints.a(3));

        if(game.context.practiceMode)
        {
            // release current missile
            if( leftTeam.getShots().b> 0)
                leftTeam.releaseTarget((Unit) leftTeam.getShots().c());

            game.assets.settings.setMusicEnabled(true);
            game.context.practiceMode = false;
        }

        game.renderer.setSelectedUnit(null);

        game.chat.mover.paths.clear();
    }

    public strictfp void playFireworks()
    {
        if(isSideOneWinning())
            onRoundStart(game.round.leftTeam, 24f);
        else
        {
            if(isSideTwoWinning())
                onRoundStart(game.round.rightTeam, 24f);
        }
        game.context.scene.showWinner();
    }

    public strictfp int nextSequence()
    {
        return ++sequence;
    }


    /**
     * The winning side and delay are not used; this only schedules the cheers 15 ticks ahead.
     */
    public strictfp void onRoundStart(PlayerShip winingSide, float delay)
    {
        game.context.scheduler.schedule((Target)null, 15,  this, "WAIT_FOR_CHEERS");
    }

    public strictfp void startMatch()
    {
        game.ui.lobby.close();

        // Resets the counters that both peers must start from together.
        sequenceCounter = 1;

        Vector2 a = new Vector2(10, 10);
        Vector2 b = new Vector2(10, 20);
        // Step count over a fixed 10-unit vertical move, rounded to 6 decimals so it is
        // device-independent.
        float leftShopIndex = game.chat.overlap.countSteps(a, b, 1, Display.density * 8);

        float px = 1000000;
        tickDistance = Geometry.roundTo(leftShopIndex, (int) px);

        Geometry.log("STARTED AT: " + System.currentTimeMillis() + " TICK_DISTANCE:" + tickDistance);

        game.chat.spawner.reset();
        game.chat.overlap.reset();

        game.renderer.init();

        Message.counter = 1;
        state = MatchState.STARTED;
        leftTeam.start();
        rightTeam.start();

        // Practice runs for 1080000 ticks instead of the normal 10800.
        remainingTime = (!game.context.practiceMode) ? fullDuration : 1080000L;
        game.context.clock.start();
    }

    /**
     * The local player's units are logged first; the other side's units come next, each entry as
     * ###id:commands:health. Logging also advances movement through updateAbilities.
     */
    public strictfp void logSummary()
    {
        // Log all stats
        log = "";
        PlayerShip right;
        if(game.ui.playerIndex == 1)
        {
            logUnits(leftTeam);
            right = rightTeam;
        }
        else
        {
            logUnits(rightTeam);
            right = leftTeam;
        }

        logUnits(right);
        if(!log.equals(""))
            Geometry.log(log);
    }

    public strictfp boolean isRunning() {
        return ! paused;
    }
}
