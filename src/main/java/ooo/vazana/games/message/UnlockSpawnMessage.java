/*
 * Carries a type 11 message with a 4-byte id and a one-byte isMustBeExecuted flag, a 5-byte body
 * giving size 15; a newly built one takes a fresh action id.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

public class UnlockSpawnMessage extends Message {
	public int id;
	public byte isMustBeExecuted;

	public UnlockSpawnMessage(int id, int tick , byte isMustBeExecuted ) {
		super((byte)(5) , (byte)11 , tick , true);
		this.id = id;
		this.isMustBeExecuted = isMustBeExecuted;
	}
	
	public UnlockSpawnMessage(byte[] data , int offset) {
		super(data , offset);
		offset += 10;
		
		id = ByteUtils.readInt(data, offset);
		offset += 4;
		
		// The flag is the last byte, at message offset 14.
		isMustBeExecuted = data[offset++];
	}
	
	@Override
	public void write(byte[] data , int offset) {
		super.write(data , offset);
		offset += 10;
	    
		ByteUtils.writeInt(data, offset, id);
		offset += 4;
		
		data[offset++] = isMustBeExecuted;
		
	}
	
	@Override
	public String toString() {
		// Log text leaves out isMustBeExecuted, unlike LockedSpawnMessage, which prints it.
		return "UNLOCK SPAWNING tick:" + tick + " id:" + id ;
	}
}
