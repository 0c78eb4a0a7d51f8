/*
 * Carries a type 6 message linking entityId and spawnId to a spawn point, given as an index byte
 * and a side byte. A newly built one takes a fresh action id. In both directions the two single
 * bytes come before both ints, so the reading constructor and write must always change together.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

public class SpawnPointMessage extends Message {
	public int entityId;
	public int spawnId;
	
	public byte spawnPointIndex;
	public byte spawnPointSide;

	public SpawnPointMessage(int entityId, int tick, int spawnId , byte spawnPointIndex , byte spawnPointSide ) {
		// 6 + 4 = 10 body bytes, two single bytes plus two 4-byte ints, so the stored size is 20.
		super((byte)(6  + 4) , (byte)6 , tick , true);
		this.entityId = entityId;
		this.spawnId = spawnId;
		
		this.spawnPointIndex = spawnPointIndex;
		this.spawnPointSide = spawnPointSide;
	}
	
	public SpawnPointMessage(byte[] data , int offset) {
		super(data , offset);
		offset += 10;
		   
		spawnPointIndex = data[offset++];
		spawnPointSide = data[offset++];
		// entityId starts at message offset 12 and spawnId at 16.
		entityId = ByteUtils.readInt(data, offset);
		offset += 4;
		
		spawnId = ByteUtils.readInt(data, offset);
		offset += 4;
		
	}
	
	@Override
	public void write(byte[] data , int offset) {
		super.write(data , offset);
		offset += 10;
	    
		data[offset++] = this.spawnPointIndex;
		data[offset++] = this.spawnPointSide;
		ByteUtils.writeInt(data, offset, entityId);
		offset += 4;
		
		ByteUtils.writeInt(data, offset, spawnId);
		offset += 4;
		
	}
	
	@Override
	public String toString() {
		// Prints spawnPointSide first and then spawnPointIndex, both under the label
		// spawnPointIndex, so in the log only their order tells them apart.
		return "SPAWNING actionId:" + actionId + " tick:" + tick  + " spawnId:" + spawnId +  " spawnPointIndex:" + spawnPointSide  + " spawnPointIndex:" + spawnPointIndex;
	}
}
