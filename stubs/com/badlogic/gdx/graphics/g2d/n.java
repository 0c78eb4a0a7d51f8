// Stand-in for libGDX's SpriteBatch under its short name (com.badlogic.gdx.graphics.g2d.n); the work is in
// SpriteBatch.
package com.badlogic.gdx.graphics.g2d;

public class n extends SpriteBatch {
}
