package ooo.vazana.games.m.control;

import ooo.vazana.games.util.Vector2;

/**
 * A move destination. index is the current waypoint on SightPlanner's ring (-1 means straight to
 * position); the unit walks the ring in the forward direction and leaves it after lastIndex.
 */
public class PathPoint {

    public Vector2 position;
    public int index;
    public int lastIndex;
    public boolean forward;

    /**
     * The vector is stored as given, so changing it later moves the destination.
     */
    public PathPoint(Vector2 position, int index, int lastIndex, boolean forward) {
        this.position = position;
        this.index = index;
        this.lastIndex = lastIndex;
        this.forward = forward;
    }

    @Override
    public String toString() {
        return "position:" + position + " index:" + index + " lastIndex:" + lastIndex + " forward:" + forward;
    }
}
