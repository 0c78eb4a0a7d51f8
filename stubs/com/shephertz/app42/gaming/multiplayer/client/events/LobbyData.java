// Stand-in for AppWarp's LobbyData (com.shephertz.app42.gaming.multiplayer.client.events.LobbyData): named by a
// listener method; the relay never sends one.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class LobbyData {
}
