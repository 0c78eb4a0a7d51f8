// Stand-in for AppWarp's ChatEvent (com.shephertz.app42.gaming.multiplayer.client.events.ChatEvent): named by a
// listener method; the relay never sends one.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class ChatEvent {
}
