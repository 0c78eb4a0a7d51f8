/*
 * Loads one particle effect from a file, with textures from the shared particle atlas, and keeps a
 * pool of copies that callers draw effects from.
 */
package ooo.vazana.games.ability;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import ooo.vazana.games.home.GameWorld;

public class HitEffectAssets {
	
	GameWorld game;
	
	private ParticleEffect effect; 
	private ParticleEffectPool pool; 
	
	public HitEffectAssets(GameWorld gameWorld) {
        game = gameWorld;
		effect = new ParticleEffect();
	    effect.load(Gdx.files.internal("images/sm_unit_hit.p"), game.assets.getParticleAtlas());
	    // The pool starts with room for one effect and keeps at most two freed effects.
	    pool  = new ParticleEffectPool(effect, 1, 2);
        effect.setEmittersCleanUpBlendFunction(false);
	}
	
	public ParticleEffectPool getPool() {
		return pool;
	}

	public ParticleEffect getEffect() {
		return effect;
	}
}
