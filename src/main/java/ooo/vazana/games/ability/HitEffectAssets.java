package ooo.vazana.games.ability;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import ooo.vazana.games.home.GameWorld;

public class HitEffectAssets {
	
	GameWorld game;
	
	private ParticleEffect atlas; 
	private ParticleEffectPool animation; 
	
	/**
	 * Loads the hit particle effect once and pools copies of it, starting with 1 and keeping at
	 * most 2 free.
	 */
	public HitEffectAssets(GameWorld gameWorld) {
        game = gameWorld;
		atlas = new ParticleEffect();
	    atlas.load(Gdx.files.internal("images/sm_unit_hit.p"), game.assets.getParticleAtlas());
	    animation  = new ParticleEffectPool(atlas, 1, 2);
        atlas.setEmittersCleanUpBlendFunction(false);
	}
	
	public ParticleEffectPool getAnimation() {
		return animation;
	}

	public ParticleEffect getEffect() {
		return atlas;
	}
}
