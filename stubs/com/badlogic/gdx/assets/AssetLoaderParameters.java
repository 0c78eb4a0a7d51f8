// Stand-in for libGDX's AssetLoaderParameters (com.badlogic.gdx.assets.AssetLoaderParameters): the base of the
// per-load settings a loader reads.
package com.badlogic.gdx.assets;

public class AssetLoaderParameters<T> {
}
