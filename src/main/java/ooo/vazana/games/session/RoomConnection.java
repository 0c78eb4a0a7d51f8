/*
 * Callbacks a room backend drives on a session: room and participant events, inbound bytes, errors
 * and room id storage, implemented by MultiplayerSession.
 */
package ooo.vazana.games.session;

import ooo.vazana.games.home.MainGame;

public interface RoomConnection {

    void update();

    void onRoomUpdate(int participantCount, boolean isInRoom);

    void onWaitingStarted(String roomId);

    void onUserLeftRoom(boolean leaver);

    void onBytesReceived(byte[] data);

    void onGameEnded();

    String getRoomId();

    void onBothConnected(String mateId);

    MainGame getGameState();

    void setRoomId(String roomId);

    void onRoomError(String errorCode);
}
