/*
 * Orders units by one coordinate of their position, chosen by the SortOrder given at construction.
 */
package ooo.vazana.games.util;

import ooo.vazana.games.unit.Unit;

import java.util.Comparator;

/**
 * Raw comparator for Units. Equal coordinates return 0.
 */
public class UnitComparator implements Comparator {
    private SortOrder order;

    public UnitComparator(SortOrder order) {
        this.order = order;
    }

    /**
     * Casts both arguments to Unit, so any other type throws ClassCastException. Float.compare
     * orders -0.0 before 0.0 and NaN after every number.
     */
    @Override
    public int compare(Object o1, Object o2) {
        Unit a = (Unit) o1;
        Unit b = (Unit) o2;


        Vector2 aPos = a.getPosition();
        Vector2 bPos = b.getPosition();

        switch (order) {
            case LEFT_RIGHT:
                return Float.compare(aPos.x, bPos.x);
            case RIGHT_LEFT:
                // Reverses LEFT_RIGHT by swapping the operands.
                return Float.compare(bPos.x, aPos.x);
            // TOP_DOWN puts larger y first; DOWN_TOP sorts by ascending y.
            case TOP_DOWN:
                return Float.compare(bPos.y, aPos.y);
            case DOWN_TOP:
                return Float.compare(aPos.y, bPos.y);
            default:
                return 0;
        }
    }

    public enum SortOrder {TOP_DOWN, DOWN_TOP, LEFT_RIGHT, RIGHT_LEFT}
}
