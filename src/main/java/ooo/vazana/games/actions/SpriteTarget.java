/*
 * Adapts a BitmapFont as a Target so fades can act on text: setAlpha sets the font color to white
 * at that alpha, replacing any tint, and the position members do nothing or report zero.
 */
package ooo.vazana.games.actions;

import ooo.vazana.games.util.Vector2;

public class SpriteTarget implements Target {
    public com.badlogic.gdx.graphics.g2d.BitmapFont font;
    public SpriteTarget(com.badlogic.gdx.graphics.g2d.BitmapFont font){
        this.font = font;
    }
    @Override
    public void setX(float x) {}

    @Override
    public void setPosition(Vector2 p) {

    }

    @Override
    public void setAlpha(float alpha) {
        font.setColor(1F, 1F, 1F, alpha);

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
