/*
 * Runs one battle screen: the constructor builds the physics world, creates the per-round objects
 * through reset() and then opens the multiplayer session. Each frame, update() first calls
 * advance(), which runs fixed physics and round steps and sets started from canEndRound(). It then
 * applies the offline idle rules or the online sync, and draws the world, the lights and the HUD
 * in one sprite batch. Timeouts and leaving are routed through onTimeout(), endRound() and
 * notifyLeftRoom(), which show a blinking marker through the input queue.
 */
package ooo.vazana.games.home;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import ooo.vazana.games.GameMain;
import ooo.vazana.games.ability.HitEffectManager;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.ability.PhysicsWorld;
import ooo.vazana.games.ability.PlayerShip;
import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.lobby.SpawnPoint;
import ooo.vazana.games.session.ConnectionListener;
import ooo.vazana.games.session.MultiplayerSession;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.m.control.BattleRenderer;
import ooo.vazana.games.m.control.Chat;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class GameWorld implements EventListener {

    public static String lastMessage = "";
    public MatchController round;
    public static int MAX_UPDATES = 80;
    public int frameCount = 0;
    public BattleRenderer renderer;
    public Chat chat;
    public HitEffectManager hitEffects;
    public boolean finished = false;
    public boolean started = false;
    /**
     * Fraction of a fixed step left in the accumulator after stepping, from 0 up to just under 1.
     */
    public float interpolation;
    public MultiplayerSession session;
    public MainGame context;
    /**
     * Set by onTimeout() and cleared by reset(); while true, canEndRound() returns false offline.
     */
    boolean ending = false;
    public boolean fastMode = false;
    /**
     * Makes the switch into fast mode in update() happen once per round.
     */
    boolean fastMusicPlayed = false;
    /**
     * Counts update calls while the network is reported unavailable; endRound() fires when it
     * reaches exactly 270.
     */
    int fastCounter = 0;
    /**
     * Counts consecutive offline update calls during which canEndRound() held the battle; it is
     * cleared whenever started is false.
     */
    public int idleCounter = 0;
    SpriteBatch batch;
    public GameMain assets;
    public PhysicsWorld physics;
    /**
     * Seconds of frame time not yet consumed by fixed steps, never above 7/60.
     */
    float accumulator;

    public GameWorld(final MainGame game, ConnectionListener listener) {
        this.batch = game.getBatch();
        this.assets = game.game;
        this.context = game;
        physics = new PhysicsWorld(this);
        // reset() runs before the session exists, so nothing it builds can rely on session.
        reset();
        session = new MultiplayerSession(this, listener);
    }

    // Fixed 60 Hz steps, with the pending time capped at seven steps
    strictfp private boolean advance(float dt) {
        // The tutorial holds the battle still while its hand waits for a tap.
        if (context.tutorial.isFrozen()) {
            return false;
        }
        accumulator += dt;
        // A long frame cannot trigger a burst of catch-up steps: dt 0.5 clamps the pending time to
        // 7/60 s, so at most seven steps run.
        if (accumulator > 7.0f / 60f) {
            accumulator = 7.0f / 60f;
        }
        boolean stepped = false;
        while (accumulator >= 1.0f / 60.f) {
            // When canEndRound() reports true, stepping stops and the remaining time stays in the
            // accumulator for the next call.
            started = canEndRound();
            if (started) {
                return stepped;
            }
            // Both teams' positions are restored through the renderer before every physics step.
            renderer.restorePositions(round.leftTeam);
            renderer.restorePositions(round.rightTeam);
            physics.world.step(1.0f / 60.f, 6, 2);
            round.logSummary();
            round.update(1.0f / 60.f);
            accumulator -= 1.0f / 60.f;
            stepped = true;
        }
        // For example, 0.01 s left over gives 0.01 / 0.01667 = 0.6.
        interpolation = accumulator / (1.0f / 60.0f);
        return stepped;
    }

    strictfp public void reset() {
        // Each call rebuilds the renderer, chat, hit effects and round, so references held to the
        // old ones go stale; the physics world is reset before any of them is built.
        frameCount = 0;
        fastMode = false;
        fastMusicPlayed = false;
        physics.resetWorld();
        renderer = new BattleRenderer(this);
        chat = new Chat(this);
        hitEffects = new HitEffectManager(this);
        round = new MatchController(this);
        ending = false;
        fastCounter = 0;
    }



    strictfp public void update(float dt) {
        frameCount++;
        // advance() also refreshes started, which the branches below read.
        boolean stepped = advance(dt);
        if (!started) {
            idleCounter = 0;
        } else if (!context.online && round.state == MatchController.MatchState.STARTED) {
            idleCounter++;
            if (assets.screenListener == null || assets.screenListener.isNetworkAvailable()) {
                if (idleCounter >= 300) {
                    if (MatchController.sequenceCounter < 300) {
                        round.endMatch();
                    } else {
                        session.onUserLeftRoom(true);
                    }

                }
            } else {
                // Without a network this path ends the round after 270 calls instead; the equality
                // test makes endRound() fire once rather than on every later call.
                fastCounter++;
                if (fastCounter == 270) {
                    endRound();
                }
            }
            // A zero dt freezes the animations drawn below for this held frame.
            dt = 0;
            session.flushOutbox();
        } else if (context.online) {
            context.connection.sync();
        }
        {
            context.drawBackground(dt);
            round.render(dt);
            context.flushBatch();
            physics.renderLights(stepped);
            context.touchController.update();
            // Links are drawn only for ready left-team spawn points, and only when the first
            // selected chat item is a spawn point.
            if (chat.selected.size > 0 && chat.selected.get(0).type == Unit.Type.SPAWN_POINT) {
                for (SpawnPoint spawnPoint : round.leftTeam.source.spawnPoints) {
                    if (spawnPoint.ready) {
                        spawnPoint.drawLink();
                    }
                }
            }
            batch.begin();
            // At sequence counter 36 the round switches into fast mode once: the input queue is
            // cleared, a label is queued and the music starts.
            if (MatchController.sequenceCounter >= 36 && !fastMusicPlayed) {
                fastMode = true;
                context.input.clear();
                fastMusicPlayed = true;
                context.input.addLabel("game/movefast",
                        30, null, null);
                assets.playMusic("audio/game/playmusic.wav");
                // The clear above drops every wait, so the tutorial's first match wait starts here.
                if (context.firstLaunch) {
                    context.tutorial.scheduleMenuButton();
                }
            }
            chat.hud.renderOverlay(batch, dt);
            if (round.state == MatchController.MatchState.FINISHED) {
                context.homeCards.drawFireworks(dt);
                context.applyHudCamera();
                context.homeCards.drawScores();
                context.applyWorldCamera();
                context.homeCards.drawOverlays(dt);
            }
            // Offline, non-spectating input is updated here, before the HUD; online or spectating
            // input is handled further down instead.
            if (context.input.actors.size > 0 && !(context.online || context.spectating)) {
                context.input.update(dt, batch);
            }
            // Fast mode adds the HUD frame and the normal labels, plus the connection overlay when
            // online.
            if (fastMode) {
                chat.hud.renderFrame(batch, dt);
                context.applyHudCamera();
                hitEffects.render(batch, dt);
                chat.hud.renderHud(batch);
                chat.hud.renderNormalLabelsIfActive(batch);
                if (context.online) {
                    context.connection.draw(batch);
                }
            } else {
                context.applyHudCamera();
                hitEffects.render(batch, dt);
                chat.hud.renderHud(batch);
            }
            if (context.firstLaunch) {
                context.tutorial.drawHint(batch);
            }
            // Online or spectating input is drawn under the world camera, and the HUD is drawn
            // again on top of it.
            if (context.input.actors.size > 0 && (context.online || context.spectating)) {
                context.applyWorldCamera();
                context.input.update(dt, batch);
                context.applyHudCamera();
                chat.hud.renderHud(batch);
            }
            batch.end();
        }
    }

    @Override
    strictfp public void onEventStart(int id, String data) {
        // This event key is ignored; ME_LEFT_ROOM, the key queued by notifyLeftRoom(false), is
        // only logged.
        if (data.equals("WAIT_FOR_GAME_MUSIC")) {
            return;
        }
        if (data.equals("ME_LEFT_ROOM")) {
            Geometry.logMessage("ME LEFT ROOM!!!");
        }
    }

    /**
     * Runs the arc animations toward the card on the opposite side of the ship's owner. For a
     * left-side ship, the start point is switched to the right team's source unit.
     */
    strictfp public void playArcEffect(PlayerShip ship, MovableSprite sprite, String effectKey) {
        if (context.online) {
            context.connection.prepareEffect();
        }
        Vector2 me = round.leftTeam.source.position;
        Vector2 enemy = round.rightTeam.source.position;
        Vector2 pushShipTo = new Vector2(6, 93);
        Vector2 pushShipFrom = new Vector2(6, 93);
        // The score font defaults to player 1; a right-side ship switches it to player 2.
        com.badlogic.gdx.graphics.g2d.BitmapFont pointFont = round.player1ScoreFont;
        MovableSprite card;
        if (ship.isRight) {
            card = chat.hud.sourceHealthRight;
        } else {
            card = chat.hud.sourceHealthLeft;
        }
        if (ship.isRight) {
            pointFont = round.player2ScoreFont;
        } else {
            me = enemy;
        }
        Vector2 opponentCard = new Vector2(card.position.x, card.position.y);
        // All five animations share the ARC_MOVE or ARC_MIN key built with effectKey, so the move,
        // blink and score counter belong to one group and the counter label and slide to another.
        context.input.addBlink(sprite, sprite, ship, "ARC_MOVE" + effectKey, me.copy(), 30, 5);
        context.input.addMove(sprite, ship, "ARC_MOVE" + effectKey, me, opponentCard, 40.0f);
        context.input.addScoreCounter(sprite, ship, "ARC_MOVE" + effectKey, pointFont, 1.5f, 0.1f, 0);
        context.input.addCounterLabel(sprite, 30, ship, "ARC_MIN" + effectKey);
        context.input.addSlide(sprite, sprite, ship, "ARC_MIN" + effectKey, 6, 14, false, 0.3f);
    }

    /**
     * true means the opponent left, so the marker starts at the right team's source unit. false marks
     * the local player at the left source unit.
     */
    strictfp public void notifyLeftRoom(boolean opponentLeft) {
        Vector2 pos;
        String key;
        if (opponentLeft) {
            pos = round.rightTeam.source.position;
            key = "OPPENENT_LEFT_ROOM";
        } else {
            pos = round.leftTeam.source.position;
            key = "ME_LEFT_ROOM";
        }
        // This object is passed along with the key, whose ME_LEFT_ROOM value matches the check in
        // onEventStart().
        context.input.addBlink(chat.hud.wifi, chat.hud.wifi, this, key, pos, 300, 10);
    }

    strictfp public void release() {
        // Only an offline, unpaused round with a listener attached resets the session and asks for
        // a new quick game.
        if (session.listener != null && !round.paused) {
            if (!context.online) {
                session.reset();
                session.listener.retryQuickGame();
            }
        }

    }

    @Override
    public void onEventEnd(int id, String data) {

    }


    /**
     * Online, this defers to the connection. Offline, it needs a started, unpaused round, no
     * active AI opponent, no ending in progress, and a sequence counter more than 24 past latestSeq.
     * For example, latestSeq 10 needs a counter of 35 or more.
     */
    strictfp public boolean canEndRound() {
        if (context.online) {
            return context.connection.isWaiting();
        }
        if (round.state == MatchController.MatchState.STARTED && !round.paused) {
            if (context.aiController.isActive()) {
                return false;
            }
            // ending keeps this false once onTimeout() has run.
            return round.opponentMessages.latestSeq + 24 < MatchController.sequenceCounter
                    && !ending;
        }
        return false;
    }

    strictfp public void onTimeout() {
        // ending is set before the disconnect request so that canEndRound() stops holding an
        // offline battle.
        ending = true;
        session.listener.requestDisconnect();
        //To clarify my opponent left
        notifyLeftRoom(true);
    }

    strictfp public void endRound() {
        // This only acts while the round is STARTED: the local player is marked as leaving and the
        // right team gains a point before the match ends.
        if (round.state == MatchController.MatchState.STARTED) {
            notifyLeftRoom(false);
            round.rightTeam.score++;
            round.endMatch();
        }
    }
}
