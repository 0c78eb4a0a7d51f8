/*
 * Wraps a libGDX Sprite with a centre position and size, turning every placement into the
 * lower-left corner that Sprite uses. Constructors build the sprite from a region or by loading a
 * texture file, then apply size and alpha, which both write through to that sprite. As a Target,
 * setX resizes to a square and re-centres, and getX reports the width.
 */
package ooo.vazana.games.sprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import ooo.vazana.games.actions.Target;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

/**
 * generalizable movable sprite .. contains a sprite that is positioned by its center on a Vector2.
 */
public class MovableSprite implements Target {
	public Sprite sprite;
	public float height, width;
	public float alpha;
	boolean visible = true;
	public Vector2 position;

	public MovableSprite(TextureRegion region, float size, float alpha) {
		position = new Vector2();
		// The sprite must exist before setAlpha and setSize, which both write to it.
		this.setRegion(region);
		this.setAlpha(alpha);
		setSize(size, size);
	}

	public MovableSprite(TextureRegion region, float width, float height, float alpha) {
		position = new Vector2();
		this.setRegion(region);
		this.setAlpha(alpha);
		setSize(width, height);

	}

	public MovableSprite(String fileName, float size, float alpha) {
		position = new Vector2();
		Geometry.logMessage("@@@@@@FROM fileName:" + fileName);
		loadTexture(fileName);
		setSize(size, size);
		this.setAlpha(alpha);

	}

	public MovableSprite(String fileName, float width, float height, float alpha) {
		position = new Vector2();
		Geometry.logMessage("@@@@@@FROM fileName:" + fileName);
		loadTexture(fileName);
		this.setAlpha(alpha);
		setSize(width, height);
	}

	@Override
	public void setX(float size) {
		setSize(size, size);
		// Resizing leaves the lower-left corner in place, so repositioning restores the centre:
		// width 4 centred at (10, 10) has its corner at (8, 8), and after setX(2) at (9, 9).
		setPosition(position.x, position.y);
	}

	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
		sprite.setAlpha(this.alpha);
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		sprite.setSize(this.width, this.height);
		// An origin at the centre makes rotation turn about the centre.
		sprite.setOrigin(this.width / 2f, this.height / 2f);
	}

	public void draw(SpriteBatch batch) {
		if (visible) {
			sprite.draw(batch);
		}
	}

	public void drawAt(SpriteBatch batch, float x, float y) {
		setPosition(x, y);
		sprite.draw(batch);
	}

	public void drawAtWithAlpha(SpriteBatch batch, float x, float y, float alpha) {
		this.setAlpha(alpha);
		setPosition(x, y);
		sprite.draw(batch);
	}

	public void setRegion(TextureRegion region) {
		sprite = new Sprite(region);
	}

	@Override
	public void setPosition(Vector2 destination) {
		setPosition(destination.x, destination.y);
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
		// Subtracting half the size maps the centre to Sprite's lower-left corner.
		sprite.setPosition(x - this.width / 2f, y - this.height / 2f);
	}

	public void setRotation(float rotation) {
		sprite.setRotation(rotation);
	}

	public void loadTexture(String fileName) {
		Geometry.logMessage("LOAD:" + fileName);
		// Each call creates a new Texture from an internal file, with linear filtering so scaled
		// drawing looks smooth.
		Texture texture = new Texture(Gdx.files.internal(fileName));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sprite = new Sprite(texture);
	}

	@Override
	public Vector2 getPosition() {
		return position.copy();
	}

	@Override
	public float getX() {
		return this.width;
	}

}
