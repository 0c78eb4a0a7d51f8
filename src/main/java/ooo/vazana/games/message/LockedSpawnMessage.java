/*
 * Carries a type 4 message with id, spawnId and a one-byte isMustBeExecuted flag as its body; a
 * newly built one takes a fresh action id.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

public class LockedSpawnMessage extends Message {
	public int id;
	public int spawnId;
	
	public byte isMustBeExecuted;

	public LockedSpawnMessage(int id, int tick, int spawnId , byte isMustBeExecuted ) {
		// Body is id 4 + spawnId 4 + flag 1 = 9 bytes, so the header records size 19.
		super((byte)(5 + 4) , (byte)4 , tick , true);
		this.id = id;
		this.spawnId = spawnId;
		
		this.isMustBeExecuted = isMustBeExecuted;
	}
	
	public LockedSpawnMessage(byte[] data , int offset) {
		super(data , offset);
		offset += 10;
		
		// Past the header, id sits at message offset 10, spawnId at 14 and the flag at 18, the
		// last of 19 bytes.
		id = ByteUtils.readInt(data, offset);
		offset += 4;
		
		spawnId = ByteUtils.readInt(data, offset);
		offset += 4;
		
		isMustBeExecuted = data[offset++];
		
	}
	
	@Override
	public void write(byte[] data , int offset) {
		super.write(data , offset);
		offset += 10;
	    
		ByteUtils.writeInt(data, offset, id);
		offset += 4;
		
		ByteUtils.writeInt(data, offset, spawnId);
		offset += 4;
		
		data[offset++] = isMustBeExecuted;
		
	}
	
	@Override
	public String toString() {
		return "LOCKED tick:" + tick + " isMustBeExcuted:" + isMustBeExecuted;
	}
}
