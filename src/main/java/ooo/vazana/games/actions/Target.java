/*
 * What effects drive on their subject: x, position and alpha, written and read back.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.util.Vector2;

public interface Target {
    public void setX(float x) ;
    public void setPosition(Vector2 p);
    public void setAlpha(float alpha);
    public Vector2 getPosition();
    public float getX();
}
