// Stand-in for libGDX's AndroidApplicationConfiguration
// (com.badlogic.gdx.backends.android.AndroidApplicationConfiguration).
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
}
