/*
 * A touchable round button that holds its position, sprites sized and centred on that position,
 * and a Box2D body created at the same place. setImage loads the sprites, updateSprites keeps them
 * centred after a move, and setSelected both marks the bubble as shown and switches its body on or
 * off.
 */
package ooo.vazana.games.actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

import ooo.vazana.games.actions.Target;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.util.Vector2;

public class Bubble implements Target {

	public enum BubbleType {
		REGULAR, SINGLE_STATE, SMILEY_ENCHOR
	}
	public float x, y;
	float radius;
	public BubbleType type = BubbleType.REGULAR;
	public String label = null;
	boolean selected = false;
	public boolean enabled = true;
	public int value = -1;
	public int count = 0;
	public float speed = 0.0f;
	public int stage = 0;
	public Sprite regularSprite = null;
	public Sprite singleSprite = null;
	public Body body = null;
	public Vector2 velocity = new Vector2();
	public float offsetX, offsetY;
	
	GameWorld world;
	/**
	 * Only REGULAR bubbles take the speed and a velocity built from the start position (x, and y
	 * minus 5). The stored radius is used as the sprite's full width, so the body is given half of
	 * it.
	 */
	public Bubble(GameWorld world, String label, int count, float speed, int value, float x, float y,
			float radius, BubbleType type) {
		super();
		this.world = world;
		this.count = count;
		this.type = type;
		this.value = value;
		this.label = label;
		setPosition(x, y, radius);
		if (type == BubbleType.REGULAR) {
			this.speed = speed;
			velocity.x = x;
			velocity.y = y - 5.0f;
		}
		
		body = world.physics.createBody(radius/2, x, y, false, null);
		setImage(label);
		
		offsetX = 2.8f;
		offsetY = 2.8f;
	}
	public float getLeft() {
		return x - offsetX;
	}
	public float getTop() {
		return y - offsetY;
	}
	public void setPosition(float x, float y, float radius) {
		this.x = x;
		this.y = y;
		this.radius = radius;
	}
	/**
	 * For REGULAR bubbles it also loads the label plus "d" region as singleSprite, which the
	 * renderer draws while the bubble is disabled. Loading marks the bubble selected and enabled,
	 * and a null label leaves both sprites unset.
	 */
	public void setImage(String label) {
		if (label != null) {
			regularSprite = new Sprite(world.assets.getGeneralRegion(label));
			if (type == BubbleType.REGULAR) {
				singleSprite = new Sprite(world.assets.getGeneralRegion(label + "d"));
			}
			selected = true;
			enabled = true;
			updateSprites();
		}
	}
	public void updateSprites() {
		regularSprite.setSize(radius, radius);
		regularSprite.setPosition(x - radius/2, y - radius/2);
		regularSprite.setOriginCenter();
		
		if (type == BubbleType.REGULAR) {
			singleSprite.setSize(radius, radius);
			singleSprite.setPosition(x - radius/2, y - radius/2);
			singleSprite.setOriginCenter();
		}
	}
	@Override
	public void setX(float x) {
		
	}
	@Override
	public void setAlpha(float value) {	
		
	}
	@Override
	public float getX() {
		return 0;
	}
	@Override
	public Vector2 getPosition() {
		return new Vector2(0,0);
	}
	@Override
	public void setPosition(Vector2 position) {
		setPosition(position.x, position.y, radius);
		updateSprites();
	}
	public boolean isSelected() {
		return selected;
	}
	/**
	 * An inactive Box2D body takes no part in collisions or world queries, so an unselected bubble
	 * cannot be hit.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		body.setActive(selected);
	}
}
