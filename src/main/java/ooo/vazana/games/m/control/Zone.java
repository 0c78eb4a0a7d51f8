package ooo.vazana.games.m.control;

public interface Zone {

    /**
     * Bounds are given as min x, min y, then max x, max y.
     */
    void setBounds(float minx, float miny, float maxx, float maxy);

    /**
     * consider the center of the zone moving to this position
     */
    void moveTo(float x, float y);

    /**
     * is the whole zone contained with in the bounds
     */
    boolean contains(float x, float y);

    /**
     * add a point inclusion clip
     */
    void includePoint(float x, float y);

    /**
     * Counterpart of includePoint: adds a point exclusion clip.
     */
    void excludePoint(float x, float y);

}
