/*
 * Base unit combining a state machine that picks the sprite animation, three position vectors kept
 * in step with an optional Box2D body, and health kept as a percentage of stats.attackRange. The
 * constructor needs the GameWorld's round, deck and assets; when Geometry.colorName yields a name,
 * it copies the matching upgrade card's values into stats. setX and getX are repurposed to set and
 * read size. Entering IDLE, or stopping without idling, puts the unit on game.chat.unitQueue
 * subject to addToUpdateQueue's filter, and wander drives idle steering through alternating timed
 * phases.
 */
package ooo.vazana.games.unit;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;

import ooo.vazana.games.actions.Target;
import ooo.vazana.games.display.Display;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.stats.Ability;
import ooo.vazana.games.stats.UpgradeCard;
import ooo.vazana.games.unit.config.UnitConfig;
import ooo.vazana.games.m.render.BattleConstants;
import ooo.vazana.games.m.render.CommandQueue;
import ooo.vazana.games.m.render.UnitVisuals;
import ooo.vazana.games.bullet.ability.AbilityBullet;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

/***
 * @class Unit
 * @description base class for all units
 * 
 */
public strictfp class Unit implements Target{
    /**
     * Null until setBody; setPosition tolerates that, but stop, setReversePosition and wander
     * dereference it.
     */
    Body body;
    public float scale = 1;
    private State state = State.BEFORE_SPAWNING;

    public enum State { BEFORE_SPAWNING, SPAWNING, IDLE, MOVING, COOL_DOWN, FIRING, CHAISING, ROTATING, GROWING, DEAD, IN_SHADOW, FIRE_ABILITY};
    
    /**
     * Byte codes run 0 to 12 in declaration order.
     */
    public enum Type {
        SOURCE((byte) 0), MINER((byte) 1), BUILDER((byte) 2), GREEN((byte) 3), FIGHTER_FACTORY((byte) 4), ABILITY((byte) 5), MIDDLE_BARACADE((byte) 6), 
        OPTIONAL((byte) 7), RED((byte) 8), PURPLE((byte) 9), BLUE((byte) 10), YELLOW((byte) 11), SPAWN_POINT((byte) 12);
        private byte value;
        private Type(byte value) {
            this.value = value;
        }
        public byte getValue() {
            return this.value;
        }
    };
    public float size;
    public float height;
    public boolean flying = false;
    public boolean paused = false;
    public int lastShot = 0;
    /**
     * Set by queueDamage, which overwrites rather than adds.
     */
    public int pendingDamage = 0;
    /**
     * Percentage of stats.attackRange: heal caps it at 100, applyDamage clamps it at 0, and
     * takeDamage alone can leave it negative.
     */
    public float health = 0;
    public boolean damaged = false;
    public boolean reverse = false;
    /**
     * Multiplier set by moveTo; getScaledSpeed scales it by Display.zoom.
     */
    float speed = 8f;
    public boolean selectable = false;
    boolean visible = true;
    public AbilityBullet ability = null;
    public Vector2 position = new Vector2();
    public Vector2 prevPosition = new Vector2();
    public boolean moving = false;
    public Vector2 target = new Vector2();
    /**
     * Reset by setPosition and replaced by setReversePosition; getPosition hands out copies.
     */
    public Vector2 reversePosition = new Vector2();
    public Vector2 aimPosition = new Vector2();
    public float range = 15f;
    /**
     * Both wander fields are reset by every setState call, so any state request restarts the
     * wander cycle.
     */
    int wanderTimer = 0;
    boolean wanderSide = true;
    protected GameWorld game;
	public Type type;
    public int unitId;
	public boolean enemy;
	public UnitVisuals sprite;
    public CommandQueue steering;
	public BattleConstants stats;
    UpgradeCard data;
    
	public Unit(GameWorld world, int id, boolean enemy, float width, float height, Unit.Type type, float x, float y) {
		game = world;
		this.type = type;
		unitId = id;
		this.enemy = enemy;
		sprite = new UnitVisuals(world, enemy, width);
		steering = new CommandQueue();
		stats = new BattleConstants();
		// Needs sprite, already created above, since setSize calls sprite.update.
		setSize(width, height);
		setPosition(x, y);
		
	    // The card lookup runs only when a colour name exists. Its maxHitpoints then becomes
	    // stats.attackRange, the divisor takeDamage and heal use to turn points into health
	    // percent, and maxDamage becomes stats.maxRange.
	    String name = Geometry.colorName(new Ability(true, type, null));
	    if (name != null) {
			data = game.round.getSide(this).deck.findCard(name);
	    	this.stats.attackRange = data.maxHitpoints;
	    	this.stats.maxRange = data.maxDamage;
	    }

	}
	
	/**
	 * Resizes instead of moving: getX returns size, which lets callers such as SpawnPoint save and
	 * restore a unit's size.
	 */
	@Override
	public void setX(float x) {
		// Size and height are both set to the same value.
		setSize(x, x);
		if (ability != null) ability.updateSize();
	}
	
	/***
	 * @param float x position x
	 * @param float y position y
	 */
	public void setPosition(float x, float y) {
		// All three positions snap together, so no movement delta remains; the body keeps its
		// angle.
		position.set(x, y);
		prevPosition.set(x, y);
		reversePosition.set(x, y);
		if (body != null) body.setTransform(position.x, position.y, body.getAngle());
    }
        
	/***
	 * @param Vector2 position position
	 */
	@Override
	public void setPosition(Vector2 position) {
		setPosition(position.x, position.y);
	}
	
	/***
	 * @param Vector2 target target position
	 * @param boolean reverse reversed
	 * @param float speed multiply speed factor
	 * Set goal 
	 */
    public void moveTo(Vector2 target, boolean reverse, float speed){
        this.speed = speed;
        this.moving = true;
        // Kept by reference, so later changes to the caller's vector move the goal.
        this.target = target;
        this.reverse = reverse;
    }
    
    @Override
    public void setAlpha(float alpha) {
    	this.sprite.ring.sprite.setAlpha(alpha);
    	this.scale = alpha;
    }
    
	public void queueDamage(int damage) {
		this.damaged = true;
		this.pendingDamage = damage;
	}
	
	public void setBody(Body body) {
		body.setUserData(this);
		this.body = body;
	}

    public void setState(State newState) {
    	// Enqueues on every IDLE request, even when already IDLE, while the animation changes only
    	// on a real change of state. ROTATING and GROWING fall to the default branch and keep the
    	// current animation.
    	if (newState == State.IDLE) addToUpdateQueue();    
    	this.wanderSide = true;
    	this.wanderTimer = 0;
        if (newState != state) {
            state = newState;
            String anim = null;
            switch (newState) {
                case BEFORE_SPAWNING:
                case SPAWNING:
                case FIRE_ABILITY:
                case IDLE:
                case IN_SHADOW:
                case CHAISING:
                	anim = "standing";
                	break;
                case MOVING:
                    anim = "moving";
                    break;
                case COOL_DOWN:
                	anim = "cooldown";
                    break;
                case FIRING:
                	anim = "fighting";
                    break;
                case DEAD:
                	anim = "dead";
                	break;
                default:
                    break;
            }
            if (anim != null) {
            	sprite.selectAnimation(anim);
            }
        }
    }
    
	/***
	 * 
	 * @param size
	 * set size (width and height)
	 */
	public void setSize(float width, float height) {
        size = width;
        this.height = height;     
        sprite.update(width);
    }
	
    /***
     * 
     * @param boolean switch to idle state
     * To make the unit stand
     */
    public void stop(boolean idle) {
		// Needs a body. Both branches end in addToUpdateQueue, the idle one through
		// setState(IDLE).
		getBody().setLinearVelocity(0, 0);
		getBody().setAngularVelocity(0);
		moving = false;
		target = null;
		if (idle) {
			setState(State.IDLE);
		} else {
			addToUpdateQueue();
		}
    }
    
	/***
	 * 
	 * @param float damage taken
	 * @returns remaining health
	 * 
	 * Decreases health without refreshing the health frame.
	 */
    public float takeDamage(float value) {
    	// lastShot moves only if more than cooldownTicks + 3 ticks have passed: with cooldownTicks
    	// 10 and lastShot 100, a hit at tick 113 leaves it at 100 and one at 114 sets it to 114.
    	if (this.lastShot < MatchController.sequenceCounter - UnitConfig.cooldownTicks - 3 ) {
    		lastShot = MatchController.sequenceCounter;
    	}
    	// Points become percent of attackRange: 25 damage against 200 removes 12.5.
    	this.health -= value / stats.attackRange * 100f;
    	this.health = Geometry.roundTo(this.health, 100);
    	return this.health;
    }
    
    /***
     * 
     * @param float damage 
     * 
     * Decreases health, clamps it at zero and refreshes the health frame.
     */
	public void applyDamage(float value) {
		this.takeDamage(value);
		if (this.health < 0) this.health = 0;
		updateHealthFrame();
	}
	
	/***
	 * 
	 * @param float values
	 * heal portion of hit points
	 */
	public void heal(float value) {
		// Same conversion as takeDamage: 25 against 200 adds 12.5, then capped at 100.
		this.health += value / stats.attackRange * 100f;
		this.health = Geometry.roundTo(this.health, 100);
		if (this.health > 100) this.health = 100;
    	updateHealthFrame();
	}
	
	/***
	 * @returns size
	 */
	@Override
	public float getX() {
		return size;
	}
	
	
    /**
     * @returns boolean active
     * 
     * Get unit active
     */
	public boolean getVisible() {
		return visible;
	}

	/***
	 * @param boolean active status
	 * Set unit to make visible/not
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/***
	 * Returns a copy of the reversed position.
	 */
	@Override
	public Vector2 getPosition() {
		return reversePosition.copy();
	}
    
    /***
     * @returns Current state
     * 
     */
    public State getState() {
        return state;
    }
    
    /****
     * 
     * @param reversed new reversed position
     */
	public void setReversePosition(Vector2 reversed) {
		// Stores a copy and moves the body, but leaves position and prevPosition untouched; needs
		// a body.
		reversePosition = reversed.copy();
		getBody().setTransform(reversed.x, reversed.y, getBody().getAngle());
	}

    public Body getBody() {
        return body;
    }
    
    public void onStart() {}
    public void onStop() {}
    
    public void updateHealthFrame() {
    	// Full health gives frame 0 and none gives 100; health 37.5 gives floor(62.5) = 62.
    	int frame = MathUtils.floor(100.0F - health);
    	sprite.label.background.setRegion(game.assets.getHealthFrame(frame));
    }
    
    /**
     * Acts only while IDLE. Each time the timer runs out it flips between two phases: a straight
     * one with zero steering.delay for 60 ticks, and a turning one whose delay depends on the body
     * angle folded into 0 to 360. Angles in (180, 270] get -0.4 and those above 270 get 0.4, both
     * for exactly 90 ticks; others get a random delay in [-0.4, 0.4] for 10 to 90 ticks. E.g. -45
     * degrees folds to 315, giving 0.4 for 90 ticks.
     */
    public void wander() {
    	if (this.state != State.IDLE) return;
    	if (wanderTimer <= 0) {
    		int minTime = 10;
    		if (wanderSide) {
    			steering.delay = 0;
    			wanderTimer = 60;
    		} else {
    			float angle = getBody().getAngle() * MathUtils.radiansToDegrees;
    			if (angle < 0) {
    				angle = angle + 360;
    			}
            	if (angle > 180 && angle <= 270) {
            		steering.delay = -0.4F;
         			minTime = 90;
            	} else if (angle > 270) {
            		steering.delay = 0.4F;
         			minTime = 90;
            	} else {
            		steering.delay = MathUtils.random(-0.4F, 0.4F);
            	}
            	wanderTimer = MathUtils.random(minTime, 90);
    		}
    		wanderSide = !wanderSide;
    		return;
    	}
    	wanderTimer--;
    }
    
    public void addToUpdateQueue() {
    	// Miners, flying units, and enemy units while no AI opponent is active are never enqueued.
    	if (type != Type.MINER && !flying && (!enemy || game.context.aiController.isActive()))
    	game.chat.unitQueue.add(this);
    }
	public float getScaledSpeed() {
		return this.speed * Display.zoom;
	}

	@Override
	public String toString() {
		// The mirrored point is taken from the reversed position returned by getPosition.
		return (this.enemy ? " Enemy[" : " YOU[") + " isActive:" + this.getVisible() + " type:" + this.type 
				+ " id:" + unitId + " health:" + this.health + " position:" + position.toString() + " position rev:" + Geometry.mirrorPoint(getPosition()) + "]";
	}

}
