// Stand-in for AppWarp's AllRoomsEvent (com.shephertz.app42.gaming.multiplayer.client.events.AllRoomsEvent): named by a
// listener method; the relay never sends one.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class AllRoomsEvent {
}
