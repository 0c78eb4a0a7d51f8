// Stand-in for AppWarp's AllUsersEvent (com.b.a.a.a.a.a.b_2): named by a listener method; the relay never sends one.
package com.b.a.a.a.a.a;

public class b_2 {
}
