/*
 * Holds a unit and the position it was sent to when it was pushed off an overlap.
 */
package ooo.vazana.games.ability;

import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.util.Vector2;

class OverlapEntry {
	public Unit unit;
	public Vector2 position;
	
	public OverlapEntry (Unit u, Vector2 pos) {
		unit = u;
		position = pos;
	}
	
}
