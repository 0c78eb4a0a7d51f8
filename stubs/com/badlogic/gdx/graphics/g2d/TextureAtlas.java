// Stand-in for libGDX's TextureAtlas (com.badlogic.gdx.graphics.g2d.TextureAtlas); the short name is g2d.o.
// Reads libGDX's .atlas text: pages (an image file, then its settings) and their named regions.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class TextureAtlas {
	private final Array<o.a_2> regions = new Array<o.a_2>();

	/** Loads the pack file and each page's image, which sits beside it; a missing file fails. */
	public TextureAtlas(FileHandle packFile) {
		Texture page = null;
		o.a_2 region = null;
		for (String line : packFile.readString().split("\r?\n")) {
			line = line.trim();
			int colon = line.indexOf(':');
			if (line.isEmpty()) {
				page = null;
				region = null;
			} else if (page == null) {
				page = new Texture(packFile.sibling(line));
			} else if (colon == -1) {
				region = new o.a_2(page, line);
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

	/** findRegion: the first region of that name, null when there is none. */
	public o.a_2 a(String name) {
		for (o.a_2 region : regions) {
			if (region.name.equals(name)) {
				return region;
			}
		}
		return null;
	}

	/** getRegions */
	public Array<o.a_2> a() {
		return regions;
	}
}
