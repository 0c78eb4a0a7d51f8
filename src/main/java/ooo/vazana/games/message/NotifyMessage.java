/*
 * Carries a type 9 message whose 4-byte body is a single id. It is built with isActionId false, so
 * a new one keeps actionId 0 and the shared counter does not change.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

public class NotifyMessage extends Message {
	public int id;
	
	public NotifyMessage(int id, int tick ) {
		super((byte)4 , (byte)9 , tick , false);
		this.id = id;
	}
	
	public NotifyMessage(byte[] data , int offset)
	{
		super(data , offset);
		
		// Reads the id at offset + 10, just past the header, without moving offset.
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
		// Prints the id under the label action_id.
		return "NOTIFY tick:" + tick + " action_id:" + id ;
	}

}
