/*
 * Turns unit commands into compact wire messages and queues them in the shared outbox. dispatch()
 * picks a builder by the command's type, casts the command to the matching subclass and copies its
 * tick, flags and target ids into a message tagged with the caller's id. Messages are added
 * without clearing the outbox, so actions pile up until removeOlderThan or a clearing add drops
 * them.
 */
package ooo.vazana.games.session;

import ooo.vazana.games.message.LockedSpawnMessage;
import ooo.vazana.games.message.Message;
import ooo.vazana.games.message.MoveMessage;
import ooo.vazana.games.message.RemoveSpawnMessage;
import ooo.vazana.games.message.SmileyMessage;
import ooo.vazana.games.message.SpawnFullMessage;
import ooo.vazana.games.message.SpawnIdMessage;
import ooo.vazana.games.message.SpawnPointMessage;
import ooo.vazana.games.message.UnlockSpawnMessage;
import ooo.vazana.games.lobby.SpawnRequest;
import ooo.vazana.games.action.AbilityCommand;
import ooo.vazana.games.action.LockOnCommand;
import ooo.vazana.games.action.MoveCommand;
import ooo.vazana.games.action.RemoveSpawningCommand;
import ooo.vazana.games.action.SpawnCommand;
import ooo.vazana.games.action.StopCommand;
import ooo.vazana.games.action.UnitCommand;
import ooo.vazana.games.action.UnlockSpawnPointCommand;
import ooo.vazana.games.util.Geometry;

public class MessageDispatcher {
    /**
     * The same queue the session serializes with toBytes.
     */
    MessageQueue outbox;

    public MessageDispatcher(MessageQueue messageQueue) {
        outbox = messageQueue;
    }

    /**
     * The ability position is sent as two bytes, so coordinates outside -128..127 wrap; the third
     * field is always 0.
     */
    public Message createAbilityMessage(AbilityCommand abilityCommand, int id) {
        return new SpawnFullMessage(id, abilityCommand.initAtTick, 0, (byte)(abilityCommand.isMustBeFirst  ? 1 : 0), (byte) abilityCommand.position.x, (byte) abilityCommand.position.y);
    }

    /**
     * Only the target's unitId is sent, with the must-execute flag as 0 or 1.
     */
    public Message createLockedOnMessage(LockOnCommand lockOnCommand, int id) {
        return new LockedSpawnMessage(id, lockOnCommand.initAtTick, lockOnCommand.target.unitId, (byte) (lockOnCommand.isMustBeExecuted ? 1 : 0));
    }

    public Message createMovingMessage(MoveCommand moveCommand, int id) {
        // Only the path's destination and the waypoint indices are sent, each cast to a byte, so
        // indices above 127 wrap negative.
        return new MoveMessage(id, moveCommand.initAtTick, (byte)moveCommand.path.position.x , (byte)moveCommand.path.position.y, (byte)(moveCommand.isMustBeExecuted ? 1 : 0), (byte)(moveCommand.isMustBeFirst ? 1 : 0), (byte)(moveCommand.isEnabled ? 1 : 0), (byte)(moveCommand.isImmediate ? 1 : 0), (byte)(moveCommand.path.forward ? 1 : 0), (byte)moveCommand.path.index , (byte)moveCommand.path.lastIndex);
    }

    public Message createRemoveSpawningMessage(RemoveSpawningCommand removeSpawningCommand, int id) {
        return new RemoveSpawnMessage(id, removeSpawningCommand.initAtTick, removeSpawningCommand.target.unitId);
    }

    /**
     * The spawn delay is narrowed to a byte, and the unit type is sent as its getValue code.
     */
    public Message createSpawnMessage(SpawnCommand spawnCommand, int id)
    {
        SpawnRequest spawnRequest = spawnCommand.spawnData;
        return new SpawnPointMessage(id, spawnCommand.initAtTick, spawnRequest.unit.unitId, spawnRequest.unit.type.getValue(), (byte)spawnRequest.delay);
    }

    /**
     * A stop carries only the id and the start tick.
     */
    public Message createStoppingMessage(StopCommand stopCommand, int id) {
        return new SpawnIdMessage(id, stopCommand.initAtTick);
    }

    /**
     * The spawn point index is narrowed to a byte.
     */
    public Message createUnlockMessage(UnlockSpawnPointCommand unlockSpawnPointCommand, int id) {
        return new UnlockSpawnMessage(id , unlockSpawnPointCommand.initAtTick, (byte)unlockSpawnPointCommand.spawnPointIndex);
    }

    /**
     * Queues a SmileyMessage with -1 beside any pending actions, without clearing the outbox.
     */
    public void sendClose(int id) {
        outbox.add(new SmileyMessage(id, -1), false);
    }

    /**
     * Each cast relies on the type field matching the command's class; a mismatch throws
     * ClassCastException. An unhandled type logs an error and queues nothing.
     */
    public void dispatch(UnitCommand unitCommand, int id)
    {
        Message message;
        switch (unitCommand.type)
        {
            case MOVING:
                message = createMovingMessage((MoveCommand) unitCommand, id);
                break;
            case LOCKED_ON:
                message = createLockedOnMessage((LockOnCommand) unitCommand, id);
                break;
            case SPAWNING:
                message = createSpawnMessage((SpawnCommand) unitCommand, id);
                break;
            case UNLOCK_SPAWN_POINT:
                message = createUnlockMessage((UnlockSpawnPointCommand) unitCommand, id);
                break;
            case REMOVE_SPAWNING:
                message = createRemoveSpawningMessage((RemoveSpawningCommand) unitCommand, id);
                break;
            case ABILITY:
                message = createAbilityMessage((AbilityCommand) unitCommand, id);
                break;
            case STOPPING:
                message = createStoppingMessage((StopCommand) unitCommand, id);
                break;
            default:
                message = null;
        }
        if(message != null) {
            outbox.add(message, false);
        } else {
            Geometry.logMessage("ERRRORRRR: message is null");
        }
    }
}
