// Stand-in for libGDX's AssetManager (com.badlogic.gdx.assets.AssetManager), members under the short names the game
// calls. Loads happen on the calling thread: each update() loads the next queued asset (its dependencies first).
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
		this(new com.badlogic.gdx.a.a.a.a_2());
	}

	public AssetManager(FileHandleResolver resolver) {
		a(com.badlogic.gdx.graphics.m.class, new TextureLoader(resolver));
		a(com.badlogic.gdx.graphics.g2d.o.class, new TextureAtlasLoader(resolver));
		a(com.badlogic.gdx.b.b_2.class, new SoundLoader(resolver));
		a(com.badlogic.gdx.b.a_2.class, new MusicLoader(resolver));
	}

	/** setLoader(type, loader) */
	public <T> void a(Class<T> type, AssetLoader<?, ?> loader) {
		a(type, "", loader);
	}

	/** setLoader(type, suffix, loader): used for the file names ending in suffix. */
	public <T> void a(Class<T> type, String suffix, AssetLoader<?, ?> loader) {
		loaders.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(suffix == null ? "" : suffix, loader);
	}

	/** load(fileName, type) */
	public <T> void b(String fileName, Class<T> type) {
		a(fileName, type, null);
	}

	/** load(fileName, type, parameters): queues the asset unless it is loaded or queued already. */
	public <T> void a(String fileName, Class<T> type, AssetLoaderParameters<? super T> parameters) {
		@SuppressWarnings("unchecked")
		AssetDescriptor<T> descriptor = new AssetDescriptor<>(fileName, type, (AssetLoaderParameters<T>) parameters);
		if (find(descriptor.fileName, type) != null) {
			return;
		}
		for (AssetDescriptor<?> queued : queue) {
			if (queued.fileName.equals(descriptor.fileName) && related(queued.type, type)) {
				return;
			}
		}
		queue.add(descriptor);
	}

	/** update(): loads the next queued asset; true once nothing is left to load. */
	public boolean a() {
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

	/** get(fileName, type): the loaded asset; fails when it isn't loaded. */
	@SuppressWarnings("unchecked")
	public <T> T a(String fileName, Class<T> type) {
		Object asset = find(fileName.replace('\\', '/'), type);
		if (asset == null) {
			throw new GdxRuntimeException("Asset not loaded: " + fileName);
		}
		return (T) asset;
	}

	/** dispose: drops every asset and the queue. */
	public void e() {
		queue.clear();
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

	/** The loader of the type (or of the nearest supertype) whose suffix ends the name, longest suffix first. */
	private AssetLoader<?, ?> loaderFor(Class<?> type, String fileName) {
		for (Class<?> t = type; t != null; t = t.getSuperclass()) {
			Map<String, AssetLoader<?, ?>> bySuffix = loaders.get(t);
			if (bySuffix == null) {
				continue;
			}
			AssetLoader<?, ?> best = null;
			int bestLength = -1;
			for (Map.Entry<String, AssetLoader<?, ?>> entry : bySuffix.entrySet()) {
				if (fileName.endsWith(entry.getKey()) && entry.getKey().length() > bestLength) {
					best = entry.getValue();
					bestLength = entry.getKey().length();
				}
			}
			if (best != null) {
				return best;
			}
		}
		throw new GdxRuntimeException("No loader for type: " + type.getSimpleName());
	}

	/** A library class and its short-named subclass are one type here. */
	private Object find(String fileName, Class<?> type) {
		Map<Class<?>, Object> byType = assets.get(fileName);
		if (byType == null) {
			return null;
		}
		if (byType.containsKey(type)) {
			return byType.get(type);
		}
		for (Map.Entry<Class<?>, Object> entry : byType.entrySet()) {
			if (related(entry.getKey(), type)) {
				return entry.getValue();
			}
		}
		return null;
	}

	private static boolean related(Class<?> a, Class<?> b) {
		return a.isAssignableFrom(b) || b.isAssignableFrom(a);
	}
}
