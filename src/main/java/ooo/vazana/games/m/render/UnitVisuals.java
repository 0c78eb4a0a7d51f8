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
     * Marker sizes follow the unit width. For example, with width 10 the circle is 8.5 wide for an
     * enemy and 10.5 for a friend, at alpha 0.8.
     */
    public UnitVisuals(GameWorld game, boolean enemy, float width) {
        float size = 1;
        com.badlogic.gdx.assets.AssetManager assets = game.assets.getAssets();
        String target = enemy ? "selectUnitCircleEnemy" : "selectUnitCircle";
        float offset = enemy ? -1.5f : 0.5f;
        this.circle = new MovableSprite(game.assets.getGeneralRegion(target), width + offset, size - 0.2f);
        this.ring = new SelectionMarker(assets, width - size / 2, enemy);
        this.label = new HealthBars(game, width + 2.4f, enemy);
    }

    public void update(float size) {
        // The ring is kept half a unit smaller than the given size; size 2 gives 1.5.
        this.ring.setSize(size - 0.5f);
    }
}
