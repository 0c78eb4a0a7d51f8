// Stand-in for AppWarp's AllUsersEvent (com.shephertz.app42.gaming.multiplayer.client.events.AllUsersEvent): named by a
// listener method; the relay never sends one.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class AllUsersEvent {
}
