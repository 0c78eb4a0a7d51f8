/*
 * Runs a scripted tutorial as a state machine over Step. setStep records the new step and asks the
 * shared ActionManager for a timed wait. When that wait's key reaches onEventStart, input is armed
 * and a looping hand or circle gesture points at the target. Taps arrive through the Zone
 * callbacks (contains, setBounds, moveTo, includePoint); a tap or drag that meets the step's rule
 * calls continueTutorial. continueTutorial cancels pending waits and moves to the next step with
 * setStep. A frozen flag, read through isFrozen, is set and cleared along the way so other code
 * can pause the match.
 */
package ooo.vazana.games.ability;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import ooo.vazana.games.actor.Bubble;
import ooo.vazana.games.actor.GameRenderer;
import ooo.vazana.games.actions.ActionManager;
import ooo.vazana.games.actions.EffectQueue;
import ooo.vazana.games.actions.EventListener;
import ooo.vazana.games.actions.MoveTo;
import ooo.vazana.games.sprite.MovableSprite;
import ooo.vazana.games.home.MainGame;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.m.control.Zone;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class TutorialManager implements EventListener, Zone {
	
	MainGame game;
	ActionManager scheduler;
	/**
	 * Current tutorial step. The initial value schedules nothing by itself; only a call to setStep
	 * queues the first wait.
	 */
	private Step step = Step.GLOBES_CLICK;

	/**
	 * True while the drag gesture is shown. contains rejects taps while it is set, and
	 * checkSelection keeps pushing the animated selection.
	 */
	boolean inputLocked = false;
	/**
	 * False from the moment a wait is scheduled until its key fires in onEventStart, so taps made
	 * before the hint appears are ignored.
	 */
	boolean waitingForClick = false;
	boolean frozen = false;

	public MovableSprite firstCircle = null;
	public MovableSprite secondCircle = null;
	public MovableSprite hand = null;

	public float circleSize = 3.0f;
	public float handSize = 9.0f;
	public float gestureScale = 6.0f;
	
	/**
	 * Set once the menu button has been revealed; from then on, accepted taps are also passed to
	 * the chat zone at the target point.
	 */
	boolean menuButtonShown = false;
	
	public MovableSprite arrowSprite = null;
	
	public MovableSprite lightSprite = null;
	public MovableSprite minerSprite = null;
	public MovableSprite redUnitSprite = null;
	public MovableSprite greenUnitSprite = null;
	public MovableSprite blueUnitSprite = null;
	public MovableSprite purpleUnitSprite = null;

	/**
	 * Lets includePoint hand the drag over only once per lock; setInputLocked resets it.
	 */
	boolean dragEnded = false;
	/**
	 * Unit whose position is read when the wait fires rather than when the step starts, so the
	 * hint follows the unit if it has moved; cleared after use.
	 */
	Unit targetUnit = null;
	/**
	 * Makes contains require two taps within 20 frames instead of one.
	 */
	boolean doubleClickMode = false;
	
	/**
	 * Counts drawHint calls since the last setStep and times when each hint text appears.
	 */
	long stepTicks = 0;
	/**
	 * When set, an accepted tap must also be near a unit, as found by findNearestUnit.
	 */
	boolean unitTargeted = false;

	/**
	 * Wait length of FIRST_FIGHTER_MENU_CLICK, kept so drawHint can switch its picture 60 ticks
	 * before the wait ends.
	 */
	float endTick = 0.0f;

	/**
	 * Move action of the current drag gesture; its current position is the moving corner of the
	 * shown selection box.
	 */
	MoveTo dragSelection = null;

	/**
	 * Point a tap must land within tapRadius of. It is null after scheduleClick until a targetUnit
	 * supplies it.
	 */
	Vector2 targetPoint = null;
	/**
	 * Counts ends of double-tap gesture actions so that the two circles pulse alternately.
	 */
	int doubleTapCount = 0;
	/**
	 * Last point given to moveTo; includePoint moves the touch controller's start point here when
	 * the player takes over a drag.
	 */
	Vector2 pendingPoint = null;

	/**
	 * Tap tolerance in world units. For a target at (36, 57), a tap at (40, 60) is 5 away and is
	 * accepted.
	 */
	float tapRadius = 6.0f;

	/**
	 * Frame of the last tap treated as the first of a double tap.
	 */
	int firstTapTick = 0;

	public enum Step {
		IDLE, GLOBES_CLICK, MINER_CLICK, FIRST_FIGHTER_MENU_CLICK, FIRST_FIGHTER_UP,
		SECOND_FIGHTER_MENU_CLICK, SECOND_FIGHTER_UP, GREEN_FIRST_CLICK, GREEN_MOVE_DOWN,
		BLUE_FIRST_CLICK, BLUE_MOVE_DOWN, GREEN_SECOND_CLICK, FIRST_ENEMY_CLICK,
		GREEN_ABILITY_CLICK_FIRST, GREEN_ABILITY_CLICK_SECOND, BLUE_CLICK, SELECT_UNITS,
		MOVE_UNITS_UP, BLUE_DOUBLE_CLICK, SECOND_ENEMY_CLICK;
	}

	public TutorialManager(MainGame game) {
		// Waits and gestures go through game.input, the same ActionManager that clearWaits later
		// scans and rebuilds.
		this.scheduler = game.input;
		this.game = game;

		this.lightSprite = new MovableSprite("images/droplight3.png", 30.0f, 1);
				
		this.firstCircle = new MovableSprite(game.game.getGeneralRegion("tutorialCircle"), circleSize, 1);
		this.secondCircle = new MovableSprite(game.game.getGeneralRegion("tutorialCircle"), circleSize, 1);
		this.hand = new MovableSprite(game.game.getGeneralRegion("hand"), handSize, 1);
		
		this.redUnitSprite = new MovableSprite(game.game.getAtlasRegion("atlases/units.atlas", "red"), Geometry.scaleByTen(3.0f), 1);
		this.greenUnitSprite = new MovableSprite(game.game.getAtlasRegion("atlases/units.atlas", "green"), Geometry.scaleByTen(3.0f), 1);
		this.purpleUnitSprite = new MovableSprite(game.game.getAtlasRegion("atlases/units.atlas", "purple"), Geometry.scaleByTen(3.0f), 1);
		this.blueUnitSprite = new MovableSprite(game.game.getAtlasRegion("atlases/units.atlas", "blue"), Geometry.scaleByTen(3.0f), 1);
		
		this.hand.setRotation(50.0f);
		
		this.arrowSprite = new MovableSprite("images/arrowred.png", 60.0f, 1);
		
		this.minerSprite = new MovableSprite("images/miner7.png", 30.0f, 1);
		
		// Only the MINER_CLICK hint draws the arrow, so its position is fixed once here.
		this.arrowSprite.setPosition(Geometry.unitSize() * 10.0f, (Geometry.unitHeight()+16) * 10.0f);
	}

	/**
	 * Returns the spawn time (speed) of the left team's menu bubble for the type, or 0 when there is no bubble,
	 * so that step waits use only their fixed part.
	 */
	public float getSpawnTime(Unit.Type type) {
		Bubble bubble = this.game.playScreen.chat.hud.normalMode.buttonFor(type);
		if (bubble != null)
			return bubble.speed;
		return 0.0f;
	}

	/**
	 * SELECT_UNITS passes only when exactly two of the queried units are not flying.
	 */
	public int countNonFlying(com.badlogic.gdx.utils.Array<Unit> units) {
		int count = 0;
		for (Unit unit : units) {
			if (!unit.flying)
				count++;
		}
		return count;
	}

	/**
	 * Clears targetPoint, so the caller must set targetUnit first; scheduleClickGesture then takes
	 * that unit's position when the wait ends.
	 */
	public void scheduleClick(float time) {
		this.waitingForClick = false;
		this.doubleClickMode = false;
		targetPoint = null;

		// Ticks are truncated to int, and ALLOW_TAPS comes back through onEventStart to arm input.
		scheduler.addCounterLabel(null, (int) time, this, ALLOW_TAPS);
	}

	public void setCirclePosition(float x, float y) {
		this.firstCircle.setPosition(x, y);
		this.secondCircle.setPosition(x, y);
	}

	/**
	 * Single-tap wait at a fixed point. A targetUnit set before the wait fires still replaces this
	 * point in scheduleClickGesture.
	 */
	public void scheduleClickAt(float x, float y, float time) {
		this.waitingForClick = false;
		this.doubleClickMode = false;
		this.targetPoint = new Vector2(x, y);

		scheduler.addCounterLabel(null, (int) time, this, ALLOW_TAPS);
	}
	
	/**
	 * Receives the drag rectangle. Only in SELECT_UNITS is it checked: two non-flying units
	 * forward the box to the chat zone and advance, and any other count replays the drag hint.
	 */
	@Override
	public void setBounds(float screenX1, float screenY1, float screenX2, float screenY2) {
		if (this.step == Step.SELECT_UNITS) {
			int nonFlyingCount = countNonFlying(this.game.playScreen.physics.queryUnits(screenX1,  screenY1, screenX2, screenY2));
			if (nonFlyingCount == 2) {
				this.inputLocked = false;
				this.game.playScreen.chat.setBounds(screenX1, screenY1, screenX2, screenY2);
				this.continueTutorial();
			} else {
				this.showDragGesture();
			}
		}
	}

	/**
	 * Targets the centre of the indexed button of the HUD's normal mode.
	 */
	public void scheduleClickOnButton(int index, float time) {
		Bubble bubble = this.game.playScreen.chat.hud.normalMode.buttons.get(index);
		this.scheduleClickAt(bubble.x, bubble.y, time);
	}

	/**
	 * Keys that tag scheduled actions; onEventStart and onEventEnd dispatch on them with equals.
	 */
	final static String ALLOW_TAPS = "WAIT_BEFORE_CLICK";
	final static String ALLOW_DOUBLE_TAPS = "WAIT_BEFORE_DOUBLE_CLICK";
	final static String ALLOW_DRAG = "WAIT_BEFORE_DRAG";
	private final static String CLICK_GUESTURE = "CLICK_GUESTURE";
	private final static String DOUBLE_CLICK_GUESTURE = "DOUBLE_CLICK_GUESTURE";
	private final static String DRAG_GUESTURE = "DRAG_GUESTURE";
	private final static String WAIT_SHOW_MENU_BUTTON = "WAIT_SHOW_MENU_BUTTON";
	private final static String WAIT_FOR_ENEMY_SECOND = "WAIT_FOR_ENEMY_SECOND";
	private final static String WAIT_FOR_FREEZE = "WAIT_FOR_FREEZE";
	private final static String WAIT_DEFREEZE = "WAIT_DEFREEZE";
	private final static String AFTER_DRAG = "AFTER_DRAG";
	private final static String ADD_FIRST_ENEMY_FIGHTER = "ADD_FIRST_ENEMY_FIGHTER";

	/**
	 * Dispatches on the key of each started action. The checks are separate ifs, so a key that
	 * matches several branches runs each matching one.
	 */
	@Override
	public void onEventStart(int layer, String key) {
		Geometry.logMessage("END SESSION: " + key);
		if (key != null) {
			// Spawns an enemy at (24, 70) and sends it at the first left-team unit.
			if (key.equals(ADD_FIRST_ENEMY_FIGHTER)) {
				Unit red0 = this.game.playScreen.round.spawnUnit(24.0f, 70.f, true);
				Unit green0 = this.game.playScreen.round.leftTeam.getUnits().get(0);
				this.game.playScreen.chat.units.issueCommand(red0, green0, 10, true);
			}
			if (key.equals(WAIT_FOR_FREEZE))
				this.setFrozen(true);
			if (key.equals(WAIT_DEFREEZE))
				this.setFrozen(false);
			// Spawns at the right team's second spawn point, so that team needs at least two spawn
			// points.
			if (key.equals(WAIT_FOR_ENEMY_SECOND)) {
				float x = this.game.playScreen.round.rightTeam.source.spawnPoints.get(1).position.x;
				float y = this.game.playScreen.round.rightTeam.source.spawnPoints.get(1).position.y;
				this.game.playScreen.round.spawnUnit(x, y, true);
			}
			// Reveals the menu and starts the first button step; scheduleMenuButton queues this 90
			// ticks ahead.
			if (key.equals(WAIT_SHOW_MENU_BUTTON)) {
				this.menuButtonShown = true;
				this.setStep(Step.MINER_CLICK);
			}
			// The wait has ended: taps now count and the looping hint starts.
			if (key.equals(ALLOW_TAPS)) {
				this.waitingForClick = true;
				this.scheduleClickGesture();
			}
			if (key.equals(ALLOW_DOUBLE_TAPS)) {
				this.waitingForClick = true;
				this.scheduleDoubleClickGesture();
			}
			if (key.equals(ALLOW_DRAG)) {
				this.waitingForClick = true;
				this.showDragGesture();
			}
			// Each time a drag-gesture action starts, the old box is cleared and the gesture is
			// queued to replay 120 ticks later through AFTER_DRAG, so it loops until clearWaits
			// removes the queue.
			if (key.equals(DRAG_GUESTURE)) {
				this.scheduler.addCounterLabel(null, 120, this, AFTER_DRAG);
				this.game.touchController.setSelection(null, null);
				this.dragSelection = null;
			}
			if (key.equals(AFTER_DRAG)) {
				this.showDragGesture();
			}
			// Replays the press-and-release slides, so the double-tap hint loops.
			if (key.equals(DOUBLE_CLICK_GUESTURE)) {
				this.showDoubleClickHints();
			}
		}
	}

	/**
	 * Meant to be called once per frame, since every call advances stepTicks. Steps without a case
	 * draw nothing.
	 */
	public void drawHint(SpriteBatch batch) {
		stepTicks++;
		BitmapFont font;
		String message;
		float y = Geometry.unitHeight();
		switch (this.step) {
			case MINER_CLICK: {
				
				this.arrowSprite.draw(batch);

				font = this.game.playScreen.round.clockFont;
				GameRenderer.drawCenteredText(batch, font, "Destroy!", Geometry.unitSize() * 10.0f, (y + 10.0f) * 10.0f, 0.0f, 0.0f);
				
				break;
			}
			
			case GREEN_FIRST_CLICK: {
				font = this.game.playScreen.round.clockFont;
				message = "Tap = Ability";
				
				// Text appears after 120 draws, while the tap itself is allowed after 180
				// scheduler ticks.
				if (stepTicks > 120) GameRenderer.drawCenteredText(batch, font, message, 180, (y - 3.0f) * 10.0f, 0.0f, 0.0f);
				break;
			}
			
			case SELECT_UNITS: {
				font = this.game.playScreen.round.clockFont;
				message = "Drag = Select";
				
				if (stepTicks > 180) GameRenderer.drawCenteredText(batch, font, message, 180, (y - 3.0f) * 10.0f, 0.0f, 0.0f);
				break;
			}
			case FIRST_FIGHTER_MENU_CLICK: {
			
				message = "Workers = Energy";
				MovableSprite unitSprite = minerSprite;
				float x = 10.5f;
				
				// Example: a miner spawn time of 300 gives endTick 1020, so the worker picture
				// shows from draw 121 to 960 and the fighter picture after that.
				if (stepTicks > 120) {
					// once the miner's build time has nearly passed, the fighters are shown instead
					if (stepTicks > (this.endTick - 60.0f)) {
						message = "                      Energy = Fighters";
						this.greenUnitSprite.drawAt(batch, Geometry.scaleByTen(32), Geometry.scaleByTen(33.0f));
						this.blueUnitSprite.drawAt(batch, Geometry.scaleByTen(35), Geometry.scaleByTen(33.0f));
						this.purpleUnitSprite.drawAt(batch, Geometry.scaleByTen(38), Geometry.scaleByTen(33.0f));

						x = 41.0f;
						unitSprite = redUnitSprite;
					} else {
						minerSprite.drawAt(batch,  Geometry.scaleByTen(7.5f), Geometry.scaleByTen(33.0f));
					}

					unitSprite.drawAt(batch,  Geometry.scaleByTen(x), Geometry.scaleByTen(33.0f));
					
					this.lightSprite.drawAt(batch,   Geometry.scaleByTen(22), Geometry.scaleByTen(33.0f));

					this.game.playScreen.round.clockFont.draw(batch, message, 3.0f * 10.0f, 12.0f * 25.0f);

				}

				break;
			}

		}
	}

	/**
	 * Resets per-step state before the switch, because several cases set unitTargeted or
	 * targetUnit again. Only the IDLE case cancels pending waits; the other cases add to what is
	 * queued.
	 */
	public void setStep(Step step) {
		this.stepTicks = 0;
		this.unitTargeted = false;
		this.step = step;
		switch (step) {
			
			case MINER_CLICK: {
				this.scheduleClickOnButton(0, 120.0f);
				break;
			}

			case FIRST_FIGHTER_MENU_CLICK: {
				// The wait is the miner spawn time plus 720 ticks, giving the player time to watch
				// the hint.
				this.endTick = this.getSpawnTime(Unit.Type.MINER) + 720.0f;
				this.scheduleClickOnButton(2, this.endTick);
				break;
			}
			
			case GREEN_MOVE_DOWN: {
				float x = Geometry.unitSize() + 2.0f;
				float y = Geometry.unitHeight() - 12.0f;

				this.scheduleClickAt(x, y, 30.0f);
				break;
			}

			case BLUE_MOVE_DOWN: {
				this.scheduleClickAt(12.0f, 30.0f, 30.0f);
				break;
			}

			case FIRST_FIGHTER_UP: {
				this.scheduleClickAt(36.0f, 57.0f, this.getSpawnTime(Unit.Type.BLUE) + 120.0f);
				break;
			}

			case GREEN_FIRST_CLICK: {
				this.unitTargeted = true;
				this.targetUnit = this.game.playScreen.round.leftTeam.getUnits().get(1);
				// The unit must exist at index 1 of the left team, or get throws.
				this.scheduleClickAt(this.targetUnit.position.x, this.targetUnit.position.y, 180.0f);
				break;
			}

			case SECOND_FIGHTER_MENU_CLICK: {
				this.scheduleClickOnButton(1, 660.0f);
				break;
			}

			case SECOND_FIGHTER_UP: {
				this.scheduleClickAt(36.0f, 40.0f, this.getSpawnTime(Unit.Type.GREEN) + 120.0f);
				break;
			}

			case BLUE_FIRST_CLICK: {
				this.unitTargeted = true;
				this.targetUnit = this.game.playScreen.round.leftTeam.getUnits().get(0);
				this.scheduleClickAt(this.targetUnit.position.x, this.targetUnit.position.y, 60.0f);
				break;
			}

			case GREEN_SECOND_CLICK: {
				this.unitTargeted = true;
				this.targetUnit = this.game.playScreen.round.leftTeam.getUnits().peek();
				this.scheduleClickAt(this.targetUnit.position.x, this.targetUnit.position.y, 360.0f);
				// Freezes 30 ticks before the tap is allowed at 360.
				this.scheduler.addCounterLabel(null, 330, this, WAIT_FOR_FREEZE);
				break;
			}

			case FIRST_ENEMY_CLICK: {
				this.setFrozen(true);
				this.unitTargeted = true;
				this.targetUnit = this.game.playScreen.round.rightTeam.getUnits().peek();
				this.scheduleClickAt(this.targetUnit.position.x, this.targetUnit.position.y, 30.0f);
				break;
			}

			case GREEN_ABILITY_CLICK_FIRST: {
				this.targetUnit = this.game.playScreen.round.leftTeam.getUnits().peek();
				this.scheduleDoubleClickAt(this.targetUnit.position.x, this.targetUnit.position.y, 300.0f);
				break;
			}

			case BLUE_CLICK: {
				this.targetUnit = this.game.playScreen.round.leftTeam.getUnits().get(1);
				this.scheduleClick(60.0f);
				break;
			}

			case GLOBES_CLICK: {
				// The first step only needs a tap near (unitSize, unitHeight); continueTutorial
				// then starts the home search.
				this.scheduleClickAt(Geometry.unitSize(), Geometry.unitHeight(), 120.0f);
				break;
			}

			case SELECT_UNITS: {
				final Unit greenSelection = this.game.playScreen.round.leftTeam.getUnits().get(1);
				// The drag starts 5 units left of and 15 above the green unit, and the hand moves
				// by (+12, −20), so the box spans the unit.
				this.scheduleDragAt(greenSelection.position.x - 5.0f, greenSelection.position.y + 15.0f, 180.0f);
				break;
			}

			case MOVE_UNITS_UP: {
				float y = 61.0f;
				float x = Geometry.unitSize();
				this.scheduleClickAt(x, y, 60.0f);
				final Unit blue1 = this.game.playScreen.round.leftTeam.getUnits().get(0);
				final Unit green0 = this.game.playScreen.round.leftTeam.getUnits().get(1);
				// Holds back the enemy steering while the player moves the squad.
				this.game.playScreen.round.rightTeam.source.steering.delay = 280.0f;
				break;
			}

			case BLUE_DOUBLE_CLICK: {
				this.targetUnit = this.game.playScreen.round.leftTeam.getUnits().get(0);
				this.scheduleClickAt(this.targetUnit.position.x, this.targetUnit.position.y, 660.0f);
				// Order of events for this step: the enemy spawns at tick 540, the game freezes at
				// 630, and the tap is allowed at 660.
				this.scheduler.addCounterLabel(null, 630, this, WAIT_FOR_FREEZE);
				this.scheduler.addCounterLabel(null, 540, this, WAIT_FOR_ENEMY_SECOND);
				break;
			}

			case SECOND_ENEMY_CLICK: {
				this.unitTargeted = true;
				this.targetUnit = this.game.playScreen.round.rightTeam.getUnits().get(0);
				this.scheduleClick(60.0f);
				break;
			}

			// IDLE ends the tutorial's waits; no new wait is queued.
			case IDLE: {
				this.clearWaits();
				break;
			}

		}
	}

	public void setFrozen(boolean freeze) {
		this.frozen = freeze;
	}

	public boolean isFrozen() {
		return this.frozen;
	}

	/**
	 * Cancels every scheduled action except the one whose layer is ActionManager.bigSessionId,
	 * which is put back after the clear. If several match, only the last is kept.
	 */
	public void clearWaits() {
		EffectQueue bigSession = null;
		for (int i = 0; i < this.game.input.actors.size; i++) {
			EffectQueue session = this.game.input.actors.get(i);
			if (session.layer == ActionManager.bigSessionId)
				bigSession = session;
		}
		this.scheduler.clear();
		if (bigSession != null)
			this.scheduler.add(bigSession);

		this.dragSelection = null;
	}

	@Override
	public void moveTo(float x, float y) {
		this.checkSelection();
		this.pendingPoint = new Vector2(x, y);
	}

	/**
	 * Arms a double-tap wait. onEventStart then starts the double-click hint loop instead of the
	 * single tap.
	 */
	public void scheduleDoubleClickAt(float x, float y, float time) {
		this.waitingForClick = false;
		this.doubleClickMode = true;
		this.doubleTapCount = 0;
		this.targetPoint = new Vector2(x, y);

		scheduler.addCounterLabel(null, (int) time, this, ALLOW_DOUBLE_TAPS);
	}

	@Override
	public void onEventEnd(int layer, String key) {
		// Layer 1 ends pulse the first circle with a click sound.
		if (layer == 1) {
			this.showFirstCircle();
			this.game.game.playSoundOnce("game/tutorialClick");
		}

		if (layer == 3) {
			if (key != null && key.equals(DOUBLE_CLICK_GUESTURE)) {
				this.game.game.playSoundOnce("game/tutorialClick");
				// Odd counts pulse the first circle and even counts the second, then the counter
				// resets: 1 gives the first circle, 2 gives the second and resets to 0.
				this.doubleTapCount++;
				if (this.doubleTapCount == 1) {
					this.showFirstCircle();
				} else {
					this.showSecondCircle();
					this.doubleTapCount = 0;
				}
			}
		}

		// When a layer-2 drag action ends, the selection is pushed to the move's current position.
		if (layer == 2) {
			if (key.equals(DRAG_GUESTURE)) {
				this.sendDragSelection();

			}
		}
	}

	/**
	 * Re-arms the one-time drag handoff in includePoint.
	 */
	public void setInputLocked(boolean locked) {
		this.inputLocked = locked;
		this.dragEnded = false;
	}

	/**
	 * Freezes now and unfreezes through WAIT_DEFREEZE after 150 ticks, unless clearWaits removes
	 * that wait first.
	 */
	public void freezeBriefly() {
		this.setFrozen(true);
		this.scheduler.addCounterLabel(null, 150, this, WAIT_DEFREEZE);
	}

	public void scheduleDragAt(float x, float y, float time) {
		this.waitingForClick = false;
		this.targetPoint = new Vector2(x, y);

		scheduler.addCounterLabel(null, (int) time, this, ALLOW_DRAG);
	}

	/**
	 * Called with each tap; every path returns false. It only advances the tutorial when the tap
	 * is close enough to the target.
	 */
	@Override
	public boolean contains(float x, float y) {
		if (this.inputLocked)
			return false;

		if (!this.waitingForClick)
			return false;

		Geometry.logMessage("ON TAP: tutorial manager");
		if (this.step != Step.IDLE) {
			if (this.targetPoint != null) {
				// The distance is measured against a copy, so targetPoint itself is left
				// unchanged.
				if (Geometry.distanceBetween(new Vector2(x, y), this.targetPoint.copy()) <= this.tapRadius) {
					if (this.unitTargeted && game.playScreen.chat.units.findNearestUnit(x, y) == null) {
						return false;
					}
					// Forwards the press to the chat zone at the target point, not at the raw tap,
					// so the button under the hint is the one pressed.
					if (this.menuButtonShown) {
						this.game.playScreen.chat.contains(this.targetPoint.x, this.targetPoint.y);
					}
					// Example: firstTapTick 0 and a tap at frame 100 gives a difference of 100, so
					// 100 is stored; a tap at frame 112 gives 12, which is under 20, so the
					// tutorial advances.
					if (this.doubleClickMode) {
						Geometry.logMessage("tick:" + MatchController.sequenceCounter + " doubleClickFirstClickTick:"
								+ this.firstTapTick);
						// a second tap within 20 ticks of the first one completes the double tap
						if (this.game.game.frameCount - this.firstTapTick >= 20) {
							this.firstTapTick = this.game.game.frameCount;
						} else {
							this.continueTutorial();
						}
					} else {
						this.continueTutorial();
					}
				}
			}
		}

		this.checkSelection();
		return false;
	}

	/**
	 * Unfreezes and cancels queued waits first, so stale ALLOW_TAPS or freeze timers from the old
	 * step cannot fire into the new one. Some cases freeze again after setStep.
	 */
	public void continueTutorial() {
		this.setFrozen(false);
		Geometry.logMessage("continueTutorial()");
		this.clearWaits();
		switch (this.step) {
			case GLOBES_CLICK: {
				this.setStep(Step.IDLE);
				this.game.homeCards.clearFlags();
				this.game.homeCards.tryStartSearch();
				break;
			} 
			
			case MINER_CLICK: {
				this.setStep(Step.FIRST_FIGHTER_MENU_CLICK);
				break;
			}

			case FIRST_FIGHTER_MENU_CLICK: {
				this.setStep(Step.FIRST_FIGHTER_UP);
				break;
			}

			case FIRST_FIGHTER_UP: {
				// Queued after clearWaits and before setStep, so this spawn survives the step
				// change and fires 30 ticks later.
				this.scheduler.addCounterLabel(null, 30, this, ADD_FIRST_ENEMY_FIGHTER);
				this.setStep(Step.SECOND_FIGHTER_MENU_CLICK);
				break;
			}

			case SECOND_FIGHTER_MENU_CLICK: {
				this.setStep(Step.SECOND_FIGHTER_UP);
				break;
			}

			case SECOND_FIGHTER_UP: {
				this.setStep(Step.GREEN_FIRST_CLICK);
				break;
			}

			case GREEN_FIRST_CLICK:
			case GREEN_MOVE_DOWN: {
				this.setStep(Step.BLUE_FIRST_CLICK);
				break;
			}

			case BLUE_FIRST_CLICK:
			case BLUE_CLICK: {
				this.setStep(Step.SELECT_UNITS);
				break;
			}

			case BLUE_MOVE_DOWN: {
				this.scheduler.addCounterLabel(null, 0, this, ADD_FIRST_ENEMY_FIGHTER);
				this.setStep(Step.GREEN_SECOND_CLICK);
				break;
			}

			case SELECT_UNITS: {
				this.setStep(Step.MOVE_UNITS_UP);
				break;
			}

			case MOVE_UNITS_UP: {
				// Fast-forwards the round by 18 × 60 = 1080 ticks.
				game.playScreen.round.skipTicks = 18 * 60;
				this.setStep(Step.BLUE_DOUBLE_CLICK);
				break;
			}

			// Freezes after setStep, because setStep's enemy-click wait should start with the
			// match already paused.
			case BLUE_DOUBLE_CLICK: {
				this.setStep(Step.SECOND_ENEMY_CLICK);
				this.setFrozen(true);
				break;
			}

			case SECOND_ENEMY_CLICK: {
				this.setStep(Step.IDLE);
				break;
			}

			case GREEN_SECOND_CLICK: {
				this.setStep(Step.FIRST_ENEMY_CLICK);
				break;
			}

			case FIRST_ENEMY_CLICK: {
				this.setStep(Step.GREEN_ABILITY_CLICK_FIRST);
				break;
			}

			case GREEN_ABILITY_CLICK_FIRST: {
				this.setStep(Step.BLUE_CLICK);
				this.setFrozen(true);
				break;
			}

		}

	}

	@Override
	public void excludePoint(float x, float y) {
	}

	/**
	 * Needs a non-null targetPoint; the SELECT_UNITS case sets it through scheduleDragAt.
	 */
	public void showDragGesture() {
		Geometry.logMessage("showDragGesture");
		this.setInputLocked(true);
		hand.setPosition((this.targetPoint.x + 2.5f), this.targetPoint.y - 0.5f);
		hand.setX(handSize);

		scheduler.addCounterLabel(hand, 20, this, DRAG_GUESTURE);
		// The hand grows from gestureScale to handSize to suggest a press before it moves.
		scheduler.addSlide(hand, hand, this, DRAG_GUESTURE, gestureScale, handSize, false, 0.1f);

		// Moves the hand by (+12, −20); its current position drives the selection box in
		// sendDragSelection.
		this.dragSelection = scheduler.addMove(hand, this, DRAG_GUESTURE, new Vector2(this.hand.position.x,
				this.hand.position.y), new Vector2((this.hand.position.x + 12.0f),
				(this.hand.position.y - 20.0f)), 12.0f);
		scheduler.addCounterLabel(null, 20, this, DRAG_GUESTURE);
	}

	@Override
	public void includePoint(float x, float y) {
		// On the first include after the lock, the scripted drag is cancelled and the touch
		// controller restarts from the finger's last point, so the player's own drag takes over.
		if (this.inputLocked && !this.dragEnded) {
			this.game.touchController.setSelection(null, null);
			this.clearWaits();
			this.dragEnded = true;
			if (this.pendingPoint != null)
				this.game.touchController.startPoint.set(this.pendingPoint.x, this.pendingPoint.y, 0.0f);
		}

	}

	/**
	 * Reveals the menu and moves to MINER_CLICK after 90 ticks through WAIT_SHOW_MENU_BUTTON.
	 */
	public void scheduleMenuButton() {
		scheduler.addCounterLabel(null, 90, this, WAIT_SHOW_MENU_BUTTON);
	}

	public void scheduleClickGesture() {
		// The second fighter is unlocked only when this step's hint appears.
		if (this.step == Step.SECOND_FIGHTER_MENU_CLICK)
			this.game.playScreen.round.leftTeam.unlockedFighters = 2;
		// Takes the unit's current position once and clears targetUnit, so repeated gestures keep
		// that fixed point.
		if (this.targetUnit != null) {
			this.targetPoint = this.targetUnit.position.copy();
			this.targetUnit = null;
		}
		this.hand.setPosition((this.targetPoint.x + 4.0f), this.targetPoint.y - 1.5f);
		this.setCirclePosition(this.targetPoint.x, this.targetPoint.y);

		scheduler.addCounterLabel(hand, 20, this, CLICK_GUESTURE);
		// The hand oscillates between gestureScale and handSize over the target; the circles are
		// pulsed through onEventEnd on layer 1.
		scheduler.addOscillate(hand, hand, this, CLICK_GUESTURE, gestureScale, handSize, -1, false, 0.1f, null, 60);
	}

	/**
	 * Same target refresh as the single tap, with the hand 2.5 right and 0.5 below the target.
	 */
	public void scheduleDoubleClickGesture() {
		if (this.targetUnit != null) {
			this.targetPoint = this.targetUnit.position.copy();
			this.targetUnit = null;
		}
		hand.setPosition((this.targetPoint.x + 2.5f), this.targetPoint.y - 0.5f);
		this.setCirclePosition(this.targetPoint.x, this.targetPoint.y);

		scheduler.addCounterLabel(hand, 20, this, DOUBLE_CLICK_GUESTURE);
		this.showDoubleClickHints();
	}

	/**
	 * Four slides make two press-and-release cycles, followed by a 30-tick pause with the same
	 * key; that key restarts the loop in onEventStart.
	 */
	public void showDoubleClickHints() {
		scheduler.addSlide(hand, hand, this, DOUBLE_CLICK_GUESTURE, gestureScale, handSize, false, 0.1f);
		scheduler.addSlide(hand, hand, this, DOUBLE_CLICK_GUESTURE, gestureScale, handSize - 0.5f, true, 0.2f);
		scheduler.addSlide(hand, hand, this, DOUBLE_CLICK_GUESTURE, gestureScale, handSize - 0.5f, false, 0.2f);
		scheduler.addSlide(hand, hand, this, DOUBLE_CLICK_GUESTURE, gestureScale, handSize, true, 0.1f);

		scheduler.addCounterLabel(hand, 30, this, DOUBLE_CLICK_GUESTURE);
	}

	/**
	 * Resets the circle, then grows it from circleSize to 12; the second helper does the same with
	 * its own circle.
	 */
	public void showFirstCircle() {
		firstCircle.setX(circleSize);
		scheduler.addSlide(firstCircle, firstCircle, this, null, circleSize, 12.0f, true, 0.15f);
		scheduler.schedule(firstCircle, 60, this, null, true, 0.0f, 1.0f);
	}

	public void showSecondCircle() {
		secondCircle.setX(circleSize);
		scheduler.addSlide(secondCircle, secondCircle, this, null, circleSize, 12.0f, true, 0.15f);
		scheduler.schedule(secondCircle, 60, this, null, true, 0.0f, 1.0f);
	}

	/**
	 * Does nothing when no drag gesture is active, for example after the DRAG_GUESTURE start or
	 * clearWaits has nulled it.
	 */
	public void sendDragSelection() {
		if (this.dragSelection != null)
			this.game.touchController.setSelection(this.targetPoint, this.dragSelection.current);
	}

	/**
	 * Marks each left-team unit that has an ability as damaged.
	 */
	public void updateUnitHighlights() {
		for (int i = 0; i < this.game.playScreen.round.leftTeam.getUnits().size; i++) {
			Unit unit = this.game.playScreen.round.leftTeam.getUnits().get(i);
			if (unit.ability != null) {
				unit.damaged = true;
			}
		}
	}

	/**
	 * Called on taps and moves so that, during the drag lesson, the selection follows the animated
	 * hand.
	 */
	public void checkSelection() {
		Geometry.logMessage("checkSELECT UNIT");

		if (this.inputLocked) {
			sendDragSelection();
		}
	}
}
