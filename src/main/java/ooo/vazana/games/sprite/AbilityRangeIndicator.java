/*
 * Draws a coloured square showing a unit's ability range, centred on the unit and faded in and out
 * by a small state machine. setUnit chooses the sprite by unit colour, sizes it to the range and
 * starts a fade in; each draw advances the fade one step, then places and draws the sprite.
 * fade(false) runs alpha down to zero and parks in HIDDEN. The sprite and unit stay null until
 * setUnit runs, so draw and setSize need it first.
 */
package ooo.vazana.games.sprite;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class AbilityRangeIndicator {
	public final float maxScale = 3f;
	Sprite sprite;
	float alpha = 0.3f;
	/**
	 * About 0.233 per draw call; from the fade-in start of 0.3, alpha goes to 0.53, then 0.77, and
	 * on the third call is clamped to 0.7 and set IDLE, ignoring the roundTo step.
	 */
	public final float fadeSpeed = (1f * 0.7f) / 3f;
	float size;
	boolean visible = false;
	GameWorld context;

	private FadeState state = FadeState.FADE_IN;

	public AbilityRangeIndicator(GameWorld context, float size) {
		this.context = context;
		fade(false);// need to init this to be faded out
	}

	public void update() {
		switch (state) {
		case FADE_IN:
			if (alpha < 0.70f) {
				alpha += fadeSpeed;
			} else {
				alpha = 0.7f;
				setState(FadeState.IDLE);
			}
			break;

		case FADE_OUT:
			alpha -= fadeSpeed;
			if (alpha <= 0f) {
				alpha = 0f;
				visible = false;
				setState(FadeState.HIDDEN);
			}
			break;
		// HIDDEN and IDLE re-pin alpha on every call, so the value stays fixed until a new fade
		// starts.
		case HIDDEN:
			alpha = 0f;
			break;
		case IDLE:
			alpha = 0.70f;
			break;
		}
		alpha = Geometry.roundTo(alpha, 100);
	}

	public void setSize(float size) {
		this.size = size;
		sprite.setSize(size, size);
		sprite.setOrigin(size / 2f, size / 2f);
	}

	public void draw(SpriteBatch batch) {
		// update runs first so this frame already uses the new alpha.
		update();
		Vector2 position = unit.getPosition();
		sprite.setAlpha(alpha);
		// Offsets by half the size because Sprite positions by its lower-left corner, which
		// centres the square on the unit.
		sprite.setPosition(position.x - this.size / 2f, position.y - this.size / 2f);
		sprite.draw(batch);

	}

	public void loadSprite(String fileName, float size) {
		final TextureRegion region = context.assets.getGeneralRegion(fileName);
		this.sprite = new Sprite(region);
		setSize(size);
	}

	public void setState(FadeState newState) {
		state = newState;
	}

	Unit unit;

	public void setUnit(Unit unit) {
		this.unit = unit;
		String filename = "";

		switch (unit.type) {
		case PURPLE:
			filename = "abilityRangePurple";
			// The sprite's edge length is taken from the unit's ability range value.
			loadSprite(filename, unit.ability.range);
			break;
		case RED:
			filename = "abilityRangeRed";
			loadSprite(filename, unit.ability.range);
			break;
		case GREEN:
			filename = "abilityRangeGreen";
			loadSprite(filename, unit.ability.range);
			break;
		case BLUE:
			filename = "abilityRangeBlue";
			loadSprite(filename, unit.ability.range);
			break;

		}
		fade(true);

	}

	public void fade(boolean in) {
		FadeState state = FadeState.FADE_OUT;
		if (!in) {
			state = FadeState.FADE_OUT;
		} else {
			alpha = 0.3f;
			visible = true;
			state = FadeState.FADE_IN;
		}
		setState(state);
	}

	public enum FadeState {
		IDLE, FADE_IN, FADE_OUT, HIDDEN
	}

}
