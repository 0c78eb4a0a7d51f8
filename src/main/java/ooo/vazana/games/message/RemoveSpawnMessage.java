/*
 * Carries a type 10 message whose 8-byte body is two 4-byte ints, id then spawnId, giving size 18;
 * a newly built one takes a fresh action id.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;
import ooo.vazana.games.util.Geometry;

public class RemoveSpawnMessage extends Message {
	public int id;
	public int spawnId;
	
	public RemoveSpawnMessage(int id, int tick, int spawnId ) {
		super((byte)8 , (byte)10 , tick , true);
		// Only this building constructor logs; decoding through the byte constructor produces no
		// log line.
		Geometry.logMessage(  "MessageActionRemoveSpawn:"+id );
		this.id = id;
		this.spawnId = spawnId;
	}
	
	public RemoveSpawnMessage(byte[] data , int offset) {
		super(data , offset);
		// id sits at message offset 10 and spawnId at 14, ending at byte 18 to match size 18.
		offset += 10;
		
		id = ByteUtils.readInt(data, offset);
		offset += 4;
		
		spawnId = ByteUtils.readInt(data, offset);
		offset += 4;
		
	}
	
	@Override
	public void write(byte[] data , int offset) {
		super.write(data , offset);
		offset += 10;
	    
		ByteUtils.writeInt(data, offset, id);
		offset += 4;
		
		ByteUtils.writeInt(data, offset, spawnId);
		offset += 4;
		
	}
	
	@Override
	public String toString() {
		return "REMOVE SPAWNING tick:" + tick + " id:" + id + " spawn:" + spawnId;
	}
}
