/*
 * Applies a batch of opponent messages to the local match. A message is dropped if its nonzero
 * actionId was already seen; otherwise it is dispatched by type. Moves, spawns, removals and
 * smileys become calls on the opponent's units, which are looked up on the right team with their
 * id shifted by 1000, and positions are mirrored onto the local board. Notification ids are held
 * until the batch ends, then used to prune the outgoing queue. lastTurn and latestSeq persist
 * across batches.
 */
package ooo.vazana.games.ability;

import com.badlogic.gdx.utils.Array;
import ooo.vazana.games.home.GameWorld;
import ooo.vazana.games.message.Message;
import ooo.vazana.games.message.LockedSpawnMessage;
import ooo.vazana.games.message.MoveMessage;
import ooo.vazana.games.message.NotifyMessage;
import ooo.vazana.games.message.RemoveSpawnMessage;
import ooo.vazana.games.message.SmileyMessage;
import ooo.vazana.games.message.SpawnFullMessage;
import ooo.vazana.games.message.SpawnIdMessage;
import ooo.vazana.games.message.SpawnPointMessage;
import ooo.vazana.games.message.UnlockSpawnMessage;
import ooo.vazana.games.unit.Unit;
import ooo.vazana.games.m.control.PathPoint;
import ooo.vazana.games.util.Geometry;
import ooo.vazana.games.util.TimerUtils;
import ooo.vazana.games.util.Vector2;

public class OpponentMessageHandler {
	
	/**
	 * Highest nonzero actionId applied so far; later messages at or below it are skipped.
	 */
	public int lastTurn = 0;
	/**
	 * Highest tick seen in any accepted message.
	 */
	public int latestSeq = 0;
	
	GameWorld game;

	public OpponentMessageHandler(GameWorld gameWorld) {
		game = gameWorld;
	}
	
	/**
	 * Maps an opponent path point index to the local one by shifting it halfway round the point
	 * list; -1 passes through unchanged. With 20 points, index 3 becomes 13 and index 15 becomes
	 * 5.
	 */
	public int wrapCoordinate (int pathpointIndex) {
		if (pathpointIndex == -1)
			return pathpointIndex;
		// wrap the index
		return (pathpointIndex+game.chat.sightPlanner.points.size/2) % game.chat.sightPlanner.points.size; 
	}
	
	
	/**
	 * Synchronized, so two calls never interleave their updates to lastTurn and latestSeq.
	 */
	public synchronized void handleMessages(Array<Message> messages) {
		int newSmiley = -1;
		
        for (Message msg : messages) {
            // Notifications (type 9) are not logged.
            if (msg.type != 9) {
            	Geometry.logMessage("MESSAGE from OPPONENT:"+msg.toString());
            } 
            // Messages with actionId 0 are never skipped. With lastTurn at 5, a message with
            // actionId 5 is dropped, and one with 6 is applied and raises lastTurn to 6. Within
            // one batch, a lower id that arrives after a higher one is dropped too.
            if (msg.actionId != 0 && msg.actionId <= lastTurn)
            {
            	continue;	
            }
            
            if (msg.actionId > lastTurn)
            {
            	lastTurn = msg.actionId;	
            }
                        
            if (msg.tick > latestSeq)
            	latestSeq = msg.tick;

            switch (msg.type) {
                case 3: // move
                	MoveMessage move = (MoveMessage)msg;
                	Unit unit = game.round.findUnit(move.id+1000, game.round.rightTeam);
                	if (unit != null) {
                	
                		// The opponent's coordinates are mirrored onto this board, so x=10, y=20
                		// becomes (44, 76).
                		PathPoint destination = new PathPoint(new Vector2(54-move.x, 96-move.y),
                				wrapCoordinate(move.enterWayPointIndex), wrapCoordinate(move.exitWayPointIndex), move.isForward==1);
                		game.chat.moveAlongPath(unit, msg.tick, move.isMustBeExecuted==1, move.isMustBeFirst==1, move.isImmediate==1, false, move.isEnabled==1, destination);
                	} else {
                		Geometry.logMessage("MESSAGE_ACTION_MOVE error: UNIT IS NULL");
                	}
                	
                    break;
                    
                case 4: // lock spawn
                	LockedSpawnMessage spawn = (LockedSpawnMessage)msg;
                	Unit spawnUnit = game.round.findUnit(spawn.id+1000, game.round.rightTeam);
                	// The lock's target is looked up on the left team with 1000 subtracted, the
                	// opposite of the shift applied to the unit's own id.
                	Unit spawnedUnit = game.round.findUnit(spawn.spawnId-1000, game.round.leftTeam);
                	if (spawnUnit != null) {
                		game.chat.units.issueCommand(spawnUnit, spawnedUnit, msg.tick, spawn.isMustBeExecuted==1);
                	} 
                	
                    break;

                case 5: // ping
                	TimerUtils.start("pingaction");
                	break;
                    
                case 11: // unlock spawn
                	UnlockSpawnMessage unlock = (UnlockSpawnMessage)msg;
                    game.chat.queueSpawnPointUnlock(game.round.rightTeam.source, msg.tick, unlock.isMustBeExecuted);
                    break;

                case 6: // spawn point
                	SpawnPointMessage spawnPoint = (SpawnPointMessage)msg;
                	// spawnPointIndex is used as an ordinal of Unit.Type; an index outside the
                	// enum spawns nothing.
                	Unit.Type[] unitTypes = Unit.Type.values();
                	if (spawnPoint.spawnPointIndex >= 0 && spawnPoint.spawnPointIndex < unitTypes.length) {
                		game.round.rightTeam.source.spawnUnit(unitTypes[spawnPoint.spawnPointIndex], spawnPoint.spawnId+1000, spawnPoint.spawnPointSide, msg.tick);
                	} else {
                		Geometry.logMessage("MESSAGE_ACTION_SPAWN_POINT error: UNKNOWN UNIT TYPE");
                	}
                   	break;

                case 7: // spawn full
                	SpawnFullMessage spawnFull = (SpawnFullMessage)msg;
                	Unit spawnedFullUnit = game.round.findUnit(spawnFull.id+1000, game.round.rightTeam);
                	if (spawnedFullUnit != null) {
                		// Same mirroring as moves: positionX and positionY act as x and y
                		// here.
                		Vector2 way = new Vector2 (54-spawnFull.positionX, 96-spawnFull.positionY);
                		// calculate opponent waypoint with x and y
                		game.chat.sendCommand(spawnedFullUnit, null, way, msg.tick, spawnFull.isMustBeFirst==1);
                	}                	
                    break;
                    
                case 8: // remove unit by id
                	SpawnIdMessage removeSpawn = (SpawnIdMessage)msg;
                	Unit removeSpawnUnit = game.round.findUnit(removeSpawn.id+1000, game.round.rightTeam);
                	if (removeSpawnUnit != null)
                		game.chat.removeUnit(removeSpawnUnit, msg.tick);

                	break;
                	
                case 10: // remove spawn
                	RemoveSpawnMessage removeSpawnForReload = (RemoveSpawnMessage)msg;
                	Unit removeReloadedSpawnUnit = game.round.findUnit(removeSpawnForReload.spawnId+1000, game.round.rightTeam);
                	// The unit may be null here; it is passed to addUnitToField unchecked.
                	game.round.rightTeam.source.addUnitToField(removeReloadedSpawnUnit, msg.tick);
                	break;
                	
                case 9: // notification, handled after the loop
                	// Only the last notification id in the batch is kept.
                	newSmiley = ((NotifyMessage)msg).id;
                	break;
                	
                case 12: // smiley
            		game.assets.playSoundOnce("game/showSmiley");

                	SmileyMessage smiley = (SmileyMessage)msg;
                	game.chat.hud.anchorMode.spawnFrame(smiley.smileyIndex-1, true);
                	
                	break;
                
            }
        }
        
        // Pruning runs once per batch, after all messages are applied, and only when a
        // notification arrived.
        if (newSmiley > -1) {
        	game.session.outbox.removeOlderThan(newSmiley);
        }
        
    }
	
	
	
}
