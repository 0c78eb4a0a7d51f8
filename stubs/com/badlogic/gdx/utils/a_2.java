// Stand-in for libGDX's Array under its short name (com.badlogic.gdx.utils.a_2).
package com.badlogic.gdx.utils;

public class a_2<T> extends Array<T> {
}
