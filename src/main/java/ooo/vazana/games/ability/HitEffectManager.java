/*
 * Spawns and draws pooled hit particle bursts. spawnHitEffect takes an effect from the pool in
 * HitEffectAssets, tints and tunes its first emitter by unit type, starts it and adds it to the
 * active list. render draws each active effect every frame and returns finished effects to the
 * pool.
 */
package ooo.vazana.games.ability;

import java.util.concurrent.CopyOnWriteArrayList;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Geometry;

public class HitEffectManager {
	
	GameWorld game;
	
	private CopyOnWriteArrayList<PooledEffect> activeEffects;
	HitEffectAssets assets;
	
	public HitEffectManager(GameWorld gameWorld) {
		game = gameWorld;
		assets = new HitEffectAssets(game); 
		activeEffects = new CopyOnWriteArrayList<PooledEffect>();
		// Obtaining, starting and freeing one effect leaves a ready instance in the pool, so the
		// first hit reuses it instead of copying the template.
		PooledEffect effect = assets.getPool().obtain();
        effect.start();
        effect.free();
        
	}
			
    public void render(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float delta) {
        // The list iterates over a snapshot, so removing finished effects inside this loop does
        // not disturb the iteration.
        for (PooledEffect effect: activeEffects) {
        	
	    	for (ParticleEmitter p:effect.getEmitters())
	    	{
	    		// Only emitters whose first sprite is non-null are drawn.
	    		if (p.getSprites().size > 0)
	        		if (p.getSprites().get(0) != null)
	    				p.draw(batch, delta);
	    		// Continuous emitters stop restarting, so the effect can reach isComplete.
	    		p.allowCompletion();
	    			
	    	}
	    	
	    	if (effect.isComplete()) {
	            effect.free();
	            activeEffects.remove(effect);
	    		
	    	}
        }
        
    }
    
    public void spawnHitEffect(Unit unit) {
        float x = unit.position.x;
        float y = unit.position.y;
        // Types not matched below keep the array's zeros, which gives a black tint.
        float[] color = new float[3];
        
        PooledEffect effect = assets.getPool().obtain();
        // Particles are placed at ten times the unit's coordinates, so a unit at (5.2, 8) gives
        // (52, 80).
        effect.setPosition(x*10, y*10);

		switch (unit.type) {
		case SOURCE:
			if (unit.enemy) {
				color[0] = 0.765f;
    			color[1] = 0.118f;
    			color[2] = 0.118f;
			} else {
				color[0] = 0.275f;
    			color[1] = 0.63f;
    			color[2] = 0.87f;
			}
			    			
			break;
		case BLUE:
			color[0] = 0.004f;
			color[1] = 0.557f;
			color[2] = 0.929f;
			break;
		case PURPLE:
			color[0] = 0.502f;
			color[1] = 0f;
			color[2] = 0.502f;
			break;
		case GREEN:
			color[0] = 0f;
			color[1] = 0.66f;
			color[2] = 0f;
			break;
		case RED:
			color[0] = 0.8f;
			color[1] = 0f;
			color[2] = 0f;
			break; 
		default:
			break;
		}

        effect.getEmitters().get(0).getTint().setColors(color);
        
        
        if (unit.type == Unit.Type.SOURCE) {
        	Geometry.logMessage("SOURCE EMMIT!!!!!!!!");
        	 // A SOURCE hit gets 120 particles, a life high range of 700 and an angle high range
        	 // of 90 to 210.
        	 effect.getEmitters().get(0).setMinParticleCount(120);
 	        effect.getEmitters().get(0).setMaxParticleCount(120);
 	        
	        effect.getEmitters().get(0).getLife().setHighMax(700);
	        effect.getEmitters().get(0).getLife().setHighMin(700);
	        effect.getEmitters().get(0).getAngle().setHigh(90,210);
        } else {
        	// A pooled effect keeps what a SOURCE hit set on it, so other hits take back the
        	// settings loaded from the file.
        	ParticleEmitter loaded = assets.getEffect().getEmitters().get(0);
        	effect.getEmitters().get(0).setMinParticleCount(loaded.getMinParticleCount());
        	effect.getEmitters().get(0).setMaxParticleCount(loaded.getMaxParticleCount());
        	effect.getEmitters().get(0).getLife().load(loaded.getLife());
        	effect.getEmitters().get(0).getAngle().load(loaded.getAngle());
        }
        
        effect.start();
       
        activeEffects.add(effect);
    }
    
}
