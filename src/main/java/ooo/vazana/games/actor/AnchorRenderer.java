/*
 * Draws a source unit's remaining lives as health bars, plus a background overlay while the unit
 * is hurt.
 */
package ooo.vazana.games.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.units.SourceUnit;

public strictfp class AnchorRenderer {
	private static AnchorRenderer instance;
	GameWorld game;
	
	public AnchorRenderer(GameWorld game) {
    	this.game = game;
    }
	public static void reset(){
		AnchorRenderer.instance = null;
	}
    /**
     * Lives pick bars from index 2 downward: three lives draw bars 2, 1 and 0, and one life draws
     * only bar 2.
     */
    public void render(SpriteBatch batch, SourceUnit source) {
    	// Draw the health bar
    	for (int i = 0; i < source.lives; i++) {
    		source.healthBars.get(2 - i).drawAt(batch, source.position.x, source.position.y);
    	}
    	// Draw the overlay while the source is below full health
    	if (source.health < 100) {
    		source.sprite.label.background.drawAt(batch, source.position.x, source.position.y);
    	}
    }
}
