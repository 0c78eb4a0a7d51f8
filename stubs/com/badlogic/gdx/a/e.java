// Stand-in for libGDX's AssetManager under its short name (com.badlogic.gdx.a.e); the work is in AssetManager.
package com.badlogic.gdx.a;

import com.badlogic.gdx.assets.AssetManager;

public class e extends AssetManager {
}
