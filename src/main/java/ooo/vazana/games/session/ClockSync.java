/*
 * Estimates the offset between this device's clock and the opponent's, then agrees on a shared
 * match start. The side whose frameTag is 1 drives everything from tick(): it waits, sends a
 * series of timed pings, keeps the fastest echoed round trip, then repeatedly proposes a start two
 * seconds ahead. The other side answers from onMessageReceived by echoing each ping and confirming
 * the start. Each send replaces the session outbox and pushes its bytes through the listener, and
 * both sides copy the opponent's ranking, avatar and card levels from the pings they receive.
 */
package ooo.vazana.games.session;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

import ooo.vazana.games.stats.UpgradeCard;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.message.Message;
import ooo.vazana.games.message.TimedFileMessage;
import ooo.vazana.games.message.TimeMessage;
import ooo.vazana.games.util.Geometry;

public class ClockSync {
    private ClockState state;
    int tickCount;
    /**
     * Pings the frameTag 1 side sends before it stops and waits for late echoes.
     */
    private int maxPings;
    MultiplayerSession session;
    int syncAttempts;
    int retries;
    /**
     * Local clock minus the estimated opponent clock in milliseconds, taken from the fastest round
     * trip so far.
     */
    long deltaBetweenClocks;
    /**
     * Fastest round trip in milliseconds; -1 means no echo has matched yet.
     */
    long fastestInterval;
    int pongsReceived;
    long localStartTime;
    long startTime;
    boolean startNegotiated;
    /**
     * Send time of each ping keyed by its tick id, so an echo can be matched to its ping.
     */
    IntMap<Long> pingTimes;
    int pingCount;
    GameWorld game;

    public ClockSync( MultiplayerSession session, GameWorld game)
    {
        this.state = ClockState.INIT;
        this.tickCount = 0;
        this.maxPings = 15;
        this.session = session;
        this.syncAttempts = 0;
        this.retries = 0;
        this.deltaBetweenClocks = 0;
        this.fastestInterval = -1;
        this.pongsReceived = 0;
        this.localStartTime = 0;
        this.startTime = 0;
        this.startNegotiated = false;
        this.pingTimes = new IntMap<Long>();
        this.pingCount = 0;
        this.game = game;
        reset();
    }

    /**
     * Reads the left team's card level for a color to send in pings; a missing card gives 1, and
     * levels above 127 wrap when cast to byte.
     */
    public byte getColorValue(String color) {
        UpgradeCard card = this.game.round.leftTeam.deck.findCard(color);
        if(card != null) {
            return (byte)card.getLevel();
        }
        return 1;
    }

    /**
     * The fid is parsed from the profile text and is 0 when that text is null; Long.parseLong
     * throws NumberFormatException on non-numeric text. The time is this device's clock at
     * creation.
     */
    public TimedFileMessage createSyncMessage( int actionId) {
        String fidText = this.game.assets.profile.getFid();
        long fid =  fidText != null ? Long.parseLong(fidText) : 0 ;
        return new TimedFileMessage(actionId, System.currentTimeMillis() , fid, (int)this.game.round.leftTeam.getRanking(), this.session.frameTag,
                getColorValue("green"), getColorValue("blue"), getColorValue("purple"), getColorValue("red"), getColorValue("orange"), getColorValue("yellow"));
    }

    public void reset() {
        this.state = ClockState.INIT;
        this.tickCount = 0;
        this.pingTimes = new IntMap<Long>();
        this.pingCount = 0;
        this.syncAttempts = 0;
        this.retries = 0;
        this.deltaBetweenClocks = 0;
        this.fastestInterval = -1;
        this.pongsReceived = 0;
        this.localStartTime = 0;
        this.startTime = 0;
        this.startNegotiated = false;
    }

    /**
     * Writes the agreed instant into the round and moves to START_GAME, where tick() does nothing
     * more.
     */
    public void setStartGameTime(long startTime) {
        Geometry.logMessage("setStartGameTime:" + startTime);
        this.session.game.round.startTime = startTime;
        this.state = ClockState.START_GAME;
    }

    /**
     * Only the first message is read; ping and start sends clear the outbox first, so their
     * packets carry just that message.
     */
    public void onMessageReceived(Array<Message> messages) {
        if(messages.size > 0) {
            final Message message = messages.get(0);
            Geometry.logMessage("MESSAGE RECEIVED:"+ message.toString());
            if (message.type == 1) {
                TimedFileMessage timedMessage = (TimedFileMessage) message;
                MatchController round = this.game.round;
                // The opponent's ranking and fid are taken only while the right team value is
                // still 0, so later pings don't overwrite them.
                if(round.rightTeam.getRanking() == 0) {
                    round.rightTeam.setRanking(timedMessage.ranking);
                    if(timedMessage.fid > 0) {
                        round.rightTeam.loadAvatar(Long.toString(timedMessage.fid));
                        this.game.context.homeCards.startCountdown(60);
                    } else {
                        this.game.context.homeCards.showWaitingForOpponent();
                    }
                }
                setColor("green" , timedMessage.greenLevel);
                setColor("blue" , timedMessage.blueLevel);
                setColor("purple" , timedMessage.purpleLevel);
                setColor("red" , timedMessage.redLevel);
                setColor("orange" , timedMessage.orangeLevel);
                setColor("yellow" , timedMessage.yellowLevel);
                if(this.session.frameTag == 1) {
                    // round trip of the echoed ping; the fastest one gives the best clock estimate
                    Long pingTimeLong = pingTimes.get(timedMessage.tick);
                    if (pingTimeLong != null) {
                        long pingTime = System.currentTimeMillis() - pingTimeLong;
                        if (pingTime < fastestInterval || fastestInterval == -1) {
                            // Example: a ping sent at 1000 comes back at 1100 stamped 5050 by the
                            // opponent. The round trip is 100, so the opponent's clock is taken as
                            // 5100 now, and the delta becomes 1100 - 5100 = -4000.
                            long localStart = timedMessage.time + (pingTime / 2);
                            deltaBetweenClocks = System.currentTimeMillis() - localStart;
                            fastestInterval = pingTime;
                        }
                    }
                    Geometry.logMessage("@@@@fastestInterval:"+fastestInterval+" deltaBetweenClocks:"+deltaBetweenClocks);

                } else {
                    // The frameTag 0 side echoes with the same tick so the pinger can find its
                    // send time; the echo's time is this side's own clock.
                    sendSyncPing(timedMessage.tick);
                }

            } else if ( message.type == 2) {
                TimeMessage messageTime = (TimeMessage)message;
                if(this.session.frameTag == 0)
                {
                    // A proposed start is refused with error 2 only when it differs from the
                    // stored start and already lies in the past; otherwise it is stored and
                    // confirmed back.
                    if(this.session.game.round.startTime != messageTime.time && messageTime.time < System.currentTimeMillis()) {
                        onConnectionError(2);
                    } else {
                        setStartGameTime(messageTime.time);
                        sendStartGame(messageTime.tick);
                    }
                } else {
                    startNegotiated = true;
                    if(this.session.game.round.startTime != startTime && startTime < System.currentTimeMillis()) {
                        onConnectionError(3);
                    } else {
                        setStartGameTime(startTime);
                    }
                }
            }
        }
    }

    public void setColor(String color, byte flag) {
        UpgradeCard card = this.game.round.rightTeam.deck.findCard(color);
        if(card != null) {
            card.setLevel(flag);
        }
    }

    public TimeMessage createPongMessage(int actionId) {
        return new TimeMessage(actionId, localStartTime);
    }

    public void startSyncClocks() {
        this.state = ClockState.PINGING;
        Geometry.logMessage("startSyncClocks");
        this.syncAttempts = 0;
        this.fastestInterval = -1;
        this.pongsReceived = 0;
        this.startNegotiated  = false;
    }

    /**
     * Only the frameTag 1 side advances phases. Example: INIT switches to PINGING at tick 10, and
     * pings go out at ticks 18, 27 and so on up to 144, which makes 15 pings. At tick 153 the
     * count is full, the state becomes WAITING_FOR_ALL_PINGS and the counter restarts; 24 ticks
     * later the result is judged.
     */
    public void tick() {
        this.tickCount++;
        if(this.session.frameTag == 1) {
            switch (this.state) {
                case WAITING_FOR_ALL_PINGS:
                    if (this.tickCount == 24) {
                        Geometry.logMessage("fastestInterval:"+fastestInterval+" deltaBetweenClocks:"+deltaBetweenClocks);
                        // If no echo matched, or the best round trip is above 300 ms, sync aborts
                        // with error 1.
                        if (fastestInterval == -1 || fastestInterval > 300) {
                            onConnectionError(1);
                        } else {
                            this.state = ClockState.NEGOTIATE_START_GAME;
                            // Both values name the same moment two seconds from now, and
                            // localStartTime converts it to the opponent's clock by subtracting
                            // the delta. With a delta of -4000 and now at 1200, localStartTime is
                            // 7200 and startTime is 3200.
                            localStartTime = (System.currentTimeMillis() - deltaBetweenClocks) + 2000;
                            startTime = System.currentTimeMillis() + 2000;
                        }
                    }
                    break;
                case INIT:
                    if (this.tickCount == 10) {
                        startSyncClocks();
                    }
                    break;
                case NEGOTIATE_START_GAME:
                    // The proposal is resent every third tick until a confirming reply moves the
                    // state to START_GAME.
                    if (this.tickCount % 3 == 0) {
                        sendStartGame(this.tickCount);
                    }
                    break;
                case PINGING:
                    if (this.tickCount % 9 == 0) {
                        if (pingCount < maxPings) {
                            sendSyncPing(this.tickCount);
                        } else {
                            this.state = ClockState.WAITING_FOR_ALL_PINGS;
                            this.tickCount = 0;
                        }
                    }
                    break;
                case START_GAME:
                    break;
            }
        }
    }

    /**
     * Nothing is sent once the match has started. Only the frameTag 1 side records the send time
     * and counts the ping.
     */
    public void sendSyncPing(int counter) {
        if(this.session.game.round.state == MatchController.MatchState.STARTED) return;
        TimedFileMessage syncMessage = createSyncMessage(counter);
        this.session.outbox.add(syncMessage, true);
        if(this.session.frameTag == 1) {
            this.pingTimes.put(syncMessage.tick, new Long(syncMessage.time));
            this.pingCount++;
        }
        this.session.listener.sendBytes(this.session.outbox.toBytes());
    }

    public void sendStartGame(int counter) {
        if(this.session.game.round.state == MatchController.MatchState.STARTED) return;
        this.session.outbox.add(createPongMessage(counter), true );
        this.session.listener.sendBytes(this.session.outbox.toBytes());
    }

    public void onConnectionError(int type) {
        Geometry.logMessage("Connection Error: "+ type);
        this.game.context.homeCards.cancelSearch();
    }

    public enum ClockState {
        INIT,
        PINGING,
        WAITING_FOR_ALL_PINGS,
        NEGOTIATE_START_GAME,
        START_GAME
    }
}
