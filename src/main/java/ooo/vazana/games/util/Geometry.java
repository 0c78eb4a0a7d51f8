/*
 * Static helpers for the game's 2D math and lookups: rounding, mirroring, distances and
 * directions, circle, rectangle and side-of-line tests, closest-unit selection, and mapping colour
 * types to names and numbers. moveToward and distanceBetween change a Vector2 argument in place,
 * so callers pass copy() where the original must survive.
 */
package ooo.vazana.games.util;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.actions.Target;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.stats.Ability;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.bullet.Bullet;

import java.util.Random;

public strictfp class Geometry {
    public static float scaleByTen(float input) {
        return input * 10f;
    }

    // rounds half up to the precision 1 / value
    public static float roundTo(float input, int value) {
        // Example: roundTo(1.256f, 100) gives 125.6, whose fraction 0.6 bumps it to 126.6; that
        // truncates to 126, returning 1.26. Negative input truncates toward zero instead, so -1.25
        // at 10 gives -1.2.
        float output = (value * input);
        if (output - (int) output >= 0.5f) {
            output++;
        }
        return (int) output / (float) value;
    }

    /**
     * Adds adjustment when exactly one of the two flags is set, and subtracts it when both or
     * neither are.
     */
    public static float addOrSubtract(float base, boolean reversedBase, float adjustment, boolean reversedAdjustment) {
        if (reversedBase) {
            if (reversedAdjustment) {
                return base - adjustment;
            } else {
                return base + adjustment;
            }
        } else {
            if (reversedAdjustment) {
                return base + adjustment;
            } else {
                return base - adjustment;
            }
        }
    }

    /**
     * Maps old to 96 minus old when mirror is set, so applying it twice gives old back.
     */
    public static float mirrorY(boolean mirror, float old) {
        return mirror ? 96f - old : old;
    }

    public static float mirrorX(boolean mirror, float old) {
        return mirror ? 54f - old : old;
    }

    /**
     * Turns end into the unit direction from start to end, scaled by speed, and returns end
     * itself. If the points coincide, nor leaves it zero.
     */
    public static Vector2 moveToward(Vector2 start, Vector2 end, float speed) {
        end.sub(start);
        end.nor();
        return end.scale(speed);
    }

    /**
     * Works on copies, so neither argument changes. Example: start (0,0), end (3,4) and speed 10
     * give velocity (6,8); lerpFrac 0.5 then returns (3,4).
     */
    public static Vector2 moveTowardClamped(Vector2 start, Vector2 end, float speed, float lerpFrac) {
        Vector2 vel = moveToward(start.copy(), end.copy(), speed);
        return start.copy().add((vel.copy()).scale(lerpFrac));
    }

    public static float distanceBetween(Unit unitA, Unit unitB) {
        return distanceBetween(unitA.getPosition(), unitB.getPosition());
    }

    public static float distanceBetween(Vector2 vA, Vector2 vB) {
        // Subtracts vB from vA in place before measuring, then rounds the length to one decimal.
        return roundTo(vA.sub(vB).len(), 10);
    }

    public static Vector2 towerSize() {
        return new Vector2(Geometry.unitSize(), Geometry.unitHeight());
    }

    public static Vector2 mirrorPoint(Vector2 vector) {
        return new Vector2(54f - vector.x, 96f - vector.y);
    }

    public static Vector2 pointOnCircle(Vector2 start, float radius, float rads) {
        float x = start.x + ((float) Math.cos(rads) * radius);
        float y = start.y + ((float) Math.sin(rads) * radius);
        return new Vector2(x, y);
    }

    /**
     * Types not listed here give 0, and a null color throws NullPointerException at the switch.
     */
    public static float valueForColor(Unit.Type color) {
        switch (color) {
            case RED:
                return 160f;
            case GREEN:
                return 90f;
            case BLUE:
                return 100f;
            case PURPLE:
                return 160f;
        }

        return 0f;
    }

    public static float rangeForColor(Unit.Type color) {
        switch (color) {
            case RED:
                return 30f;
            case GREEN:
                return 10f;
            case BLUE:
                return 20f;
            case PURPLE:
                return 40f;
        }

        return 0f;
    }


    /**
     * Vertices run left-top, right-top, right-bottom, left-bottom as flat x,y pairs, the layout
     * Polygon takes.
     */
    public static Polygon createRectangle(float top, float bottom, float left, float right) {
        float vertices[] = new float[8];

        vertices[0] = left;
        vertices[1] = top;

        vertices[2] = right;
        vertices[3] = top;

        vertices[4] = right;
        vertices[5] = bottom;

        vertices[6] = left;
        vertices[7] = bottom;

        return new Polygon(vertices);
    }

    /**
     * Uses the sign of the cross product of s1→e1 and s1→p. Example: s1 (0,0), e1 (1,0), p (0,1)
     * gives 1 - 0 > 0, so true; points on the line give false.
     */
    public static boolean isLeftOf(Vector2 s1, Vector2 e1, Vector2 p) {
        float a = (e1.x - s1.x) * (p.y - s1.y);
        float b = (e1.y - s1.y) * (p.x - s1.x);
        return a - b > 0;
    }

    public static boolean isInsideCircle(Target unit, Vector2 point) {
        float distance = distanceBetween(unit.getPosition(), point.copy());

        return distance <= (unit.getX() / 2f) + 1f;
    }

    public static boolean isInsideRect(MovableSprite sprite, Vector2 point) {
        Vector2 center = sprite.getPosition();

        // The rectangle is centred on the sprite position, and libGDX contains counts points on
        // its edges as inside.
        Rectangle rect = new Rectangle(center.x - (sprite.width / 2f), center.y - sprite.height / 2f, sprite.width, sprite.height);
        return rect.contains(point.x, point.y);
    }

    public static String randomHex(int characters) {
        Random r = new Random();
        StringBuffer sb = new StringBuffer();
        // Integer.toHexString drops leading zeros, so each chunk is one to eight characters.
        // Chunks are appended until long enough and the surplus is cut off; zero characters yields
        // an empty string.
        while (sb.length() < characters) {
            sb.append(Integer.toHexString(r.nextInt()));
        }

        return sb.toString().substring(0, characters);
    }

    public static Unit findClosestUnit(Array<Unit> list, float x, float y) {
        Unit closest = null;
        // Units at distance 1000 or more are never chosen, and null is returned when no living
        // unit is nearer.
        float min = 1000;
        float distance = 0;

        Vector2 p = new Vector2(x, y);

        for (Unit u : list) {
            if (u.getState() != Unit.State.DEAD) {

                // a unit showing its ability menu takes precedence over distance
                if ((u.ability != null) && (u.ability.getState() == Bullet.BulletState.ABILITY_ACTION_MENU)) {
                    return u;
                } else {
                    distance = distanceBetween(u.getPosition(), p);

                    if (distance < min) {
                        closest = u;
                        min = distance;
                    }
                }
            }
        }

        return closest;
    }

    /**
     * Returns null for a disabled ability or an unlisted type; colorFromName maps these names
     * back.
     */
    public static String colorName(Ability ability) {
        if (ability.enabled) {
            switch (ability.type) {
                case GREEN:
                    return "green";
                case BLUE:
                    return "blue";
                case PURPLE:
                    return "purple";
                case RED:
                    return "red";
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    public static Ability colorFromName(String colorName) {
        Ability ability = new Ability(true, null, null);
        Unit.Type type = null;

        if (colorName.equals("red")) {
            type = Unit.Type.RED;
        } else if (colorName.equals("green")) {
            type = Unit.Type.GREEN;
        } else if (colorName.equals("purple")) {
            type = Unit.Type.PURPLE;
        } else if (colorName.equals("blue")) {
            type = Unit.Type.BLUE;
        } else {
            // Unknown names still return an enabled Ability, only without setType being called. A
            // null name throws NullPointerException at the first equals.
            return ability;
        }

        ability.setType(type);
        return ability;
    }

    public static float unitSize() {
        return 27f;
    }

    public static float unitHeight() {
        return 48f;
    }

    public static Bullet.BulletType towerTypeByName(String name) {
        return null;
    }


    public static void logMessage(String message) {
        android.util.Log.d("Geometry", message);
    }

}
