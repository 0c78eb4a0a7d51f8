// Stand-in for libGDX's ParticleEmitter (com.badlogic.gdx.graphics.g2d.ParticleEmitter). No particles are drawn:
// the emitter keeps the settings and the clock that tell when it is complete (emission over and the
// longest-lived particle gone); the angle, tint and particle counts it is given are kept and change nothing here.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class ParticleEmitter {
	float delay;
	float duration;
	boolean continuous;
	final ScaledNumericValue life;
	final ScaledNumericValue angle = new ScaledNumericValue();
	final GradientColorValue tint = new GradientColorValue();
	final Array<String> imagePaths = new Array<String>();
	final Array<Sprite> sprites;
	int minParticleCount, maxParticleCount;
	/** Milliseconds since start. */
	private float timer;
	/** When allowCompletion stopped a continuous emission, in ms since start; -1 while not stopped. */
	private float stoppedAt = -1;

	ParticleEmitter() {
		life = new ScaledNumericValue();
		sprites = new Array<Sprite>();
	}

	/**
	 * Copies only timing, life and counts, and shares the sprite list, unlike libGDX, which copies
	 * every setting.
	 */
	ParticleEmitter(ParticleEmitter emitter) {
		delay = emitter.delay;
		duration = emitter.duration;
		continuous = emitter.continuous;
		life = new ScaledNumericValue(emitter.life);
		sprites = emitter.sprites;
		minParticleCount = emitter.minParticleCount;
		maxParticleCount = emitter.maxParticleCount;
	}

	/** A "key: value" line of the effect file, in the section named. */
	void set(String section, String key, String value) {
		switch (section + "." + key) {
			case "Delay.lowMin":
				delay = Float.parseFloat(value);
				break;
			case "Duration.lowMin":
				duration = Float.parseFloat(value);
				break;
			case "Options.continuous":
				continuous = Boolean.parseBoolean(value);
				break;
			case "Count.min":
				minParticleCount = Integer.parseInt(value);
				break;
			case "Count.max":
				maxParticleCount = Integer.parseInt(value);
				break;
			default:
				if (section.equals("Life")) {
					life.set(key, value);
				}
				break;
		}
	}

	void start() {
		timer = 0;
		stoppedAt = -1;
	}

	/** Advances the emitter by delta seconds; draws nothing. */
	public void draw(SpriteBatch batch, float delta) {
		timer += delta * 1000;
	}

	/** Ends the emission now, even a continuous one. */
	public void allowCompletion() {
		if (stoppedAt < 0) {
			stoppedAt = timer;
		}
	}

	boolean isComplete() {
		if (continuous && stoppedAt < 0) {
			return false;
		}
		float emissionEnd = delay + duration;
		if (stoppedAt >= 0) {
			emissionEnd = Math.min(emissionEnd, stoppedAt);
		}
		return timer >= emissionEnd + life.longest();
	}

	public Array<Sprite> getSprites() {
		return sprites;
	}

	public GradientColorValue getTint() {
		return tint;
	}

	public ScaledNumericValue getLife() {
		return life;
	}

	public ScaledNumericValue getAngle() {
		return angle;
	}

	public void setMinParticleCount(int count) {
		minParticleCount = count;
	}

	public void setMaxParticleCount(int count) {
		maxParticleCount = count;
	}

	public int getMinParticleCount() {
		return minParticleCount;
	}

	public int getMaxParticleCount() {
		return maxParticleCount;
	}

	/** A value chosen between a low range and a high range (milliseconds for life, degrees for angle). */
	public static class ScaledNumericValue {
		float lowMin, lowMax, highMin, highMax;
		boolean relative;

		ScaledNumericValue() {
		}

		ScaledNumericValue(ScaledNumericValue value) {
			load(value);
		}

		/** Takes every setting of the value given. */
		public void load(ScaledNumericValue value) {
			lowMin = value.lowMin;
			lowMax = value.lowMax;
			highMin = value.highMin;
			highMax = value.highMax;
			relative = value.relative;
		}

		void set(String key, String value) {
			switch (key) {
				case "lowMin":
					lowMin = Float.parseFloat(value);
					break;
				case "lowMax":
					lowMax = Float.parseFloat(value);
					break;
				case "highMin":
					highMin = Float.parseFloat(value);
					break;
				case "highMax":
					highMax = Float.parseFloat(value);
					break;
				case "relative":
					relative = Boolean.parseBoolean(value);
					break;
				default:
					break;
			}
		}

		/** The largest value it can take (a relative high range adds to the low one). */
		float longest() {
			float low = Math.max(lowMin, lowMax);
			float high = Math.max(highMin, highMax);
			return relative ? low + high : Math.max(low, high);
		}

		public void setHigh(float min, float max) {
			highMin = min;
			highMax = max;
		}

		public void setHighMin(float value) {
			highMin = value;
		}

		public void setHighMax(float value) {
			highMax = value;
		}
	}

	/** The tint colours, r, g, b for each point of the gradient. */
	public static class GradientColorValue {
		/**
		 * The colours are not kept here, unlike libGDX, which stores them.
		 */
		public void setColors(float[] colors) {
		}
	}
}
