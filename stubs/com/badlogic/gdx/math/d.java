// Stand-in for libGDX's MathUtils under its short name (com.badlogic.gdx.math.d).
package com.badlogic.gdx.math;

public class d extends MathUtils {
}
