// Stand-in for AppWarp's ChatEvent (com.b.a.a.a.a.a.c_2): named by a listener method; the relay never sends one.
package com.b.a.a.a.a.a;

public class c_2 {
}
