/*
 * Moves a group of selected units into a three-wide grid formation around a chosen point. moveTo
 * adds the units to the shared units list and shifts the point with fitInField so the formation's
 * box avoids the tower rectangle or the field's x edges. It then builds slot positions with
 * formation and hands them to placeUnits. placeUnits sorts units top-down into rows and
 * left-to-right within each row before moving each one. The units list persists across calls until
 * clearUnits, and mode, set to MOVE_TO by moveTo, picks how placeUnit moves a unit.
 */
package ooo.vazana.games.m.control;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.UnitComparator;
import ooo.vazana.games.util.Vector2;

public class Pathfinder {
    /**
     * addUnit checks identity before adding, so each unit appears here at most once.
     */
    public Array<Unit> units = new Array<>();
    GameWorld game;
    private PathMode mode = PathMode.OVERLAPPING;
    /**
     * Distance in world units between neighbouring slots, used on both axes.
     */
    float spacing = 6;
    boolean immediate = false;

    public Pathfinder(GameWorld game) {
        this.game = game;
    }

    // grid positions, three per row, around the target
    public Array<Vector2> formation(Vector2 target) {
        // Rows are centred vertically on target.y and columns start one spacing left of target.x.
        // For example, 4 units at target (20, 30) give 2 rows, with slots at x 14, 20 and 26 and y
        // 33 then 27. The last row always gets three slots, and every coordinate is rounded to a
        // whole number.
        Array<Vector2> result = new Array<>();
        int rows = MathUtils.ceil(units.size / 3F);
        float xOffset = target.x - spacing;
        float yOffset = (float) (target.y + (spacing * (rows - 1) * 0.5));
        int columns = 3;
        for (int i = 0; i < (rows * columns); i++) {
            Vector2 location = new Vector2((i % columns * spacing) + xOffset, yOffset - ((i / columns) * spacing));
            location.x = Math.round(location.x);
            location.y = Math.round(location.y);
            result.add(location);
        }
        return result;
    }

    public void clearUnits() {
        if (units.size > 0) {
            units.clear();
        }
    }

    public void moveTo(Array<Unit> selected, Vector2 contact, boolean immediate) {
        for (Unit unit : selected) {
            addUnit(unit);
        }

        mode = PathMode.MOVE_TO;

        this.immediate = immediate;
        Vector2 target = fitInField(contact);
        Array<Vector2> positions = formation(target);

        placeUnits(positions, true);
    }

    public void placeUnits(Array<Vector2> positions, boolean canRepeat) {
        // Expects positions to hold at least units.size entries, as formation provides.
        units.sort(new UnitComparator(UnitComparator.SortOrder.TOP_DOWN));
        int rows = MathUtils.ceil(units.size / 3F);

        Array<Unit> rowUnits = new Array<Unit>();

        for (int row = 0; row < rows; row++) {
            rowUnits.clear();

            int unassigned = units.size - (row * 3);
            int rowLength = unassigned <= 3 ? unassigned : 3;
            for (int i = 0; i < rowLength; i++) {
                int rowIndex = (row * 3) + i;
                rowUnits.add(units.get(rowIndex));
            }
            // sort row
            rowUnits.sort(new UnitComparator(UnitComparator.SortOrder.LEFT_RIGHT));

            // A short last row is shifted right so it is centred. One unit gives (1 - 3) * 0.5 * 6
            // * -1 = 6, which puts it on the middle column, and a full row gives 0.
            float centerOffset = (rowLength - 3) * 0.5F * spacing * -1;

            for (int i = 0; i < rowLength; i++) {
                Unit unit = rowUnits.get(i);
                int index = (row * 3) + i;
                Vector2 point = positions.get(index);
                // The slot vector is changed in place, so the shift is applied once per call on
                // the given positions.
                point.x = point.x + centerOffset;

                placeUnit(unit, point, canRepeat);
            }
        }
    }

    public void addUnit(Unit unit) {
        boolean contains = units.contains(unit, true);
        if (!contains) {
            units.add(unit);
        }
    }

    /**
     * OVERLAPPING mode moves through moveAlongPath with a bare PathPoint from pointAt. Any other
     * mode uses a direct moveUnit with the immediate flag stored by moveTo.
     */
    public boolean placeUnit(Unit unit, Vector2 target, boolean canRepeat) {
        if (mode == PathMode.OVERLAPPING) {
            game.chat.moveAlongPath(unit, game.round.sequenceCounter, false, false, false, canRepeat, true, game.chat.sightPlanner.pointAt(target.x, target.y));
        } else {
            game.chat.moveUnit(unit, target.x, target.y, immediate, false, canRepeat);
        }
        return true;
    }

    /**
     * Builds the formation's bounding box, at least two columns wide, around target. If it
     * overlaps the tower rectangle, the target is pushed vertically by the overlap when target.y
     * lies outside the tower's vertical span, otherwise sideways. Without overlap only the x edges
     * 0 and 54 are enforced.
     */
    public Vector2 fitInField(Vector2 target) {
        Vector2 result = target.copy();
        int rows = MathUtils.ceil(units.size / 3F);
        int columns = units.size < 3 ? 2 : 3;

        float xMax = (spacing * columns) / 2;
        float yMax = (spacing * rows) / 2;

        float left = target.x - xMax;
        float right = target.x + xMax;
        float bottom = target.y - yMax;
        float top = target.y + yMax;

        Polygon allPaddedPerimeter = Geometry.createRectangle(top, bottom, left, right);
        float uiHeight = game.round.barricade.height;
        float uiWidth = game.round.barricade.size;
        Vector2 tower = Geometry.towerSize();

        float adjustedHorizontal = uiWidth / 2;
        float adjustedVertical = uiHeight / 2;
        Polygon uiRectangle = Geometry.createRectangle(tower.y + adjustedVertical, tower.y - adjustedVertical, tower.x - adjustedHorizontal, tower.x + adjustedHorizontal);

        Polygon bounds = new Polygon();
        if (Intersector.intersectPolygons(allPaddedPerimeter, uiRectangle, bounds)) {
            // The intersection vertices are only written to the log.
            float[] vertices = bounds.getVertices();
            String verticesText = "";
            for (int i = 0; i < vertices.length; i++) {
                if (i % 2 == 0) {
                    verticesText += "||";
                }
                verticesText += "," + vertices[i];
            }
            Geometry.logMessage("INTERSECT MIDDLE:" + top + "::::" + verticesText);

            if (result.y < (tower.y - adjustedVertical)) {
                result.y = result.y - (top - (tower.y - adjustedVertical));
            } else if (result.y > (tower.y + adjustedVertical)) {
                result.y = result.y + ((tower.y + adjustedVertical) - bottom);
            } else {
                if (result.x > tower.x) {
                    result.x = result.x + ((tower.x + adjustedHorizontal) - left);
                } else if (result.x < tower.x) {
                    result.x = result.x - (right - (tower.x - adjustedHorizontal));
                }
            }
        } else if (left < 0) {
            // For example, a box whose left edge is at -3 moves the target 3 units to the right.
            result.x = result.x - left;
        } else if (right > 54) {
            result.x = result.x - (right - 54);
        }
        return result;
    }

    public enum PathMode {
        MOVE_TO,
        OVERLAPPING
    }


}
