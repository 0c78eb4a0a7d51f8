/*
 * Plans detours around one circular obstacle centred at (27, 48) whose radius is
 * BarricadeUnit.sightRange + 1. The constructor places eight waypoints on a circle one unit wider,
 * snapped with roundTo. findPath tests whether the straight segment crosses the obstacle and, if
 * it does, returns waypoint indexes on the start's side. Callers such as CombatController read
 * points by the returned index.
 */
package ooo.vazana.games.m.control;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.m.render.SpawnPointState;
import ooo.vazana.games.units.BarricadeUnit;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public strictfp class SightPlanner {
	GameWorld game;
	public MovableSprite firstSprite = null, secondSprite = null;
	SpawnPointState firstState = new SpawnPointState(), secondState = new SpawnPointState();
	/**
	 * Used as the obstacle's centre in touchesCircle and the waypoint circle, not as a size.
	 */
	Vector2 size = new Vector2(27, 48);
	float radius, stepLength;
	public Array<Vector2> points = new Array<Vector2>();
	boolean ready = true;
	SpriteBatch batch;
	float offset = 0;

	public SightPlanner(GameWorld game) {
		this.game = game;
		batch = game.assets.getBatch();
		radius = BarricadeUnit.sightRange + 1;
		float waypointRadius = BarricadeUnit.sightRange + 2;

		int segments = 8;
		Vector2 waypoint;
		for (int i = 0; i < segments; ++i) {
			// Waypoint i lies at i * 45 degrees around the centre.
			waypoint = Geometry.pointOnCircle(size, waypointRadius, (MathUtils.degreesToRadians * i * 360) / segments);
			waypoint.x = Geometry.roundTo(waypoint.x, 10);
			waypoint.y = Geometry.roundTo(waypoint.y, 10);

			points.add(waypoint);

			if (i == 1) {
				Vector2 origin = points.get(i - 1).copy();
				// stepLength is the distance between the adjacent waypoints 0 and 1.
				stepLength = Geometry.distanceBetween(origin, waypoint);
			}
		}
		// Runs one sample path at construction and only logs it.
		PathPoint testPath = findPath(new Vector2(42, 45), new Vector2(21, 36));
		Geometry.logMessage(testPath.toString());
	}

	/**
	 * The -1 indexes mark a plain point with no waypoint, which placeUnit passes to moveAlongPath.
	 */
	public PathPoint pointAt(float x, float y) {
		Vector2 point = new Vector2(x, y);
		return new PathPoint(point, -1, -1, false);
	}

	/**
	 * True when the segment touches the circle, which blocks the straight way.
	 */
	public boolean touchesCircle(Vector2 p1, Vector2 p2) {
		return Intersector.intersectSegmentCircle(new Vector2(p1.x, p1.y), new Vector2(p2.x, p2.y),
				new Vector2(size.x, size.y), radius * radius);
	}

	public PathPoint findPath(Vector2 start, Vector2 end) {
		boolean isStartLeft, isEndLeft;
		boolean isBlocked;

		PathPoint result;
		isBlocked = touchesCircle(start, end);

		if (isBlocked) {
			// the segment meets the circle: pick detour points on the start's side
			float startDistance = -1, endDistance = -1;
			boolean found = false;

			// Records which side of the start-to-end line the obstacle centre lies on.
			isStartLeft = Geometry.isLeftOf(start, end, new Vector2(27, 48));

			int startSideIndex = -1, endSideIndex = -1;

			Vector2 point;
			// Only waypoints where end lies on the same side of the start-to-waypoint line are
			// considered. The first of these that neither start nor end's segment blocks becomes
			// both indexes and stops further selection. Before that, the farthest unblocked
			// candidates seen so far replace the start-side and end-side indexes.
			for (int i = 0; i < points.size; ++i) {
				point = points.get(i);
				isEndLeft = Geometry.isLeftOf(start, point, end);

				if (isStartLeft == isEndLeft && !found) {
					float startSegment = Geometry.distanceBetween(start.copy(), point);
					float endSegment = Geometry.distanceBetween(end.copy(), point);

					if (startSegment > startDistance && !touchesCircle(start, point)) {
						if (!touchesCircle(end, point)) {
							found = true;
							startSideIndex = i;
							endSideIndex = startSideIndex;
							endDistance = endSegment;
						} else {
							startSideIndex = i;
						}
					} else {
						startSegment = startDistance;
					}

					if (endSegment > endDistance && !touchesCircle(end, point)) {
						endSideIndex = i;
						startDistance = startSegment;
						endDistance = endSegment;
					} else {
						startDistance = startSegment;
					}
				}
			}

			// When only a start-side waypoint was chosen, the path also ends at it.
			int pathEndIndex = endSideIndex;
			if (startSideIndex != -1 && endSideIndex == -1) {
				pathEndIndex = startSideIndex;
			}
			// Indexes are -1 when no suitable waypoint exists; findPath callers walk straight when
			// index is -1.
			result = new PathPoint(end, startSideIndex, pathEndIndex, isStartLeft);
		} else {
			result = new PathPoint(end, -1, -1, false);
		}
		return result;
	}

}
