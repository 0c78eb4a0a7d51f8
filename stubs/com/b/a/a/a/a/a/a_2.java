// Stand-in for AppWarp's AllRoomsEvent (com.b.a.a.a.a.a.a_2): named by a listener method; the relay never sends one.
package com.b.a.a.a.a.a;

public class a_2 {
}
