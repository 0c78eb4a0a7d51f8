/*
 * Target that only records positions: setPosition stores x and y, while getPosition and getX
 * report zero and setX and setAlpha do nothing.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.util.Vector2;

public class PointTarget implements Target {
    public float x;
    public float y;
    @Override
    public void setX(float x) {
    }

    @Override
    public void setPosition(Vector2 p) {
        x = p.x;
        y = p.y;
    }

    @Override
    public void setAlpha(float alpha) {
    }

    @Override
    public Vector2 getPosition() {
        return new Vector2(0,0);
    }

    @Override
    public float getX() {
        return 0;
    }
}
