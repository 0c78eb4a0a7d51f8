// Stand-in for AppWarp's LobbyData (com.b.a.a.a.a.a.g): named by a listener method; the relay never sends one.
package com.b.a.a.a.a.a;

public class g {
}
