/*
 * Carries a type 7 spawn message with id, x, an isMustBeFirst flag and a one-byte position pair. A
 * newly built one takes a fresh action id. The reading constructor and write use the same byte
 * order, so the two must always change together.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

/**
 * Wire body after the 10-byte header is 11 bytes: three single bytes, then id and x as 4-byte
 * ints.
 */
public class SpawnFullMessage extends Message {
	public int id;
	public int x;
	
	public byte isMustBeFirst; 

	public byte positionX;
	
	public byte positionY; 

	public SpawnFullMessage(int id, int tick, int x, byte isMustBeFirst, byte positionX , byte positionY ) {
		// 7 + 4 = 11 body bytes, so the stored size is 21.
		super((byte)(7+4) , (byte)7 , tick , true);
		this.id = id;
		this.x = x;
		
		this.isMustBeFirst = isMustBeFirst;
		this.positionX = positionX;
		this.positionY = positionY;
	}
	
	public SpawnFullMessage(byte[] data , int offset) {
		super(data , offset);
		offset += 10;	
		   
		// The single bytes come first, so id starts at message offset 13 and x at 17, ending at
		// byte 21.
		isMustBeFirst = data[offset++];
		positionX = data[offset++];
		positionY = data[offset++];
		
		id = ByteUtils.readInt(data , offset);
		offset += 4;
		
		x = ByteUtils.readInt(data , offset);
		offset += 4;
	}
	
	@Override
	public void write(byte[] data , int offset) {
		super.write(data , offset);
		offset += 10;
	    
		data[offset++] = isMustBeFirst;
		data[offset++] = this.positionX;
		data[offset++] = this.positionY;
		
		ByteUtils.writeInt(data , offset, id);
		offset += 4;
		
		ByteUtils.writeInt(data , offset, x);
		offset += 4;
	}
	
	@Override
	public String toString() {
		// Log text shows only tick and id; x, the flag and the position bytes are not printed.
		return "SPAWNING tick:" + tick + " id:" + id;
	}
}
