// Stand-in for libGDX's AssetManager (com.badlogic.gdx.assets.AssetManager). Loads happen on the calling thread:
// each update() loads the next queued asset (its dependencies first).
package com.badlogic.gdx.assets;

import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssetManager {
	/** Loaders by asset type, then by file name suffix ("" for any name). */
	private final Map<Class<?>, Map<String, AssetLoader<?, ?>>> loaders = new HashMap<>();
	/** Loaded assets by file name, then by the type they were loaded as. */
	private final Map<String, Map<Class<?>, Object>> assets = new HashMap<>();
	private final List<AssetDescriptor<?>> queue = new ArrayList<>();

	public AssetManager() {
		this(new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver());
	}

	public AssetManager(FileHandleResolver resolver) {
		setLoader(com.badlogic.gdx.graphics.Texture.class, new TextureLoader(resolver));
		setLoader(com.badlogic.gdx.graphics.g2d.TextureAtlas.class, new TextureAtlasLoader(resolver));
		setLoader(com.badlogic.gdx.audio.Sound.class, new SoundLoader(resolver));
		setLoader(com.badlogic.gdx.audio.Music.class, new MusicLoader(resolver));
	}

	public <T> void setLoader(Class<T> type, AssetLoader<?, ?> loader) {
		setLoader(type, "", loader);
	}

	/** Used for the file names ending in suffix. */
	public <T> void setLoader(Class<T> type, String suffix, AssetLoader<?, ?> loader) {
		loaders.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(suffix == null ? "" : suffix, loader);
	}

	public <T> void load(String fileName, Class<T> type) {
		load(fileName, type, null);
	}

	/** Queues the asset unless it is loaded or queued already. */
	public <T> void load(String fileName, Class<T> type, AssetLoaderParameters<? super T> parameters) {
		@SuppressWarnings("unchecked")
		AssetDescriptor<T> descriptor = new AssetDescriptor<>(fileName, type, (AssetLoaderParameters<T>) parameters);
		// No reference count is kept, and one name may load as two types; libGDX counts repeated
		// loads and refuses a second type.
		if (find(descriptor.fileName, type) != null) {
			return;
		}
		for (AssetDescriptor<?> queued : queue) {
			if (queued.fileName.equals(descriptor.fileName) && queued.type == type) {
				return;
			}
		}
		queue.add(descriptor);
	}

	/** Loads the next queued asset; true once nothing is left to load. */
	public boolean update() {
		if (!queue.isEmpty()) {
			AssetDescriptor<?> next = queue.remove(0);
			try {
				loadNow(next);
			} catch (GdxRuntimeException e) {
				queue.clear();
				throw e;
			} catch (RuntimeException e) {
				queue.clear();
				throw new GdxRuntimeException("Couldn't load asset: " + next, e);
			}
		}
		return queue.isEmpty();
	}

	/** The loaded asset; fails when it isn't loaded. */
	@SuppressWarnings("unchecked")
	public <T> T get(String fileName, Class<T> type) {
		Object asset = find(fileName.replace('\\', '/'), type);
		if (asset == null) {
			throw new GdxRuntimeException("Asset not loaded: " + fileName);
		}
		return (T) asset;
	}

	/** Drops every asset and the queue. */
	public void dispose() {
		queue.clear();
		// Only drops the references; libGDX disposes each loaded asset here.
		assets.clear();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private <T> void loadNow(AssetDescriptor<T> descriptor) {
		if (find(descriptor.fileName, descriptor.type) != null) {
			return;
		}
		AssetLoader loader = loaderFor(descriptor.type, descriptor.fileName);
		List<AssetDescriptor<?>> dependencies = loader.getDependencies(descriptor.fileName,
				loader.resolve(descriptor.fileName), descriptor.params);
		if (dependencies != null) {
			for (AssetDescriptor<?> dependency : dependencies) {
				loadNow(dependency);
			}
		}
		Object asset = loader.load(this, descriptor.fileName, loader.resolve(descriptor.fileName), descriptor.params);
		if (asset == null) {
			throw new GdxRuntimeException("Couldn't load asset: " + descriptor);
		}
		assets.computeIfAbsent(descriptor.fileName, k -> new HashMap<>()).put(descriptor.type, asset);
	}

	/** The loader of the type whose suffix ends the name, longest suffix first. */
	private AssetLoader<?, ?> loaderFor(Class<?> type, String fileName) {
		AssetLoader<?, ?> best = null;
		int bestLength = -1;
		for (Map.Entry<String, AssetLoader<?, ?>> entry : loaders.getOrDefault(type, Map.of()).entrySet()) {
			if (fileName.endsWith(entry.getKey()) && entry.getKey().length() > bestLength) {
				best = entry.getValue();
				bestLength = entry.getKey().length();
			}
		}
		if (best == null) {
			throw new GdxRuntimeException("No loader for type: " + type.getSimpleName());
		}
		return best;
	}

	private Object find(String fileName, Class<?> type) {
		Map<Class<?>, Object> byType = assets.get(fileName);
		return byType == null ? null : byType.get(type);
	}
}
