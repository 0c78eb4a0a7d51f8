/*
 * Ties the room backend to a running match. The backend calls the RoomConnection methods, and the
 * session keeps a SessionState, an outbox with its dispatcher, and a ClockSync that reads its
 * frameTag. Inbound packets are decoded and routed by state: to clock sync while SYNCING and to
 * the round once GAME_STARTED. The game loop drives tickClockSync() and flushOutbox(). The
 * frameTag tells the two peers apart; it is 0 by default and becomes 1 once this side starts
 * waiting in a room.
 */
package ooo.vazana.games.session;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.message.Message;
import ooo.vazana.games.g.listeners.GameController;
import ooo.vazana.games.action.UnitCommand;
import ooo.vazana.games.util.Geometry;

public class MultiplayerSession implements RoomConnection {
    private SessionState state;
    /**
     * Written as byte 0 of every outgoing packet; a value of 1 marks the side that runs the clock
     * pings.
     */
    public byte frameTag;
    public MessageQueue outbox;
    public MessageDispatcher dispatcher;
    GameWorld game;
    public ClockSync clockSync;
    /**
     * Set once a started match ends through a leave, so later leave callbacks are not handled
     * twice.
     */
    boolean leftRoom;

    public MultiplayerSession(GameWorld game, ConnectionListener listener)
    {
        this.state = SessionState.INIT;
        this.frameTag = 0;
        this.leftRoom = false;
        this.game = game;
        this.outbox = new MessageQueue(this);
        this.dispatcher = new MessageDispatcher(outbox);
        this.clockSync = new ClockSync(this, game);
        // With no listener given, one from GameController.create() is used; it is handed this
        // session before any other call.
        this.listener = listener != null ? listener : GameController.create();
        this.listener.setSession(this);
        this.game.round.message = "Connecting...";
        // The connect calls run once per assets object, guarded by connectStarted; onBothConnected
        // receives a value from Geometry.randomHex(10).
        if(!game.assets.connectStarted) {
            this.listener.onStartConnecting();
            this.listener.onBothConnected(Geometry.randomHex(10));
            this.game.assets.connectStarted = true;
        }
    }

    @Override
    public void update() {
        if(this.state == SessionState.SYNCING) {
            this.game.context.homeCards.cancelSearch();
        } else if(game.round.state == MatchController.MatchState.STARTED) {
            if(!game.round.paused) {
                game.assets.profile.setOldRanking((int) game.round.rightTeam.getRanking());
            }
        }
    }

    public ConnectionListener listener;

    @Override
    public void onRoomUpdate(int participantCount, boolean isInRoom) {
    }

    @Override
    public void onWaitingStarted(String roomId) {
        // The side that starts waiting becomes the pinger for clock sync.
        this.frameTag = 1;
        this.game.round.message = "WAITING...";
        Geometry.logMessage("onWaitingStarted");
    }

    public void setState(SessionState state) {
        this.state = state;
    }

    public void sendAction( UnitCommand unitCommand , int id )
    {
        Geometry.logMessage("sendingActionToOpponent:"+unitCommand.toString());
        this.dispatcher.dispatch(unitCommand, id);
    }

    @Override
    public void onUserLeftRoom(boolean left) {
        // A leave is handled only while no overlay is showing and no leave has been handled yet.
        // On the syncing screen the search is cancelled; in a started match, a leave with left
        // true times the game out and any other leave ends the round.
        if(!game.context.homeCards.showOverlay && !leftRoom) {
            if(leftRoom) return;
            if(game.context.getScreen() == MainGame.ScreenState.SYNCING) {
                game.context.homeCards.cancelSearch();
            } else if(game.round.state == MatchController.MatchState.STARTED) {
                this.leftRoom = true;
                if( left ) {
                    this.game.onTimeout();
                } else {

                    this.game.endRound();
                }
            }
            Geometry.logMessage("onUserLeftRoom isOpponent:"+left);
        } else  {
            // After an opponent left, a later local leave sets the left team's score to 1 and the
            // right team's to 0.
            if(this.leftRoom && !left) {
                this.game.round.leftTeam.score = 1;
                this.game.round.rightTeam.score = 0;
            }
        }
    }

    @Override
    public void onBytesReceived(byte[] bytes) {
        final MultiplayerSession self = this;
        final Array<Message>  messages;
        if(bytes == null || bytes.length == 0) {
            return;
        }
        final byte tag = bytes[0];
        // packets carrying our own frame tag are our own echoes
        if(tag != this.frameTag)
        {
            messages = this.outbox.parseMessages(bytes);
            for (final Message message : messages) {
            }
        } else {
            return;
        }

        // Packets arriving in INIT or BOTH_CONNECTED are parsed and then dropped. In GAME_STARTED
        // the handling is posted with Gdx.app.postRunnable, so it runs on the libGDX render
        // thread.
        switch (this.state){
            case GAME_STARTED:
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        self.game.round.opponentMessages.handleMessages(messages);
                    }
                });
                break;
            case SYNCING:
                this.clockSync.onMessageReceived(messages);
                break;
        }
    }

    @Override
    public void onGameEnded() {
        // Ends the round only while the match is running, unpaused, and the context is not busy.
        if(game.round.state == MatchController.MatchState.STARTED && !game.round.paused && !this.game.context.busy) {
            this.game.endRound();
        }
    }

    @Override
    public void onRoomError(String errorCode) {
         // Only ROOM_CREATE_ERROR is acted on; other codes are ignored.
         if(errorCode.equals("ROOM_CREATE_ERROR")) {
             Geometry.logMessage("CANT CREATE ROOM!!!!!!!!!!");
             this.game.context.homeCards.cancelSearch();
         }
    }

    @Override
    public String getRoomId() {
        Geometry.logMessage("getRoomId:"+this.game.assets.profile.getRoomId());
        return game.assets.profile.getRoomId();
    }

    @Override
    public void onBothConnected(String mateId) {
        this.state = SessionState.SYNCING;
        Geometry.logMessage("onBothConnected:"+mateId);
    }

    @Override
    public MainGame getGameState() {
        return this.game.context;
    }

    @Override
    public void setRoomId(String roomId) {
        Geometry.logMessage("setRoomId:"+roomId);
        this.game.assets.profile.setRoomId(roomId);
        Geometry.logMessage("getRoomId:"+this.game.assets.profile.getRoomId());
    }

    public void reset() {
        clockSync.reset();
        this.state = SessionState.INIT;
        this.frameTag = 0;
        this.leftRoom = false;
    }

    public void tickClockSync() {
        // Clock sync advances only while SYNCING.
        switch (this.state) {
            case SYNCING:
                clockSync.tick();
                break;
        }
    }

    public void flushOutbox() {
        // On every ninth frame, the notify message is refreshed and the whole queue is sent.
        if(this.outbox.isSyncTick()) {
            this.outbox.addStartTimeMessage(this.game);
            this.listener.sendBytes(this.outbox.toBytes());
        }
    }

    public enum SessionState {
        INIT,
        BOTH_CONNECTED, 
        SYNCING,
        GAME_STARTED
    }
}
