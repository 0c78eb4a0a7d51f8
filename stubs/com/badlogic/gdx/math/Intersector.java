// Stand-in for libGDX's Intersector (com.badlogic.gdx.math.Intersector).
package com.badlogic.gdx.math;

import ooo.vazana.games.util.Vector2;

public class Intersector {
	/**
	 * intersectSegmentCircle: whether the segment from start to end comes within the circle whose
	 * squared radius is given.
	 */
	public static boolean intersectSegmentCircle(Vector2 start, Vector2 end, Vector2 center, float squareRadius) {
		float dx = end.x - start.x;
		float dy = end.y - start.y;
		float length2 = dx * dx + dy * dy;
		float t = length2 == 0 ? 0 : ((center.x - start.x) * dx + (center.y - start.y) * dy) / length2;
		t = Math.max(0, Math.min(1, t));
		float x = center.x - (start.x + t * dx);
		float y = center.y - (start.y + t * dy);
		return x * x + y * y <= squareRadius;
	}

	/**
	 * intersectPolygons: clips p1 by the convex p2 (Sutherland-Hodgman); when they overlap with an
	 * area (not only along an edge), the overlap gets the vertices of the common part and true is
	 * returned.
	 */
	public static boolean intersectPolygons(Polygon p1, Polygon p2, Polygon overlap) {
		float[] clip = p2.getVertices();
		int clipCount = clip.length / 2;
		// The inside of each clip edge depends on the winding of p2.
		float side = signedArea(clip, clipCount) >= 0 ? 1 : -1;

		float[] points = p1.getVertices().clone();
		int count = points.length / 2;
		for (int i = 0; i < clipCount && count > 0; i++) {
			float ax = clip[i * 2], ay = clip[i * 2 + 1];
			float bx = clip[(i + 1) % clipCount * 2], by = clip[(i + 1) % clipCount * 2 + 1];
			float[] output = new float[count * 4];
			int outCount = 0;
			for (int k = 0; k < count; k++) {
				float cx = points[k * 2], cy = points[k * 2 + 1];
				int prev = (k + count - 1) % count;
				float px = points[prev * 2], py = points[prev * 2 + 1];
				float cSide = side * ((bx - ax) * (cy - ay) - (by - ay) * (cx - ax));
				float pSide = side * ((bx - ax) * (py - ay) - (by - ay) * (px - ax));
				if (cSide >= 0) {
					if (pSide < 0) {
						float t = pSide / (pSide - cSide);
						output[outCount * 2] = px + t * (cx - px);
						output[outCount * 2 + 1] = py + t * (cy - py);
						outCount++;
					}
					output[outCount * 2] = cx;
					output[outCount * 2 + 1] = cy;
					outCount++;
				} else if (pSide >= 0) {
					float t = pSide / (pSide - cSide);
					output[outCount * 2] = px + t * (cx - px);
					output[outCount * 2 + 1] = py + t * (cy - py);
					outCount++;
				}
			}
			points = output;
			count = outCount;
		}
		if (count < 3 || signedArea(points, count) == 0) {
			return false;
		}
		if (overlap != null) {
			overlap.setVertices(java.util.Arrays.copyOf(points, count * 2));
		}
		return true;
	}

	/** Twice the signed area of the first count points (positive when counter-clockwise). */
	private static float signedArea(float[] vertices, int count) {
		float area = 0;
		for (int i = 0; i < count; i++) {
			int next = (i + 1) % count;
			area += vertices[i * 2] * vertices[next * 2 + 1] - vertices[next * 2] * vertices[i * 2 + 1];
		}
		return area;
	}
}
