// Stand-in for AppWarp's MoveEvent (com.b.a.a.a.a.a.j): named by a listener method; the relay never sends one.
package com.b.a.a.a.a.a;

public class j {
}
