/*
 * Hosts the libGDX game and connects it to real-time multiplayer rooms through a games API client,
 * passing room events and message bytes to a session object. onStart builds and connects the
 * client. onConnected then registers for push and invitations, and accepts any invitation carried
 * in the connection hint. A quick game, a player selection or an accepted invitation each reset
 * the per-room counters and create or join a room, with this activity as every listener. Room
 * callbacks keep the participants list current. Once peers connect, gameStarted opens
 * broadcastMessage, and incoming bytes go straight to the session. setSession must run before room
 * callbacks arrive, since most of them use eventListener without a null check.
 */
package ooo.vazana.games;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.home.ScreenListener;
import ooo.vazana.games.session.ConnectionListener;
import ooo.vazana.games.session.RoomConnection;
import ooo.vazana.games.util.Geometry;

public class AndroidLauncher extends AndroidApplication implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnInvitationReceivedListener,
        com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener, RoomStatusUpdateListener,RoomUpdateListener, ConnectionListener,ScreenListener {


    // A magic number we will use to know that our sign-in attempt succeeded.
    // We use this when we launch the sign in Intent and get it back in onActivityResult.
    private static final int RC_SIGN_IN = 9000;
    /**
     * Both sign-in request codes share one branch in onActivityResult, so a result under either is
     * treated the same.
     */
    private static final int RC_SIGN_IN_AWESOME = 9001;
    /**
     * Request codes for the player selection, invitation inbox and waiting room screens, each
     * matched in onActivityResult.
     */
    final static int RC_SELECT_PLAYERS = 10000;
    final static int RC_INVITATION_INBOX = 10001;
    final static int RC_WAITING_ROOM = 10002;
    // Client used to interact with Google APIs.
    private GoogleApiClient googleApiClient = null;
    private boolean resolvingSignIn = false;
    private boolean signInRequested = false;
    private boolean enabled = true;
    /**
     * Set by onRoomCreated, or by onConnectedToRoom when still null. Cleared by leaveRoomById and
     * onDisconnectedFromRoom. broadcastMessage sends nothing while it is null.
     */
    String roomId = null;
    /**
     * Gates broadcastMessage. setGameStarted sets it, from onPeersConnected or from a waiting room
     * that returns RESULT_OK.
     */
    boolean gameStarted = false;
    /**
     * Participant snapshot from the latest room callback. It is null until the first one, and a
     * callback with a null room keeps the previous list.
     */
    ArrayList<com.google.android.gms.games.multiplayer.Participant> participants = null;
    /**
     * This player's participant id in the current room, resolved in onConnectedToRoom and used to
     * skip this player when sending.
     */
    String myId = null;
    /**
     * The last peer other than myId seen in onPeersConnected. onPeerLeft compares against it to
     * tell whether the opponent left.
     */
    String opponentId = null;
    /**
     * Latest invitation id from onInvitationReceived. A later invitation overwrites it, and it is
     * cleared only when that same invitation is removed.
     */
    String pendingInviteId = null;
    /**
     * Created in onCreate and run as the libGDX application. Its profile also feeds the push
     * registration.
     */
    GameMain gameServices = null;
    /**
     * The session that receives room events and bytes. onStop, onStart and onBackPressed check it
     * for null, but the room callbacks do not.
     */
    RoomConnection eventListener = null;
    /**
     * Set when the sign-in resolution comes back with a result other than RESULT_OK. After that,
     * onStart builds and connects no client, so googleApiClient stays as it was (null if no client
     * was built yet).
     */
    boolean signInCancelled = false;
    boolean roomCreationFailed = false;
    /**
     * Starts at -1, becomes 60 in resetRoomState and 0 in leaveCurrentRoom.
     */
    int countdown = -1;
    int retryCount = 0;


    // Score per participant ID.
    Map<String,Integer> participantScores = new HashMap<String,Integer>();

    /**
     * Cleared together with participantScores each time a room is created or joined.
     */
    Set<String> seenParticipantIds = new HashSet<String>();

    /**
     * Time in milliseconds of the last broadcast that passed the gameStarted and connection
     * checks. It is recorded even if no participant then qualifies to receive.
     */
    long lastSendTime = 0;
    /**
     * Passed to onRoomStatusChanged when the pending invitation is removed. Nothing in this class
     * changes it from -1.
     */
    int errorCode = -1;

    // Creates a room with the players picked in the select players UI.
    private void handleSelectPlayersResult(int response, Intent intent) {
        // Any result other than RESULT_OK, a user cancel included, returns without creating a
        // room.
        if (response != RESULT_OK) {
            Log.w("ButtonClicker2000", "*** select players UI cancelled, " + response);
            return;
        }

        Log.d("ButtonClicker2000", "Select players UI succeeded.");

        // get the invitee list
        ArrayList<String> invitees = intent.getStringArrayListExtra("players");
        // The "players" extra is read as non-null: an intent without it would throw here.
        Log.d("ButtonClicker2000", "Invitee count: " + invitees.size());

        // get the automatch criteria
        Bundle autoMatchCriteria = null;
        int minAutoMatchPlayers = intent.getIntExtra("min_automatch_players", 0);
        int maxAutoMatchPlayers = intent.getIntExtra("max_automatch_players", 0);
        // Criteria are built only if either bound is positive. With min 1 and max 1, one
        // automatched player joins the invitees. With both at 0, the room is invite-only.
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = com.google.android.gms.games.multiplayer.realtime.RoomConfig.createAutoMatchCriteria(
                    minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            Log.d("ButtonClicker2000", "Automatch criteria: " + autoMatchCriteria);
        }

        // create the room
        Log.d("ButtonClicker2000", "Creating room...");
        com.google.android.gms.games.multiplayer.realtime.RoomConfig.Builder rtmConfigBuilder = com.google.android.gms.games.multiplayer.realtime.RoomConfig.builder(this);
        rtmConfigBuilder.addPlayersToInvite(invitees);
        // Messages and status updates come to this activity. Room creation and join results also
        // come here, through builder(this).
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null) {
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }
        // The counters are reset before create, so the callbacks for the new room start from
        // cleared scores and a countdown of 60.
        keepScreenOn();
        resetRoomState();
        com.google.android.gms.games.Games.RealTimeMultiplayer.create(googleApiClient, rtmConfigBuilder.build());
        Log.d("ButtonClicker2000", "Room created, waiting for it to be ready...");
    }

    // Handle the result of the invitation inbox UI, where the player can pick an invitation
    // to accept. We react by accepting the selected invitation, if any.
    private void handleInvitationInboxResult(int response, Intent data) {
        if (response != RESULT_OK) {
            Log.w("ButtonClicker2000", "*** invitation inbox UI cancelled, " + response);
            return;
        }

        Log.d("ButtonClicker2000", "Invitation inbox UI succeeded.");
        // Expects the result extras to hold an "invitation" parcelable. Missing extras would throw
        // before acceptInvitation runs.
        com.google.android.gms.games.multiplayer.Invitation inv = (com.google.android.gms.games.multiplayer.Invitation) data.getExtras().getParcelable("invitation");

        // accept invitation
        acceptInvitation(inv.getInvitationId());
    }

    void countAutoMatchPeers(){
        int joinedPeers = 0;
        int peers[] = new int[0];

        if (this.roomId != null) {
            for (com.google.android.gms.games.multiplayer.Participant p : this.participants) {
                String pid = p.getParticipantId();
                if (pid.equals(this.myId) ) {
                    continue;
                }
                if (p.getStatus() != com.google.android.gms.games.multiplayer.Participant.STATUS_JOINED) {
                    continue;
                }
                int peerScore = (participantScores.containsKey(pid)) ? participantScores.get(pid) : 0;
                joinedPeers++;
            }
        }
        for (int i = joinedPeers; i < peers.length; i++) {

        }
    }

    @Override
    public void requestDisconnect() {
        // Leaving through disconnect also clears room state, so a session request behaves like an
        // onStop leave.
        disconnect();
    }

    void keepScreenOn() {
        // The flag stays on the window until it is cleared. Every room start calls this again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void clearRoomState() {
    }

    @Override
    public void shareGame() {
        // Opens a chooser for a plain-text send intent. Any exception, such as no app to handle
        // it, is caught and ignored so the game keeps running.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ooo");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.games");
            startActivity(Intent.createChooser(shareIntent, "Ooo..."));
        }catch (Exception e){

        }
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any active NetworkInfo counts as available. Its connection state is not consulted.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null  ) {
            return true;
        }
        return false;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("ButtonClicker2000", "onConnectionSuspended() called. Trying to reconnect.");
        // Reconnects at once with the same client. onConnected will run again and re-register push
        // and invitations.
        googleApiClient.connect();
    }

    @Override
    public void onRoomCreated(int statusCode, com.google.android.gms.games.multiplayer.realtime.Room room) {
        Log.d("ButtonClicker2000", "onRoomCreated(" + statusCode + ", " + room + ")");
        // roomCreationFailed is set before tryLeaveSavedRoom, so the left-room callback that
        // follows retries a quick game instead of reporting that the user left. If no saved room
        // can be left, no such callback follows: the flag is cleared and the error goes straight
        // to the listener.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            roomCreationFailed = true;
            Log.e("ButtonClicker2000", "*** Error: onRoomCreated, status " + statusCode);
            if(!tryLeaveSavedRoom()){
                roomCreationFailed = false;
                eventListener.onRoomError("ROOM_CREATE_ERROR");
            }
            return;
        }

        // save room ID so we can leave cleanly before the game starts.
        roomId = room.getRoomId();
        // Handing roomId to the session lets tryLeaveSavedRoom read it back later through
        // eventListener.getRoomId().
        eventListener.setRoomId(roomId);
        onRoomAvailable(room);
    }



    @Override
    public void onLeftRoom(int statusCode, String externalRoomId) {
        Log.d("ButtonClicker2000", "onLeftRoom, code  : " + statusCode+" roomid:" + externalRoomId);
        if(roomCreationFailed){
            roomCreationFailed = false;
            retryQuickGame();
            return;
        }
        // Outside the retry case, the leave is reported with false. onPeerLeft reports true when
        // the opponent is the one who left.
        eventListener.onUserLeftRoom(false);
    }



    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("ButtonClicker2000", "onConnected() called. Sign in successful!");
        // Registration goes first. registerPush returns at once if the profile is not yet loaded.
        registerPush();
        // Invitations that arrive while connected come to onInvitationReceived, which only stores
        // their id.
        com.google.android.gms.games.Games.Invitations.registerInvitationListener(googleApiClient,this);
        // The hint carries an invitation when the connection was started from one. It is accepted
        // immediately, without any prompt.
        if (connectionHint != null) {
            Log.d("ButtonClicker2000","onConnected: connection hint provided. Checking for invite.");
            com.google.android.gms.games.multiplayer.Invitation inv = (com.google.android.gms.games.multiplayer.Invitation) connectionHint.getParcelable(
                    "invitation");
            if (inv != null && inv.getInvitationId() != null) {
                Log.d("ButtonClicker2000","onConnected: connection hint has a room invite!");
                acceptInvitation(inv.getInvitationId());
            }

        }
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {

        // A failure without a resolution is ignored: no retry and no report to the session.
        if (result.hasResolution()) {
            // The failure can be resolved by user interaction.
            try {
                // With RC_SIGN_IN, the resolution result is handled by the sign-in
                // branch of onActivityResult. If the intent cannot be sent, the client connects
                // again.
                result.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                googleApiClient.connect();
            }
        }
    }



    @Override
    public void onInvitationReceived(com.google.android.gms.games.multiplayer.Invitation invitation) {

        pendingInviteId = invitation.getInvitationId();

    }

    @Override
    public void onRealTimeMessageReceived(com.google.android.gms.games.multiplayer.realtime.RealTimeMessage realTimeMessage) {
        byte[] data = realTimeMessage.getMessageData();
        realTimeMessage.getSenderParticipantId();
        System.currentTimeMillis();

        // The raw payload is forwarded whatever the sender and whatever gameStarted is. The sender
        // id and the current time are read but not used.
        eventListener.onBytesReceived(data);

    }

    @Override
    public void onRoomConnecting(com.google.android.gms.games.multiplayer.realtime.Room room) {

        updateParticipants(room);
    }

    @Override
    public void onPeerInvitedToRoom(com.google.android.gms.games.multiplayer.realtime.Room room, List<String> peers) {
        updateParticipants(room);
    }

    @Override
    public void onInvitationRemoved(String invitationId) {
        // Only removal of the invitation held in pendingInviteId has an effect. Other ids are
        // ignored.
        if(pendingInviteId!=null && pendingInviteId.equals(invitationId)) {
            pendingInviteId = null;
            onRoomStatusChanged(errorCode);
        }
    }

    @Override
    public void setSession(RoomConnection session) {
        // Must be called before any room callback, because those use eventListener directly.
        this.eventListener = session;
    }

    @Override
    public void sendBytes(byte[] bytes) {
        // Whether anything is sent depends on the gameStarted, connection and roomId checks in
        // broadcastMessage.
        broadcastMessage(bytes);
    }

    void onRoomStatusChanged(int statusCode) {
    }

    @Override
    public void onJoinedRoom(int statusCode, com.google.android.gms.games.multiplayer.realtime.Room room) {
        Log.d("ButtonClicker2000", "onJoinedRoom(" + statusCode + ", " + room + ")");
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            Log.e("ButtonClicker2000", "*** Error: onRoomConnected, status " + statusCode);
            // A failed join goes through the same path as a failed room connection or a disconnect
            // from the room.
            onRoomConnectFailed();
            return;
        }
        onRoomAvailable(room);
    }

    @Override
    public void onRoomAutoMatching(com.google.android.gms.games.multiplayer.realtime.Room room) {
        updateParticipants(room);
    }

    @Override
    public void onPeerDeclined(com.google.android.gms.games.multiplayer.realtime.Room room, List<String> peers) {
        updateParticipants(room);
    }

    @Override
    public void onP2PDisconnected(String participantId) {

    }

    /**
     * The message is sent once to each joined participant other than this player. Nothing is sent
     * before gameStarted is true or while googleApiClient.isConnected() is false.
     */
    void broadcastMessage(byte[] message ){

                    if(gameStarted){

                        if(!googleApiClient.isConnected())return;

                        // Stamped before the loop, so it records the attempt, not a delivery.
                        lastSendTime = System.currentTimeMillis();

                        // participants is expected to be non-null once gameStarted is true.
                        for (com.google.android.gms.games.multiplayer.Participant p : participants) {
                            String pid = p.getParticipantId();
                            if (pid.equals(myId))
                                continue;
                            if (p.getStatus() != com.google.android.gms.games.multiplayer.Participant.STATUS_JOINED){
                                continue;
                            }
                            if (roomId != null) {
                                // Each call targets one participant. Unreliable messages carry no
                                // delivery confirmation and may be lost.
                                com.google.android.gms.games.Games.RealTimeMultiplayer.sendUnreliableMessage(googleApiClient, message, roomId,
                                            pid);
                            }
                        }
                    }

    }

    @Override
    public void onRoomConnected(int statusCode, com.google.android.gms.games.multiplayer.realtime.Room room) {
        Log.d("ButtonClicker2000", "onRoomConnected(" + statusCode + ", " + room + ")");
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            Log.e("ButtonClicker2000", "*** Error: onRoomConnected, status " + statusCode);
            onRoomConnectFailed();
            return;
        }
        updateParticipants(room);
    }

    @Override
    public void onConnectedToRoom(com.google.android.gms.games.multiplayer.realtime.Room room) {
        Log.d("ButtonClicker2000", "onConnectedToRoom.");
        // Returning to the HOME screen before the room connects means the search was abandoned, so
        // the room is left at once. Otherwise the search can no longer be cancelled.
        if (eventListener.getGameState().getScreen() == MainGame.ScreenState.HOME ){
            this.leaveRoomById(room.getRoomId());
            Geometry.logMessage("LEFT ROOM CAUSE USER CANCELED!!!");
            return;
        }else{
            eventListener.getGameState().homeCards.setSearchCancelable(false);
        }
        participants = room.getParticipants();
        // Maps the signed-in player's id to this player's participant id in this room.
        myId = room.getParticipantId(com.google.android.gms.games.Games.Players.getCurrentPlayerId(googleApiClient));

        for(int i =0;i<participants.size();i++){
            Geometry.logMessage("PARTICIPANT ID:"+participants.get(i).getParticipantId());
            if(participants.get(i).getParticipantId().equals(myId)){
                // Only the player listed first in room.getParticipants() receives onWaitingStarted.
                if(i == 0){
                    Geometry.logMessage("!!!!!!YOU ARE ADMIN!!!!!!!!");
                    eventListener.onWaitingStarted("STARTED");
                }
            }
        }
        // Stores "myId : creatorId" in the static GameWorld.lastMessage.
        GameWorld.lastMessage = myId+" : "+room.getCreatorId();
        // Save the roomId so we can leave the room cleanly before the game starts.
        if(roomId == null) {
            roomId = room.getRoomId();
            eventListener.setRoomId(roomId);
        }

        Geometry.logMessage(participants.toString());
        Log.d("ButtonClicker2000", "Room ID: " + roomId);
        Log.d("ButtonClicker2000", "My ID " + myId);
        Log.d("ButtonClicker2000", "Room Creator ID " + room.getCreatorId());
        Log.d("ButtonClicker2000", "<< CONNECTED TO ROOM>>");

    }

    @Override
    public void onPeerJoined(com.google.android.gms.games.multiplayer.realtime.Room room, List<String> peers) {
        updateParticipants(room);
    }

    @Override
    public void onBothConnected(String identifier) {
    }

    @Override
    public void onP2PConnected(String participantId) {
        Geometry.logMessage("onP2PConnected");
    }

    @Override
    public void onDisconnectedFromRoom(com.google.android.gms.games.multiplayer.realtime.Room room) {
        roomId = null;
        onRoomConnectFailed();
    }

    @Override
    public void onPeerLeft(com.google.android.gms.games.multiplayer.realtime.Room room, List<String> peers) {
        // Every departing peer is checked. Only one equal to opponentId triggers
        // onUserLeftRoom(true), before the list is refreshed.
        for(String peer : peers){
            Geometry.logMessage("PEER LEFT:"+peer);

            if(peer.equals(opponentId)){
                eventListener.onUserLeftRoom(true);
            }
        }
        updateParticipants(room);
    }

    void acceptInvitation(String invitationId) {
        Log.d("ButtonClicker2000", "Accepting invitation: " + invitationId);
        com.google.android.gms.games.multiplayer.realtime.RoomConfig.Builder rtmConfigBuilder = com.google.android.gms.games.multiplayer.realtime.RoomConfig.builder(this);
        // Joins by invitation id alone: no automatch criteria and no invitees are set.
        rtmConfigBuilder.setInvitationIdToAccept(invitationId).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
        keepScreenOn();
        resetRoomState();
        com.google.android.gms.games.Games.RealTimeMultiplayer.join(googleApiClient, rtmConfigBuilder.build());
    }

    void setGameStarted(boolean started){
        this.gameStarted = started;

        // The session is notified on every call, even when gameStarted was already true.
        // onPeersConnected and the waiting room can both reach this.
        eventListener.onBothConnected("Start the Game");
    }

    void onRoomAvailable(com.google.android.gms.games.multiplayer.realtime.Room room) {


    }

    @Override
    public void onPeersConnected(com.google.android.gms.games.multiplayer.realtime.Room room, List<String> peers) {

        // opponentId ends as the last listed peer that isn't myId. A quick game allows one
        // opponent, so there is just one such peer.
        for(String peer:peers){
            Geometry.logMessage("onPeersConnected peer:"+peer);

            if(!peer.equals(myId)){
                opponentId = peer;
            }
        }
        updateParticipants(room);

        // The game starts as soon as any peer connection is reported, with no check of how many
        // peers are joined.
        setGameStarted(true);

    }

    void leaveRoomById(String room){
        // Without a connected client nothing happens, and roomId stays as it was.
        if(!isConnected()){
            return;
        }
        if (room != null) {

            com.google.android.gms.games.Games.RealTimeMultiplayer.leave(googleApiClient, this, room);
            // roomId is cleared right after the leave request, before onLeftRoom arrives. A null
            // room argument does nothing.
            roomId = null;
        }

    }

    void updateParticipants(com.google.android.gms.games.multiplayer.realtime.Room room) {
        // A null room keeps the previous list, and a still-null list skips the count.
        if (room != null) {
            participants = room.getParticipants();
        }
        if (participants != null) {
            countAutoMatchPeers();
        }
    }

    @Override
    public void onPeersDisconnected(com.google.android.gms.games.multiplayer.realtime.Room room, List<String> peers) {
        updateParticipants(room);
    }

    @Override
    public void onStartConnecting() {

    }

    @Override
    public void onActivityResult(int requestCode, int resCode, Intent data) {
        super.onActivityResult(requestCode, resCode, data);

        switch (requestCode) {
            case RC_SIGN_IN:
            case RC_SIGN_IN_AWESOME: {
                Log.d("ButtonClicker2000", "onActivityResult with requestCode == RC_SIGN_IN, responseCode="
                        + resCode + ", intent=" + data);

                // Both sign-in flags are cleared on any result from the sign-in screen.
                signInRequested = false;
                resolvingSignIn = false;
                // On RESULT_OK the existing client connects again. Any other result marks sign-in
                // as cancelled, so later onStart calls skip building a client.
                if (resCode == RESULT_OK) {
                    // Sign-in OK
                    googleApiClient.connect();
                } else {
                    signInCancelled = true;
                }
                break;
            }

            case RC_SELECT_PLAYERS:
                // we got the result from the "select players" UI -- ready to create the room
                handleSelectPlayersResult(resCode, data);
                break;
            case RC_INVITATION_INBOX:
                // we got the result from the "select invitation" UI (invitation inbox). We're
                // ready to accept the selected invitation:
                handleInvitationInboxResult(resCode, data);
                break;

            case RC_WAITING_ROOM:
                // RESULT_LEFT_ROOM and RESULT_CANCELED both leave the room. Any other code is
                // ignored and the room stays.
                if (resCode == RESULT_OK) {
                    // ready to start playing
                    Log.d("ButtonClicker2000", "Starting game (waiting room returned OK).");
                    setGameStarted(true);
                } else if (resCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
                    // player indicated that they want to leave the room
                    leaveCurrentRoom();
                } else if (resCode == RESULT_CANCELED) {
                    // Dialog was cancelled; this means leaving the room too.
                    leaveCurrentRoom();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        Geometry.logMessage("ON BACK PRESSED333");
        Geometry.logMessage("ON BACK PRESSED333");
        // Back goes to the system only before a session exists or while the game shows HOME. On
        // any other screen it is swallowed.
        if(eventListener != null ){
            MainGame mainGame = eventListener.getGameState();

            Geometry.logMessage("ON BACK PRESSED333");
            Geometry.logMessage(mainGame.toString());
            if(mainGame.getScreen() ==  MainGame.ScreenState.HOME){
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new com.flurry.android.FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).build(this, "YOUR_API_KEY");


        AndroidApplicationConfiguration config=new AndroidApplicationConfiguration();
        // initialize runs gameServices as the libGDX application, so it has to exist before the
        // call.
        gameServices = new GameMain(this, this);

        initialize(gameServices, config);


        // Billing services are attached after initialize. Any exception from start() is caught and
        // ignored.
        GameMain.setServices(new GooglePlayBilling(gameServices,this));



        try {
            gameServices.getServices().start();
        }catch (Exception e){}
        keepScreenOn();

        // Firebase is set up here, before onStart connects the client. registerPush, reached from
        // onConnected, relies on FirebaseInstanceId.
        com.google.firebase.FirebaseApp.initializeApp(this);

    }

    @Override
    protected void onResume() {
        Geometry.logMessage("ON RESUME");
        super.onResume();

    }

    @Override
    protected void onStart() {
        Geometry.logMessage("ON START");

        // Each onStart ends any game in progress in the session, so coming back to the foreground
        // never resumes a match.
        if(eventListener != null){
            eventListener.onGameEnded();
        }

        if(!signInCancelled) {
            // A new client is built on every start unless sign-in was cancelled. The client from
            // the previous start was disconnected in onStop.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(com.google.android.gms.games.Games.API)
                    .addScope(com.google.android.gms.games.Games.SCOPE_GAMES)

                    .build();


            googleApiClient.connect();

        }

        super.onStart();
    }



    @Override
    public void onStop() {

        Log.d("ButtonClicker2000", "**** got onStop");
        Geometry.logMessage("ON STOP");
        // Leave the room before googleApiClient.disconnect() is called. leaveRoomById does nothing once
        // isConnected() is false, so reversing the order would skip the leave.
        if(eventListener != null){
            eventListener.update();
        }

        // if we're in a room, leave it.
        disconnect();

      // The client is null when sign-in was cancelled before any client was built.
      if(googleApiClient!=null)
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void retryQuickGame() {
        // Goes through runOnUiThread, so it can be called from a non-UI thread.
        startQuickGameSafely();
    }

    @Override
    public void abortRoom() {
        Geometry.logMessage("ABORT ROOM BY CODE:");
        leaveCurrentRoom();
    }

    public void registerPush() {

        // Without a loaded profile there is no registration, and none is attempted later unless
        // onConnected runs again.
        if(gameServices.profile == null)return;

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {

            @Override
            public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> task) {
                String pushId = "";
                // On failure the registration is still sent, with an empty push id. Player id and
                // name stay empty unless googleApiClient.isConnected() is true.
                if (!task.isSuccessful()) {
                    Log.w("ButtonClicker2000", "getInstanceId failed", task.getException());
                } else {
                    // Get new Instance ID token
                    pushId = task.getResult().getToken();
                }

                // The ranking and user id are read when the token task completes, not when
                // registerPush is called.
                float ranking = gameServices.profile.getRanking();
                String playerId = "";
                String playerName = "";

                if (googleApiClient != null && googleApiClient.isConnected() ){
                    Player player = com.google.android.gms.games.Games.Players.getCurrentPlayer(googleApiClient);
                    playerId = player.getPlayerId();
                    playerName = player.getDisplayName();
                }

                // Always sent, even when the push id, player id and name are empty strings.
                gameServices.sendPushRegistration(playerId,playerName,pushId,gameServices.profile.getUserId(),ranking);

                Geometry.logMessage("PUSH:" + pushId);
            }
        });
    }




    public boolean isConnected(){
        // A client that was never built counts as not connected.
        return googleApiClient != null && googleApiClient.isConnected() ;
    }

    public void startQuickGame() {


        // Does nothing when the client is not connected. The caller gets no signal.
        if(!isConnected()){
            return;
        }
        // Exactly one automatched opponent, which makes a two-player room. The exclusive bitmask 0
        // puts no role restriction on matching.
        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
        Bundle autoMatchCriteria = null;
        autoMatchCriteria = com.google.android.gms.games.multiplayer.realtime.RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS,
                MAX_OPPONENTS, 0);
        com.google.android.gms.games.multiplayer.realtime.RoomConfig.Builder rtmConfigBuilder = com.google.android.gms.games.multiplayer.realtime.RoomConfig.builder(this);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);

        keepScreenOn();
        // Counters reset before create, as in the other room-start paths.
        resetRoomState();
        com.google.android.gms.games.Games.RealTimeMultiplayer.create(googleApiClient, rtmConfigBuilder.build());

    }


    public void startQuickGameSafely(){

        try {
            // When called on the UI thread, the runnable runs at once and its exceptions reach
            // this catch. From another thread it runs later, outside it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    startQuickGame();
                }
            });
        } catch (Exception e) {
            Gdx.app.log("MainActivity", "startQuickGame  failed: " + e.getMessage() + ".");
        }


    }


    // Leave the room.
    public void disconnect() {

        // The room is left before clearRoomState. The leave needs roomId, and leaveRoomById clears
        // it afterwards.
        leaveCurrentRoom();
        clearRoomState();

    }

    void leaveCurrentRoom() {
        Log.d("ButtonClicker2000", "Leaving room.");
        // countdown is zeroed on every leave, even when no room is held or the client is
        // disconnected.
        countdown = 0;
        clearRoomState();
        // Leaves only the room tracked in roomId. A room saved in the session is left through
        // tryLeaveSavedRoom.
        leaveRoomById(roomId);
    }

    void onRoomConnectFailed() {

    }

    public boolean tryLeaveSavedRoom() {

        // The room id saved in the session can differ from roomId, because leaveRoomById clears
        // only the local field.
        String leaveRoom = eventListener.getRoomId();

        // A saved room is left only when a network is present and the games client is connected.
        // The return value tells the caller whether a leave was requested.
        if (leaveRoom != null  && isNetworkAvailable() && isConnected()) {
            Log.d("ButtonClicker2000", "leaving room from pref roomId:" + leaveRoom);
            leaveRoomById(leaveRoom);
            return true;
        }
        return false;
    }
    void resetRoomState() {

        // Values for a fresh room: a countdown of 60, no retries, and no scores or seen
        // participants.
        countdown = 60;
        retryCount = 0;

        participantScores.clear();
        seenParticipantIds.clear();

    }
}
