// Stand-in for AppWarp's MoveEvent (com.shephertz.app42.gaming.multiplayer.client.events.MoveEvent): named by a
// listener method; the relay never sends one.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class MoveEvent {
}
