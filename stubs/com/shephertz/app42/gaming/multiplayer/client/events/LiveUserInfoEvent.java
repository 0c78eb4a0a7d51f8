// Stand-in for AppWarp's LiveUserInfoEvent (com.shephertz.app42.gaming.multiplayer.client.events.LiveUserInfoEvent):
// named by a listener method; the relay never sends one.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class LiveUserInfoEvent {
}
