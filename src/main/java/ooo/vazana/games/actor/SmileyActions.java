/*
 * Builds the smiley picker: twelve bubbles in two rows of six, plus a hidden anchor bubble that
 * switches between normal and anchor modes. Touching a smiley sends its frame flying toward the
 * player's trail, returns to normal mode and sends the value through the session dispatcher.
 */
package ooo.vazana.games.actor;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class  SmileyActions extends BubbleAction {
	
	public com.badlogic.gdx.utils.Array <Bubble> bubbles = new com.badlogic.gdx.utils.Array <Bubble>();
	public com.badlogic.gdx.utils.Array <MovableSprite> frames = new com.badlogic.gdx.utils.Array <MovableSprite>();
	GameWorld game;
	Bubble anchor;
	
	public SmileyActions(GameWorld game) {
		super();
		this.game = game;
		// Number of sprites
		for (int i = 1; i <= 12; i++) {
			createBubble("ss" + (i), i, true);
			
			MovableSprite frame = new MovableSprite(game.assets.getGeneralRegion("ss" + i), 6f, 1f);
			frames.add(frame);
		}
		anchor = createBubble("smileyAnchor", -1, false);
		anchor.type = Bubble.BubbleType.SMILEY_ENCHOR;
	}
	/**
	 * Values 1 to 6 fill the lower row at y 4.5, and 7 to 12 the upper row at y 12.5, with columns
	 * 7.67 apart: values 1 and 7 sit at x 7.83, and 6 and 12 at 46.17. Invisible bubbles sit at
	 * (4, 19) with radius 4 and are left out of bubbles. The body's user data points back to the
	 * bubble, so a touched body can be mapped back to it.
	 */
	public Bubble createBubble(String image, int value, boolean visible) {
		float x = 7.6666666f * ((value - 1) % 6) + 3.8333333f;
		
		float radius = (4.0f);
		float y = (value > 6 ) ? 12.5f : 4.5f;
		Vector2 position = new Vector2(x + 4.0f, y);
		if (!visible) {
			position = new Vector2(4.0f, 19.0f);
		} else {
			radius = 6.0f;
		}
		Bubble bubble = new Bubble(game, image, -1, -1.0f, value, position.x, position.y, radius, 
				Bubble.BubbleType.SINGLE_STATE);
		
		bubble.body.setUserData(bubble);
		
		if (visible) {
			bubbles.add(bubble);
		}
		return bubble;
	}
	/**
	 * enabled is true only while the anchor mode is current, so each touch flips the mode.
	 */
	public void triggerAnchor() {
		game.assets.playSoundOnce("game/clickSmileyAnchor");
		if (!enabled) {
			game.chat.hud.enterAnchorMode();
		} else {
			game.chat.hud.enterNormalMode();
		}
	}
	/**
	 * i is zero-based, so value 1 uses frame 0. Any effect already in flight for that side is
	 * removed first, and sendToOpponent chooses the mirrored start height and the target trail.
	 */
	public void spawnFrame(int i, boolean sendToOpponent) {
		MovableSprite frameSprite = frames.get(i);
		float y = Geometry.mirrorY(sendToOpponent, 20);
		game.context.input.removeSession(game.context.input.sessionIdFor(sendToOpponent));
	
		MovableSprite target = game.round.getSide(sendToOpponent).trail;
	
		game.context.input.addSession(frameSprite, 180, null, null, frameSprite, 27f,
				y,
				target, sendToOpponent);
	}
	@Override
	public void onAction(Bubble bubble) {
		if (bubble.enabled) {
			Geometry.logMessage("SMILEY_ENCHOR ACTION!!!!" + bubble.value);
			spawnFrame(bubble.value - 1, false);
			game.chat.hud.enterNormalMode();
			
			game.session.dispatcher.sendClose(bubble.value);
			
			game.assets.playSoundOnce("game/showSmiley");
		} else {
			Geometry.logMessage("ACTION MENU:" + bubble.value + " DISABLED");
		}
	}
}
