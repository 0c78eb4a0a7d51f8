/*
 * Carries a type 2 message whose body is one 8-byte time, size 18. It is built without an action
 * id, so a new one keeps actionId 0. The value is read and written at offset + 10.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

public class TimeMessage extends Message {
	public long time;

	public TimeMessage(int tick, long time ) {
		super((byte)8 , (byte)2  , tick , false);
		this.time = time;
	}
	
	public TimeMessage(byte[] data , int offset)
	{
		super(data , offset);
		
		time =  ByteUtils.readLong(data, offset+ 10);
	}
	
	@Override
	public void write(byte[] data , int offset) 
	{
		super.write(data , offset);
		
		ByteUtils.writeLong(data, offset+ 10 , time);
	}
	
	@Override
	public String toString() {
		// Prints the header's type and size next to tick and time, which helps spot bytes that
		// decoded with the wrong layout.
		return  " tick:" + tick + " time:" + time + " type:" + type + " size:" + size;
	}
}
