/*
 * Draws the match HUD and routes bubble touches between two modes: normalMode, a menu of unit
 * buttons, and anchorMode, the smiley picker. mode points at the current one; enterNormalMode and
 * enterAnchorMode swap it and keep anchorMode.enabled in step, and SmileyActions reads that flag
 * to toggle. The constructor loads the sprites and bar frames, but initModes must follow it before
 * any render or touch, because renderFrame and the mode checks rely on both modes. Text
 * coordinates are ten times world units, hence the factor of 10 on positions.
 */
package ooo.vazana.games.actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;

import ooo.vazana.games.actions.ActionManager;
import ooo.vazana.games.actions.EffectQueue;
import ooo.vazana.games.actions.MoveToWithLabel;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.lobby.SpawnPoint;
import ooo.vazana.games.lobby.SpawnRequest;
import ooo.vazana.games.sprite.AnimatedSprite;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.units.MinerUnit;
import ooo.vazana.games.util.Geometry;

public class GameRenderer {
	// Actions
	public BubbleAction mode; 
	public ActionMenu normalMode = null;
	public SmileyActions anchorMode = null;
	
	// various sprites
	public MovableSprite dropBig = null;
	public MovableSprite dropSmall = null;
	public MovableSprite dropLight = null;
	public MovableSprite circleRed = null;
	public MovableSprite circleBlue = null;
	public MovableSprite waypoint = null;
	public MovableSprite smileyBackground = null;
	public AnimatedSprite energyPulse = null;
	public MovableSprite wifi = null;
	public MovableSprite dot = null;
	public MovableSprite close = null;
	public MovableSprite wait = null;
	public MovableSprite highlight = null;
	public MovableSprite blackCircle = null;
	public MovableSprite blackCircleSmall = null;
	public MovableSprite menuDownBg = null;
	public MovableSprite sourceHealthLeft = null;
	public MovableSprite sourceHealthRight = null;
	public SpawnRequest selectedSpawn = null;
	public AnchorRenderer avatar; 
	float barWidth = 6f;
	int tick = 0;
	public float timeLimit = 10.49f;
	
	GameWorld game;
	/**
	 * The game field is assigned last, so nothing called from here may read it; the sprites are
	 * built from the parameter instead.
	 */
	public GameRenderer(GameWorld game) {
		avatar = new AnchorRenderer(game);

		dropBig = new MovableSprite(game.assets.getGeneralRegion("dropbig2"), 8f, 1f);
		
		dropSmall = new MovableSprite(game.assets.getGeneralRegion("dropbig2"), 4f, 1f);
		
		dropLight = new MovableSprite("images/droplight3.png", 7.5f, 1f);
		
		waypoint = new MovableSprite(game.assets.getGeneralRegion("waypoint"), 2f, 1f);
		
		smileyBackground =  new MovableSprite(game.assets.getGeneralRegion("smileybg"), 54f, 17f, 1f);
		smileyBackground.setPosition(27f, 8.5f);
		
		com.badlogic.gdx.graphics.g2d.Animation energyAnimation = game.assets.getAnimation("atlases/source.atlas", "energyPo00", 64, 0.10000001f);
		
		energyPulse = new AnimatedSprite(energyAnimation, 6f, 6f, 1f);
		energyPulse.animation.setPlayMode(com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_PINGPONG);
		
		wifi = new MovableSprite(game.assets.getGeneralRegion("wifi"), 4f, 4f, 1f);
		
	
		dot =  new MovableSprite(game.assets.getGeneralRegion("dot1"), 7f, 1f);

		close =  new MovableSprite(game.assets.getGeneralRegion("close"), 3f, 3f, 1f);
		wait =  new MovableSprite(game.assets.getGeneralRegion("wait"), 2f, 2f, 1f);
	
		blackCircle =  new MovableSprite(game.assets.getGeneralRegion("blackcirc"), 10.0f, 0.3f);
		blackCircleSmall = new MovableSprite(game.assets.getGeneralRegion("blackcirc"), 7.0f, 0.3f);
		
		menuDownBg =  new MovableSprite(game.assets.getGeneralRegion("menuDownBG"), 10.5f, 0.3f);
		
		sourceHealthLeft =  new MovableSprite(game.assets.getGeneralRegion("sourceHealth"), barWidth, 1f);
		sourceHealthRight =  new MovableSprite(game.assets.getGeneralRegion("sourceHealth"), barWidth, 1f);
		
		loadFrames();
		
		sourceHealthLeft.setPosition(4f, 91);
		sourceHealthRight.setPosition(9f, 91);

		this.game = game;
	
	}
	/**
	 * Centres the text on (x, y): half the layout width moves it left and half its height moves it
	 * up, since BitmapFont draws from the top of the text. dx and dy are extra shifts scaled by
	 * 10, so a dy of 1 raises the text by 10.
	 */
	public static void drawCenteredText(SpriteBatch batch, com.badlogic.gdx.graphics.g2d.BitmapFont font, String text, float x, float y, float dx, float dy) {
		com.badlogic.gdx.graphics.g2d.GlyphLayout layout = new com.badlogic.gdx.graphics.g2d.GlyphLayout(font, text);
		font.draw(batch, text, x - (layout.width/2f) + dx * 10.0f, y + (layout.height/2f) + dy * 10.0f);
	}
	/**
	 * Uses this.game, so it can only run after the constructor; it starts in normal mode.
	 */
	public void initModes() {
		normalMode = new ActionMenu(game);
		anchorMode = new SmileyActions(game);
		enterNormalMode();
	}
	/**
	 * Regular bubbles respond only in normal mode, single-state ones only in anchor mode, and the
	 * anchor bubble always does.
	 */
	public boolean isBubbleActive(Bubble bubble) {
		return (bubble.type == Bubble.BubbleType.REGULAR		&& mode == normalMode) ||
				(bubble.type == Bubble.BubbleType.SINGLE_STATE  && mode == anchorMode) ||
					bubble.type == Bubble.BubbleType.SMILEY_ENCHOR;
	}
	/**
	 * The anchor bubble toggles the mode itself; every other bubble goes to the current mode's
	 * handler.
	 */
	public void onBubbleTouched(Bubble bubble, Body body) {
		if (bubble.type == Bubble.BubbleType.SMILEY_ENCHOR) {
			anchorMode.triggerAnchor();
		} else {
			mode.onAction(bubble);
		}
	}
	public boolean isSingleMode() {
		return mode == anchorMode;
	}
	public void enterAnchorMode() {
		mode = anchorMode;
		anchorMode.enabled = true;
	}
	public void enterNormalMode() {
		mode = normalMode;
		if (anchorMode != null) {
			anchorMode.enabled = false;
		}
	}
	public boolean isNormalMode() {
		return mode == normalMode;
	}
	
	public void renderHud(SpriteBatch batch) {
		renderScores(batch);
		if (game.round.state != MatchController.MatchState.FINISHED) {
			renderCounters(batch);
			renderLabels(batch);
			
			// main energy
			if (isNormalMode()) {
				drawText(batch, game.round.harvestedFont, "" + game.round.leftTeam.getPoints(), dropBig.sprite, 0, -0.6f);
			}
			
			// Time
			int time = com.badlogic.gdx.math.MathUtils.round(game.round.remainingTime / 60.0f);
			// remainingTime appears to be counted in frames at 60 per second. Above timeLimit seconds
			// it shows m:ss; below that, a large countdown plays one sound each time the shown
			// second changes.
			if (game.round.remainingTime > timeLimit * 60f) {
				
				// Example: a remainingTime of 7500 gives time 125, so 2 minutes and 5 seconds,
				// shown as "2:05". The 10.49-second limit is 629.4 frames, so the countdown begins
				// at 629 frames, which rounds to 10.
				int minutes = com.badlogic.gdx.math.MathUtils.floor(time / 60.0f);
				int seconds = time - minutes * 60;
				if (!game.context.hudHidden) {
					drawCenteredText(batch, game.round.clockFont, 
							minutes + ":" + (seconds < 10 ? "0" : "") + seconds, 490, 930, 0, 0);
				}
			} else {
				// tick holds the last second shown, so the sound plays once each time the second
				// changes rather than every frame.
				if (tick != time) {
					tick = time;
					game.assets.playSoundOnce("game/counter");
				}
				drawCenteredText(batch, game.round.clockLastFont, time + "", Geometry.unitSize() * 10f, Geometry.unitHeight() * 10f, 0, 0);
			}
		}
	} 
	/**
	 * True when the value is 0 and the ultimate is not ready, when the value is nonzero and the
	 * combo is not ready, or always when the value is 5; only such bubbles get the drop icon and
	 * the count label.
	 */
	public boolean isAffordable(Bubble bubble) {
		return (bubble.value == 0 && 	(!game.round.leftTeam.isUltimateReady())) ||
			(bubble.value != 0 &&   (!game.round.leftTeam.isComboReady())) ||
				bubble.value == 5;
	}
	/**
	 * The level shows as "n/20" over button 0 only when it is above 3, and the streak shows as
	 * "n/6" left of button 3 only when it is positive. Each one switches to the red font and rises
	 * by 10 once the ultimate or combo is ready. normalMode must hold at least four buttons.
	 */
	public void renderCounters(SpriteBatch batch) {
		if (normalMode != null && mode == normalMode) {
			if (!game.context.hudHidden) {
				com.badlogic.gdx.graphics.g2d.BitmapFont font = game.round.minerCountFont;
				if (game.round.leftTeam.level > 3) {
					float dy = 0f;
					if (game.round.leftTeam.isUltimateReady()) {
						font = game.round.fightersCountRedFont;
						dy = 1.0f;
					}
					drawCenteredText(batch, font, game.round.leftTeam.level + "/20", normalMode.buttons.get(0).x * 10f + 0, 15.0f, 0, dy);
				}
				if (game.round.leftTeam.streak > 0) {
					com.badlogic.gdx.graphics.g2d.BitmapFont streakFont = game.round.fightersCountFont;
					float dy = 0f;
					if (game.round.leftTeam.isComboReady()) {
						streakFont = game.round.fightersCountRedFont;
						dy = 1.0f;
					}
					drawCenteredText(batch, streakFont, game.round.leftTeam.streak + "/6", (normalMode.buttons.get(3).x - 4.75f) * 10f + 0, 15.0f, 0, dy);
				}
			}
		}
	}
	/**
	 * The fill state is spawnCount as a truncated percentage of MinerUnit.FEED_BATCH; it indexes
	 * the 100 frames, so it must stay between 0 and 99. The wifi icon shows once idleCounter
	 * passes 30 in a started game.
	 */
	public void renderOverlay(SpriteBatch batch, float delta) {
		if (game.round.state != MatchController.MatchState.FINISHED) {
			dropBig.drawAt(batch, 4.5f, 10.0f);
			drawBarFill(batch, dropLight, game.round.leftTeam.spawnCount * 100 / MinerUnit.FEED_BATCH);
		
			game.renderer.updateTurrets(game.round.leftTeam, 0.0f);
			game.renderer.updateTurrets(game.round.rightTeam, 0.0f);
		}
		
		renderBars(batch);

		if (game.started && game.idleCounter > 30 && !game.context.hudHidden) {
			wifi.drawAt(batch, 27f, 48.0f);
		}
	}
	/**
	 * Walks the input's effect queues backward and, for each on the bigSessionId layer, prints the
	 * label of its front effect at that effect's current position; every effect on that layer must
	 * be a MoveToWithLabel, or the cast throws.
	 */
	public void renderLabels(SpriteBatch batch) {
		for (int i = game.context.input.actors.size - 1; i >= 0; i--) {
			EffectQueue effect = game.context.input.actors.get(i);
			if (effect.layer == ActionManager.bigSessionId) {	// render labels
				MoveToWithLabel action = (MoveToWithLabel)effect.peekEffect();
				if (action != null) {

					drawCenteredText(batch, game.round.priceSpawnAddSubFont, action.label, action.current.x * 10f, action.current.y * 10f, 0, 0);
					
				}
			}
		}
	}
	/**
	 * The anchor button is drawn in both modes unless the HUD is hidden.
	 */
	public void renderFrame(SpriteBatch batch, float delta) {
		
		if (!game.context.hudHidden) {
			anchorMode.anchor.regularSprite.draw(batch);
		}
		
		if (mode == normalMode) {
			renderNormalMode(batch, delta);
		} else {
			renderAnchorBubbles(batch, delta);
		}
		
	}
	public void drawText(SpriteBatch batch, com.badlogic.gdx.graphics.g2d.BitmapFont font, String text, com.badlogic.gdx.graphics.g2d.Sprite region, float dx, float dy) {
		drawCenteredText(batch, font, text, 
				region.getX() * 10f + region.getWidth() * 10f/2f,
				region.getY() * 10f + region.getHeight() * 10f/2f, dx, dy);
		
	}

	// Bars
	com.badlogic.gdx.utils.Array <TextureRegion> frames = new com.badlogic.gdx.utils.Array <TextureRegion>();
	TextureRegion barFrame;
	/**
	 * Example: if the bar sprite is 7.5 wide, state 40 draws a region 3 high, centred at x 4.5,
	 * with its top at the bar's top, which is centred at y 10 like dropBig.
	 */
	public void drawBarFill(SpriteBatch batch, MovableSprite bar, int barState) {
		barFrame = frames.get(barState);
		
		// The frames are cut from the top of the texture, so the fill is drawn down from the
		// bar's top: at 50 the top half is drawn, and yoffset moves its bottom down by that height.
		float height = bar.sprite.getWidth() * barState / 100f;
			
		float xoffset = 4.5f - bar.sprite.getWidth() /2f;
		float yoffset = 10.0f + bar.sprite.getHeight() / 2.0f - height;
		
		batch.draw(barFrame, xoffset, yoffset, bar.sprite.getWidth(), height);
		
		
	}
	/**
	 * Only selected smiley bubbles are drawn, each over a dot sprite at its centre.
	 */
	public void renderAnchorBubbles(SpriteBatch batch, float delta) {
		smileyBackground.draw(batch);
		for (Bubble bubble : anchorMode.bubbles) {
			if (bubble.isSelected()) {
				dot.drawAt(batch, bubble.x, bubble.y);
				bubble.regularSprite.draw(batch);		
			}
		}
		
	}

	public void renderNormalLabelsIfActive(SpriteBatch batch) {
		if (mode == normalMode) {
			renderNormalLabels(batch);
		}
	}
	/**
	 * Each selected, affordable button gets its count above-left of it, in the red font when it is
	 * disabled. A queue label "+n" shows units queued beyond the spawn point's level, so queued 5
	 * at level 3 shows "+2". It is hidden before spawning and for the spawn point whose typeId
	 * matches the selected request's delay.
	 */
	public void renderNormalLabels(SpriteBatch batch) {
		if (normalMode != null) {
			// Buttons
			for (Bubble bubble : normalMode.buttons) {
				if (bubble.regularSprite != null) {
					if (bubble.isSelected() && isAffordable(bubble))  {
						com.badlogic.gdx.graphics.g2d.BitmapFont font = game.round.priceSpawnFont;
						if (!bubble.enabled) {
							font = game.round.smallRedFont;
						}
						drawCenteredText(batch, font, bubble.count + "", 
								bubble.getLeft() * 10f, bubble.getTop() * 10f, 0, -0.5f);
					}
				}
			}
			// Queue
			for (SpawnPoint spawn : normalMode.source.spawnPoints) {
				if (spawn.getState() != Unit.State.BEFORE_SPAWNING) {
					if (spawn.queued > spawn.level) {
						// Hide the queue label of the spawn point whose queued unit is selected
						boolean show = true;
						
						if (selectedSpawn != null) {
							if (selectedSpawn.delay == spawn.typeId) {
								show = false;
							}
						}
						if (show) {
						drawCenteredText(batch, spawn.miner ?  game.round.minerCountFont : game.round.fightersCountFont, 
								"+" + (spawn.queued - spawn.level), 
							spawn.position.x * 10f, 
							spawn.position.y * 10f,
								0, spawn.shift);
						}
					}	
				}
			}
		}
	}
	/**
	 * Disabled buttons draw singleSprite, which only REGULAR bubbles load. Affordable buttons get
	 * the small drop at their top-left corner, and the chat's active bubble gets the menu
	 * background.
	 */
	public void renderNormalMode(SpriteBatch batch, float delta) {
		if (normalMode != null) {
			game.renderer.drawSelected(game.round.rightTeam);
			if (game.renderer.overlay.isVisible()) {
				game.renderer.overlay.update(delta);
			}
			
			
			for (Bubble bubble : normalMode.buttons) {
				if (bubble.regularSprite != null) {
					if (bubble.isSelected())  {
						(bubble.enabled ? bubble.regularSprite : bubble.singleSprite).draw(batch);
						if (isAffordable(bubble)) {
							dropSmall.drawAt(batch, bubble.getLeft(), bubble.getTop() );
						}
						if (bubble == game.chat.activeBubble) {
							menuDownBg.drawAt(batch, bubble.x, bubble.y);  
						}
					}
				}
			}
		}
	}
	/**
	 * Prints each team's source health over the centre of that team's health sprite.
	 */
	public void renderScores(SpriteBatch batch) {
		drawText(batch, game.round.player1ScoreFont, "" + game.round.leftTeam.source.health, sourceHealthLeft.sprite,  0, 0);
		drawText(batch, game.round.player2ScoreFont, "" + game.round.rightTeam.source.health, sourceHealthRight.sprite,  0, 0);	
	}
	public void renderBars(SpriteBatch batch) {
		sourceHealthLeft.draw(batch);
		sourceHealthRight.draw(batch);
	}
	/**
	 * Frame i is a region from the texture's top-left corner that is texture.getHeight() wide and
	 * i percent of the height tall, so i of 50 gives 64 of 128 pixels. Only frames 0 to 99 exist.
	 */
	public void loadFrames() {
		com.badlogic.gdx.graphics.Texture texture = dropLight.sprite.getTexture();
		   
	    for (int i = 0; i < 100; i++) {
	        int height = texture.getHeight() * i / 100;
	        TextureRegion frame = new TextureRegion(texture, 0, 0, texture.getHeight(), height);
	        frames.add(frame);
	    }
	}
}
