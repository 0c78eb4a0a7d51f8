/*
 * Draws one of two marker textures, chosen by the red flag, centred on a point.
 */
package ooo.vazana.games.sprite;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SelectionMarker {

	public Sprite sprite;
	float size;

	public SelectionMarker(AssetManager assets, float size, boolean red) {
		// AssetManager.get throws if the texture is not loaded yet, so the chosen image must be
		// loaded first.
		final Texture image = red ? assets.get("images/selectedred3.png", Texture.class) : assets.get("images/selectedblue4.png", Texture.class);
		sprite = new Sprite(image);
		sprite.setAlpha(1f);

		// The edge grows twice: the constructor adds 0.3 and setSize adds 2, so size 1 gives an
		// edge of 3.3.
		setSize(size + 0.3f);
	}

	public void setSize(float size) {
		this.size = size + 2f;
		sprite.setSize(this.size, this.size);
		sprite.setOrigin(this.size / 2f, this.size / 2f);

	}

	public void draw(SpriteBatch batch, float x, float y) {
		sprite.setPosition(x - this.size / 2f, y - this.size / 2f);
		sprite.draw(batch);
	}

}
