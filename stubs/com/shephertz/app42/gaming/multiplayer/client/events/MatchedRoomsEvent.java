// Stand-in for AppWarp's MatchedRoomsEvent (com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent):
// named by a listener method; the relay never sends one.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class MatchedRoomsEvent {
}
