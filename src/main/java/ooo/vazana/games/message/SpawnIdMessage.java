/*
 * Carries a type 8 message whose body is one 4-byte id, size 14. A newly built one takes a fresh
 * action id. The id is read and written at offset + 10 without moving offset.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

public class SpawnIdMessage extends Message {
	public int id;
	
	public SpawnIdMessage(int id, int tick ) {
		super((byte)4 , (byte)8 , tick , true);
		this.id = id;
	}
	
	public SpawnIdMessage(byte[] data , int offset)
	{
		super(data , offset);
		
		id =  ByteUtils.readInt(data, offset+ 10);
	}
	
	@Override
	public void write(byte[] data , int offset) 
	{
		super.write(data , offset);
		
		ByteUtils.writeInt(data, offset+ 10 , id);
	}
	
	@Override
	public String toString() {
		return "SPAWNING tick:" + tick + " id:" + id ;
	}
}
