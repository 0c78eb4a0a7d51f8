// Stand-in for libGDX's TextureAtlas (com.badlogic.gdx.graphics.g2d.TextureAtlas).
// Reads libGDX's .atlas text: pages (an image file, then its settings) and their named regions.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class TextureAtlas {
	private final Array<AtlasRegion> regions = new Array<AtlasRegion>();

	/** Loads the pack file and each page's image, which sits beside it; a missing file fails. */
	public TextureAtlas(FileHandle packFile) {
		Texture page = null;
		AtlasRegion region = null;
		for (String line : packFile.readString().split("\r?\n")) {
			line = line.trim();
			int colon = line.indexOf(':');
			if (line.isEmpty()) {
				page = null;
				region = null;
			} else if (page == null) {
				page = new Texture(packFile.sibling(line));
			} else if (colon == -1) {
				region = new AtlasRegion(page, line);
				regions.add(region);
			} else if (region != null) {
				String[] v = line.substring(colon + 1).split(",");
				switch (line.substring(0, colon).trim()) {
					case "xy":
						region.setRegion(num(v[0]), num(v[1]), region.regionWidth, region.regionHeight);
						break;
					case "size":
						region.setRegion(region.regionX, region.regionY, num(v[0]), num(v[1]));
						break;
					case "bounds":
						region.setRegion(num(v[0]), num(v[1]), num(v[2]), num(v[3]));
						break;
					case "index":
						region.index = num(v[0]);
						break;
					default:
						break;
				}
			}
		}
		// Regions in index order (stable), those without an index (-1) last.
		regions.sort((r1, r2) -> Integer.compareUnsigned(r1.index, r2.index));
	}

	private static int num(String value) {
		return Integer.parseInt(value.trim());
	}

	/** The first region of that name, null when there is none. */
	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions) {
			if (region.name.equals(name)) {
				return region;
			}
		}
		return null;
	}

	public Array<AtlasRegion> getRegions() {
		return regions;
	}

	/** A named region of a page; index is -1 when the region is not one of a numbered series. */
	public static class AtlasRegion extends TextureRegion {
		public final String name;
		public int index = -1;

		public AtlasRegion(Texture page, String name) {
			super(page, 0, 0, 0, 0);
			this.name = name;
		}
	}
}
