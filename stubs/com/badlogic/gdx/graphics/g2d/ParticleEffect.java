// Stand-in for libGDX's ParticleEffect (com.badlogic.gdx.graphics.g2d.ParticleEffect): loads the emitters of a .p
// effect file and their images from an atlas; complete when every emitter is.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class ParticleEffect {
	private final Array<ParticleEmitter> emitters = new Array<ParticleEmitter>();

	public ParticleEffect() {
	}

	public ParticleEffect(ParticleEffect effect) {
		for (ParticleEmitter emitter : effect.emitters) {
			emitters.add(new ParticleEmitter(emitter));
		}
	}

	/**
	 * load(effectFile, atlas): each emitter is a name line, then "- Section -" lines with "key: value" lines,
	 * ending at a blank line; an image path's file name, less its extension, names the atlas region.
	 */
	public void load(FileHandle effectFile, TextureAtlas atlas) {
		emitters.clear();
		ParticleEmitter emitter = null;
		String section = "";
		for (String line : effectFile.readString().split("\r?\n")) {
			line = line.trim();
			int colon = line.indexOf(':');
			if (line.isEmpty()) {
				emitter = null;
			} else if (emitter == null) {
				emitter = new ParticleEmitter();
				emitters.add(emitter);
				section = "";
			} else if (line.startsWith("- ") && line.endsWith("-")) {
				section = line.substring(1, line.length() - 1).trim();
			} else if (section.startsWith("Image Path")) {
				emitter.imagePaths.add(line);
			} else if (colon != -1) {
				emitter.set(section, line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
		}
		for (ParticleEmitter each : emitters) {
			for (String path : each.imagePaths) {
				String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
				name = name.lastIndexOf('.') == -1 ? name : name.substring(0, name.lastIndexOf('.'));
				TextureRegion region = atlas.findRegion(name);
				if (region == null) {
					throw new IllegalArgumentException("SpriteSheet missing image: " + name);
				}
				each.sprites.add(new Sprite(region));
			}
		}
	}

	/**
	 * Does nothing here; libGDX sets whether emitters restore the blend function.
	 */
	public void setEmittersCleanUpBlendFunction(boolean cleanUp) {
	}

	public void start() {
		for (ParticleEmitter emitter : emitters) {
			emitter.start();
		}
	}

	public boolean isComplete() {
		for (ParticleEmitter emitter : emitters) {
			if (!emitter.isComplete()) {
				return false;
			}
		}
		return true;
	}

	public Array<ParticleEmitter> getEmitters() {
		return emitters;
	}

	/** Nothing is drawn, so the place is not kept. */
	public void setPosition(float x, float y) {
	}
}
