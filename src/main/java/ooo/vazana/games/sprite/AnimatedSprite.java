package ooo.vazana.games.sprite;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import ooo.vazana.games.GameMain;
import ooo.vazana.games.actions.Target;
import ooo.vazana.games.util.Vector2;

/**
 * generalizable animated sprite .. draws the current frame of an animation centered on a
 * position.
 * 
 */
public class AnimatedSprite implements Target {
	public Animation animation;
	public float width, height;
	GameMain game;
	public float rotation;
	AssetManager assets;

	public int frameCount;
	public float frameDuration;

	int firstFrame;

	public float alpha = 1;
	public float stateTime = 0;
	public boolean paused = false;

	public boolean visible = true;
	float x = 0, y = 0;

	/**
	 * firstFrame, frameCount and frameDuration stay unset here; only the given animation is used.
	 */
	public AnimatedSprite(Animation animation, float width, float height, float alpha) {
		super();
		this.firstFrame = 1;
		this.rotation = 0;
		this.x = 0;
		this.y = 0;
		this.animation = animation;
		setSize(width, height);
		this.alpha = alpha;
	}

	public AnimatedSprite(GameMain game, String fileName, float width, float height, float alpha, int frameCount, float frameDuration, int firstFrame) {
		super();
		this.firstFrame = 1;
		this.rotation = 0;
		this.x = 0;
		this.y = 0;
		this.game = game;
		this.assets = game.getAssets();
		// Overrides the default of 1 set above.
		this.firstFrame = firstFrame;
		this.frameCount = frameCount;
		this.frameDuration = frameDuration;
		// A positive frameCount loads numbered PNG files; otherwise fileName is treated as an
		// atlas name.
		if (frameCount > 0)
			loadLoopingAnimation(fileName);
		else
			loadAnimation(fileName);
		this.alpha = alpha;
		setSize(width, height);
	}

	/**
	 * Helper method for loading sequence of files as frames
	 * 
	 * @param firstFrame
	 *            starting point
	 * @param lastFrame
	 *            end file number
	 * @param fileName
	 *            name without the extension (MUST be .png) and without the numerical
	 *            suffix e.g. TEST01.png TEST02.png TEST03.png ---> TEST
	 * @param duration
	 *            duration of each frame
	 * @param isPadded
	 *            whether frame numbers below 10 are prefixed with a zero
	 * 
	 * @return A libgdx library based Animation object
	 */
	public static Animation loadFrameAnimation(AssetManager assets, int firstFrame, String fileName, int lastFrame, float duration, boolean isPadded) {
		String paddedPrefix = "";
		Array<TextureRegion> frames = new Array<TextureRegion>();
		// Both ends are inclusive, so firstFrame 1 and lastFrame 3 loads three textures; textures
		// must already be loaded in the AssetManager.
		for (int i = firstFrame; i <= lastFrame; i++) {
			paddedPrefix = "";
			if (isPadded)
				paddedPrefix = "0";
			String current = "";
			// Only numbers below 10 get the padding, so frame 7 becomes TEST07.png and frame 12
			// becomes TEST12.png.
			if (i < 10) {
				current = fileName + paddedPrefix + i + ".png";
			} else {
				current = fileName + i + ".png";
			}
			Texture texture = assets.get(current, Texture.class);
			TextureRegion region = new TextureRegion(texture);
			frames.add(region);
		}
		return new Animation<TextureRegion>(duration, frames);
	}

	public static Animation loadTextureAnimation(AssetManager assets, String fileName) {
		Array<TextureRegion> frames = new Array<TextureRegion>();
		Texture texture = assets.get(fileName, Texture.class);
		TextureRegion region = new TextureRegion(texture);
		frames.add(region);
		// A single-frame animation; the duration only matters for timing queries.
		float duration = 0.10f;
		return new Animation<TextureRegion>(duration, frames);
	}

	/**
	 * Helper method for loading the regions of a loaded texture atlas as frames
	 * 
	 * @param atlasName
	 *            name of the atlas
	 * @param duration
	 *            duration of each frame
	 * @return A libgdx library based Animation object
	 */
	public static Animation loadAtlasAnimation(GameMain game, String atlasName, float duration) {
		TextureAtlas atlas = game.getAtlas(atlasName);
		return new Animation(duration, atlas.getRegions());
	}

	public void restart() {
		stateTime = 0.0f;
	}

	@Override
	public void setX(float size) {
		setSize(size, size);
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Invoked to continue, finish or start an animation
	 * 
	 * @param batch
	 *            - Must have an open SpriteBatch instance to draw properly
	 * @param x
	 *            of position.
	 * @param y
	 *            of position.
	 * @param delta
	 *            - time since last render on caller side.
	 */
	public void draw(SpriteBatch batch, float x, float y, float delta) {
		// When hidden, neither position nor stateTime advances.
		if (visible) {
			this.x = x;
			this.y = y;
			if (!paused)
				stateTime += delta;
			// Any mode other than NORMAL is sampled as looping, so only NORMAL animations end on
			// their last frame.
			boolean showLoop = !(animation.getPlayMode() == Animation.PlayMode.NORMAL);
			TextureRegion currentFrame = (TextureRegion) animation.getKeyFrame(stateTime, showLoop);
			float finalX = x - this.width / 2f;
			float finalY = y - this.height / 2f;
			Color c = batch.getColor();
			// The batch color's alpha is replaced with this sprite's alpha for one draw, then
			// reset to 1 rather than to its earlier value.
			batch.setColor(c.r, c.g, c.b, alpha);
			// Rotation is about the center of the drawn frame.
			batch.draw(currentFrame, finalX, finalY, this.width / 2f, this.height / 2f, this.width, this.height, 1, 1, rotation);
			batch.setColor(c.r, c.g, c.b, 1);
		}
	}

	/**
	 * Invoked to load an animation from the regions of a texture atlas
	 * 
	 * @param atlasName
	 *            name of the atlas
	 */
	public void loadAnimation(String atlasName) {
		animation = loadAtlasAnimation(game, atlasName, frameDuration);
		animation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
	}

	@Override
	public void setPosition(Vector2 point) {
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	/**
	 * Invoked to load a series of png images as a sequence of frames
	 * 
	 * @param fileName
	 *            name without the extension (MUST be .png) and without the numerical
	 *            suffix e.g. TEST01.png TEST02.png TEST03.png ---> TEST
	 */
	public void loadLoopingAnimation(String fileName) {
		animation = loadFrameAnimation(assets, firstFrame, fileName, frameCount, frameDuration, true);
		animation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
	}

	/**
	 * Meaningful only for non-looping play modes; looping animations keep cycling.
	 */
	public boolean isAnimationFinished() {
		return animation.isAnimationFinished(stateTime);
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	@Override
	public Vector2 getPosition() {
		// Returns the position from the last visible draw, or the origin before any.
		return new Vector2(x, y);
	}

	@Override
	public float getX() {
		return this.width;
	}

}
