package ooo.vazana.games.m.render;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.sprite.HealthBars;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.sprite.SelectionMarker;

public class UnitVisuals extends UnitAnimations {

    public HealthBars label;
    public MovableSprite circle = null;
    public UnitAnimations animation = null;
    public SelectionMarker ring;
    public box2dlights.PointLight light;

    /**
     * Enemy markers sit left of the origin and friendly ones right. For example, with originX 10
     * the circle is at x 8.5 for an enemy and 10.5 for a friend, at y 0.8.
     */
    public UnitVisuals(GameWorld game, boolean enemy, float originX) {
        float size = 1;
        float x = originX;
        com.badlogic.gdx.assets.AssetManager skin = game.assets.getAssets();
        String target = enemy ? "selectUnitCircleEnemy" : "selectUnitCircle";
        float offset = enemy ? -1.5f : 0.5f;
        this.circle = new MovableSprite(game.assets.getGeneralRegion(target), x + offset, size - 0.2f);
        this.ring = new SelectionMarker(skin, x - size / 2, enemy);
        this.label = new HealthBars(game, originX + 2.4f, enemy);
    }

    public void update(float size) {
        // The ring is kept half a unit smaller than the given size; size 2 gives 1.5.
        this.ring.setSize(size - 0.5f);
    }
}
