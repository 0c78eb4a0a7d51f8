package ooo.vazana.games.util;

import ooo.vazana.games.unit.Unit;

import java.util.Comparator;

/**
 * Raw comparator for Units. Equal coordinates never return 0, so the order is not symmetric for
 * ties.
 */
public class UnitComparator implements Comparator {
    private SortOrder order;

    public UnitComparator(SortOrder order) {
        this.order = order;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Unit a = (Unit) o1;
        Unit b = (Unit) o2;


        Vector2 aPos = a.getPosition();
        Vector2 bPos = b.getPosition();

        switch (order) {
            case LEFT_RIGHT:
                return (aPos.x - bPos.x < 0) ? -1 : 1;
            case RIGHT_LEFT:
                // Reverses LEFT_RIGHT by swapping the operands, so equal x still sorts as 1.
                return (bPos.x - aPos.x < 0) ? -1 : 1;
            case TOP_DOWN:
                // TOP_DOWN puts the higher y first.
                return (bPos.y - aPos.y < 0) ? -1 : 1;
            case DOWN_TOP:
                return (aPos.y - bPos.y < 0) ? -1 : 1;
            default:
                return 0;
        }
    }

    public enum SortOrder {TOP_DOWN, DOWN_TOP, LEFT_RIGHT, RIGHT_LEFT}
}
