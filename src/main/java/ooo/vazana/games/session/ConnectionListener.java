package ooo.vazana.games.session;

/**
 * Receives session events and outgoing packet bytes; the session hands its serialized outbox to
 * sendBytes to transmit it.
 */
public interface ConnectionListener {

    void setSession(RoomConnection session);

    void sendBytes(byte[] buffer);

    void onStartConnecting();

    void onBothConnected(String roomId);

    void requestDisconnect();

    void retryQuickGame();

    void abortRoom();
}
