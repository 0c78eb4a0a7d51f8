/*
 * Pushes a unit and a nearby idle unit of its side apart. resolveOverlap finds the other unit,
 * works out side-steps from the first unit's heading and checks each one with canPlaceAt.
 * addOverlap then moves the unit and records it. Recorded units are not chosen again, and their
 * spots stay reserved until removeOverlap drops them.
 */
package ooo.vazana.games.ability;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.action.MoveCommand;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.Vector2;

public class OverlapResolver {
	
	public Array<OverlapEntry> overlaps;
	GameWorld game;
	float spacing;
	float minDistance;
	/**
	 * Set by resolveOverlap and read by findFreeUnit, so findFreeUnit and canPlaceAt need a
	 * resolveOverlap call first.
	 */
	PlayerShip cachedTeam;
	
	public OverlapResolver(GameWorld gameWorld) {
		overlaps = new Array<OverlapEntry>();
		game = gameWorld;
		spacing = 3.6f;
		minDistance = 3f;
	}
	
	public OverlapEntry findOverlap(Unit unit) {
		for (OverlapEntry entry:overlaps) {
			if (entry.unit == unit)
				return entry;
		}
		return null;
	}
	
	public void placeUnit(Unit unit, Vector2 p) {
		// Sends the unit to the sight planner point at p, with the sequence counter as tick and
		// every flag false.
		game.chat.moveAlongPath(unit, MatchController.sequenceCounter, false, false, false, false, false, game.chat.sightPlanner.pointAt(p.x, p.y));
	}
	
	public boolean isOverlapping(Vector2 s) {
		for (OverlapEntry entry:overlaps) {
			if (isNear(s, entry.position))
				return true;
		}
		return false;
	}
	
	public boolean isNear(Vector2 start, Vector2 target) {
		// Near means strictly closer than minDistance: units 2.9 apart are near, units 3 apart are
		// not.
		return Geometry.distanceBetween(start.copy(), target) < minDistance;
	}
	
	public void removeOverlap(Unit unit) {
		OverlapEntry e = findOverlap(unit);
		if (e != null)
			overlaps.removeValue(e, true);
	}
	
	public void addOverlap(Unit unit, Vector2 newPosition) {
		placeUnit(unit, newPosition);
		
		Geometry.logMessage("ADD unit to overlpping:"+unit.toString());
		overlaps.add(new OverlapEntry(unit, newPosition));
	}
	
	/**
	 * Returns the first unit in team order that is not the excluded one, not moving, not already
	 * recorded, not blocked and within minDistance of position.
	 */
	public Unit findFreeUnit(Unit exclude, Vector2 position) {
		for (int i=0; i<cachedTeam.getUnits().size; i++) {
			Unit u = cachedTeam.getUnits().get(i);
			OverlapEntry entry = findOverlap(u);
			if (exclude != u && !u.moving && entry == null && !game.chat.isBlocked(u)) {
				// is it near?
				if (isNear(position, u.getPosition()))
					return u;
			}
		}
			
		return null;
	}
	
	/**
	 * Always returns false; its work is done through the moves it issues.
	 */
	public boolean resolveOverlap(Unit unit) {
		cachedTeam = game.round.getSide(unit.enemy);
		if (game.chat.isBlocked(unit))
			return false;
		
		Unit overlappingUnit = findFreeUnit(unit, unit.getPosition());
		
		if (overlappingUnit != null) { 
			// push both units aside, at an angle to the unit's heading
			float heading = unit.getBody().getAngle();
			MoveCommand moveAction = game.chat.getMoveAction(unit);
			Vector2 pos1 = unit.getPosition();
			Vector2 pos2 = overlappingUnit.getPosition();
			
			float distance = Geometry.distanceBetween(pos1.copy(), pos2);
			// The push radius shrinks as the units spread out: 1 apart gives 2.6, 0 apart gives
			// 3.6, and 3 apart would give 0.6, which is raised to 1.2.
			float r = com.badlogic.gdx.math.MathUtils.clamp(spacing-distance, 1.2f, spacing);
			float unitAngle = 70f;
			float otherAngle = -70f;
			// With no move command, the unit left of the other steps to -70 degrees and the other
			// to +70. With a move command, the angles swap when the path point is not left of the
			// line between the two units.
			if (moveAction == null) {
				if (pos1.x < pos2.x) {
					unitAngle = -70f;
					otherAngle = 70f;
				}
					
			} else {
				boolean reverseSides = !Geometry.isLeftOf(pos1, pos2, game.chat.moves.pointOf(moveAction.path));
				if (reverseSides) {
					unitAngle = -70f;
					otherAngle = 70f;
				}
			}
									
			// move the unit aside, or straight ahead if that spot is taken
			if (unitAngle != -1) {
				// degrees to radians
				Vector2 position = Geometry.pointOnCircle(unit.getPosition(), r, heading+(unitAngle*MathUtils.degreesToRadians));
				
				if (canPlaceAt(unit, position))
					addOverlap(unit, position);
				else {
					// Fallback: a full spacing step straight along the heading.
					position = Geometry.pointOnCircle(unit.getPosition(), spacing, heading);
					if (canPlaceAt(unit, position))
						addOverlap(unit, position);
				}
			}
			
		    if (otherAngle != -1) {
		    	// The other unit has no fallback spot; if its side-step is taken, it stays put.
		    	Vector2 position = Geometry.pointOnCircle(overlappingUnit.getPosition(), r, heading+(otherAngle*MathUtils.degreesToRadians));
				if (canPlaceAt(overlappingUnit, position))
					addOverlap(overlappingUnit, position);
			}
				
		}
		
		return false;
	}
	
	public boolean canPlaceAt (Unit unit, Vector2 position) {
		return (game.chat.moves.inField(position))
				&& (findFreeUnit(unit, position) == null) && !isOverlapping(position);
	}
	
	
}
