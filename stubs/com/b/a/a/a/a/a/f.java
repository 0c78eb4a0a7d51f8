// Stand-in for AppWarp's LiveUserInfoEvent (com.b.a.a.a.a.a.f): named by a listener method; the relay never sends one.
package com.b.a.a.a.a.a;

public class f {
}
