// Stand-in for AppWarp's MatchedRoomsEvent (com.b.a.a.a.a.a.i): named by a listener method; the relay never sends one.
package com.b.a.a.a.a.a;

public class i {
}
