// Stand-in for libGDX's ParticleEffectPool (com.badlogic.gdx.graphics.g2d.ParticleEffectPool): copies of one
// effect, handed out and taken back, keeping at most max free ones.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class ParticleEffectPool {
	private final ParticleEffect effect;
	private final int max;
	private final Array<PooledEffect> free = new Array<PooledEffect>();

	public ParticleEffectPool(ParticleEffect effect, int initialCapacity, int max) {
		this.effect = effect;
		this.max = max;
	}

	/** A free copy, or a new one, reset to its start. */
	public PooledEffect obtain() {
		PooledEffect pooled = free.size == 0 ? new PooledEffect(effect) : free.removeIndex(free.size - 1);
		pooled.start();
		return pooled;
	}

	public class PooledEffect extends ParticleEffect {
		PooledEffect(ParticleEffect effect) {
			super(effect);
		}

		/** Back to the pool (dropped when max are free already). */
		public void free() {
			if (free.size < max) {
				free.add(this);
			}
		}
	}
}
