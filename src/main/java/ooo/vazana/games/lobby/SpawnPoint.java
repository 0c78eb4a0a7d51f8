/*
 * Stationary factory unit that keeps a first-in-first-out queue of SpawnRequest objects, can hold
 * one assigned unit whose size it overrides and later restores, and draws a dotted link to a rally
 * point. The constructor builds the physics body and picks the miner or fighter variant
 * (animation, level, lift, shift). It places the rally point one SourceUnit.RADIUS above the
 * point, or below it for enemies. A defence point starts IDLE and ready; any other starts in
 * BEFORE_SPAWNING and not ready, and canSpawn needs both IDLE and ready.
 */
package ooo.vazana.games.lobby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.ability.MatchController;
import ooo.vazana.games.sprite.AnimatedSprite;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.units.SourceUnit;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class SpawnPoint extends Unit{

	public Unit assigned = null;
    public int angle;
    public Vector2 rallyPoint;
    public float lift;
	/**
	 * Holds the assigned unit's size from before assignment; it is restored when the unit is
	 * unassigned.
	 */
	public float savedSize = 0;
	public float step = 0;
	public int timer = 0;
    public int queued;
	public AnimatedSprite anim;
	ShapeRenderer shapeRenderer;
	public com.badlogic.gdx.utils.Array<SpawnRequest> queue;
	public boolean miner = false;
    public boolean ready;
    public int level;
    public float shift;
    public int typeId;
    public int spawnCount;
    
	public SpawnPoint(GameWorld game, int typeId, boolean enemy, float x, float y, boolean miner, boolean defence) {
		super(game, 1002, enemy, 4f, 4f, Type.SPAWN_POINT, x, y);
		// Being flying keeps addToUpdateQueue from ever adding this point to the unit update
		// queue, including when setState(IDLE) runs below.
		flying = true;
		this.queue = new com.badlogic.gdx.utils.Array<SpawnRequest>();
		this.spawnCount = 0;
		this.angle = 360;
		this.ready = true;
		this.typeId = -1;
		this.miner = false;
		range = 9f;
		queued = 0;
		sprite.circle.setX(5.5f);
		rallyPoint = new Vector2();
		// Body radius is size / 2 + 1, taken before the miner branch shrinks the size: 4 / 2 + 1 =
		// 3.
		setBody(game.physics.createBody(size / 2f + 1, x, y, false, this));
		rallyPoint.x = x;
		rallyPoint.y = y + SourceUnit.RADIUS;
		if (enemy) {
			rallyPoint.y = y - SourceUnit.RADIUS;
		}
		com.badlogic.gdx.graphics.g2d.Animation spawning = game.assets.getAnimation("atlases/source.atlas", "spawning", 24, 0.20000002f);
		spawning.setPlayMode(com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL);
		anim = new AnimatedSprite(spawning, 3, 3, 0.8f);
		anim.setRotation(90);
		shapeRenderer = new ShapeRenderer();
		
		setState(State.BEFORE_SPAWNING);
		this.typeId = typeId;
		this.miner = miner;
		com.badlogic.gdx.graphics.g2d.Animation factory = null;
		if (miner) {
			// setX resizes, so a miner point shrinks from 4 to 3 in both width and height.
			setX(3f);
			factory=  game.assets.getAnimation("atlases/general.atlas", "factoryMiner", 1, 1f);
			this.level = 1;
			this.lift = 3f;
			this.shift = -2.2f;
		} else {
			// Enemy fighter points use the animation name with an Enemy suffix; miner points share
			// one name.
			factory = game.assets.getAnimation("atlases/general.atlas", "factoryFighter" + (enemy ? "Enemy" : ""), 1, 1f);
			this.shift = -10.5f;
			this.level = 2;
			this.lift = 6.5f;
		}
		
		sprite.addAnimation("standing", factory);
		
		State state = State.BEFORE_SPAWNING;
		if (defence) {
			state = State.IDLE;
		} else {
			// Written directly because setReady ignores calls while the state is not IDLE.
			this.ready = false;
		}
		setState(state);
	}
	
	/**
	 * Draws white filled dots of radius 0.24 along the segment, one every spacing units, lifted
	 * 0.5 in y. Clamping the offset vector to exactly dist - i puts each dot that far from the
	 * start, so with dist 3.5 and spacing 1 the dots sit at 3.5, 2.5, 1.5 and 0.5, walking back
	 * from the end.
	 */
	private void drawPath(ShapeRenderer shapes, int spacing, float startX, float startY, float endX, float endY) {
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        Vector2 cursor = new Vector2(endX, endY);
        Vector2 origin = new Vector2(startX, startY);
        Vector2 distance = cursor.sub(origin);
        float dist = distance.len();
        for (int i = 0; i < dist; i += spacing) {
            distance.clamp(dist - i, dist - i);
            shapes.circle(distance.x + startX, distance.y + startY + 0.5f, 0.24f, 32);
        }
        shapes.end();
	}

	/**
	 * Matches by identity rather than equals; returns -1 when the request is not queued.
	 */
	public int indexOf(SpawnRequest spawnRequest) {
		for (int i = 0; i < queue.size; i++) {
			if (spawnRequest == queue.get(i)) {
				return i;
			}
		}
		return -1;
	}
	
	public void onClick() {
		Geometry.logMessage("ON SPAWN POINT CLICK!");
	}

	public void render(SpriteBatch batch, float delta) {
		// Enemy points are drawn only while IDLE; own points also get a highlight when
		// damaged.
		if (this.getState() == Unit.State.BEFORE_SPAWNING) {
			return;
		}
		if (!enemy) {
			if (damaged) {
				game.renderer.drawHighlight(this);
			}
		} else if (this.getState() != State.IDLE) {
			return;
		}
		game.renderer.drawUnit(this, delta);
	}
    
	/**
	 * Takes the request out of the queue; the new head gets the current tick,
	 * an emptied queue makes the point ready again.
	 */
	public void removeRequest(SpawnRequest request, boolean withVisual) {
		// Identity match; only the first occurrence is removed.
		queue.removeValue(request, true);
		SpawnRequest head = getFirst();
		if (head != null) {
			if (withVisual) {
				head.order = MatchController.sequenceCounter;
			}
		} else {
			setReady(true);
		}
	}
	
	/**
	 * Holds at most one unit. While one is assigned, only a null argument acts: it restores the
	 * saved size and clears the slot, and other units are ignored. A new unit is refused once two
	 * or more requests are queued. A fighter arriving while exactly one request is queued is moved
	 * down by lift and keeps its size; otherwise it is set to 0.5 at once. step is a 24th of the
	 * size change, e.g. 4 to 0.5 gives 3.5 / 24 ≈ 0.146.
	 */
	public void assignUnit(Unit unit) {
		if (assigned != null) {
			if (unit == null) {
				assigned.setX(savedSize);
				assigned = null;
			}
			return;
		}
		if (queue.size >= 2) return;
		boolean isMiner = false;
		timer = 0;
		assigned = unit;
		if (assigned != null) {
			isMiner = (unit.type == Unit.Type.MINER);
			float targetScale = 0.5f;
			if (!isMiner) {
				if (queue.size == 1) {
					unit.setPosition(unit.position.x, unit.position.y - lift);
					targetScale = unit.getX();
				}
			}
			
			if (unit.type != Type.MINER) {
				game.chat.select(unit, true, false);
			}
			savedSize = unit.getX();
			step = (unit.getX() - targetScale) / 24;
			unit.setX(targetScale);
			float targetY = Geometry.addOrSubtract(position.y, true, 5f, enemy);
			// Only ground units are sent toward the point; flying ones stay where they are.
			if (!assigned.flying) {
				game.chat.moves.moveUnit(assigned, new Vector2(position.x, targetY));
			}
		}
	}
	public void setReady(boolean ready) {
		if (this.getState() == State.IDLE) {
			this.ready = ready;
		}
	}
	public SpawnRequest getFirst() {
		if (queue.size > 0) {
			return queue.get(0);
		}
		return null;
	}
	
	public SpawnRequest getLast() {
		// Needs a non-empty queue; unlike getFirst it does not return null.
		return queue.get(queue.size - 1);
	}

	/**
	 * Stamps the request with the current tick, puts its unit at this point
	 * and appends the request to the queue.
	 */
	public void addRequest(SpawnRequest event) {
		event.order = MatchController.sequenceCounter;
		event.unit.setPosition(position.x, position.y);
		float targetY = Geometry.addOrSubtract(position.y, true, 5f, enemy);
		if (!event.unit.flying) {
			game.chat.moves.moveUnit(event.unit, new Vector2(position.x, targetY));
		}
		// Unassigning first restores the unit's saved size before it joins the queue.
		if (event.unit == assigned) {
			assignUnit(null);
		}
		queue.add(event);
	}
	
    public boolean canSpawn() {
    	return this.getState() == Unit.State.IDLE && this.ready;
    }
    
	public void drawLink() {
		if (!miner) {
			Gdx.gl.glEnable(Gdx.gl.GL_BLEND);       
			Gdx.gl.glBlendFunc(Gdx.gl.GL_SRC_ALPHA, Gdx.gl.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl.glLineWidth(3);
			shapeRenderer.setProjectionMatrix(game.context.worldCamera.combined);
			// The link starts 2 units above the point's centre, one dot per world unit.
			drawPath(shapeRenderer, 1, position.x, position.y + 2f, rallyPoint.x , rallyPoint.y);
			Gdx.gl.glLineWidth(1);
			Gdx.gl.glDisable(Gdx.gl.GL_BLEND);
		}
	}

}
