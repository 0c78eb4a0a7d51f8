package ooo.vazana.games.actions;

import ooo.vazana.games.util.Vector2;

/**
 * Only alpha reaches the sprite; position and X calls are ignored, and getters return zero.
 */
public class SpriteTarget implements Target {
    public com.badlogic.gdx.graphics.g2d.BitmapFont font;
    public SpriteTarget(com.badlogic.gdx.graphics.g2d.BitmapFont sprite1){
        font = sprite1;
    }
    @Override
    public void setX(float f) {}

    @Override
    public void setPosition(Vector2 p) {

    }

    @Override
    public void setAlpha(float alp) {
        font.setColor(1F, 1F, 1F, alp);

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
