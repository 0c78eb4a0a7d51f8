/*
 * Defines the 10-byte header every message shares: size, type, tick and actionId in that order.
 * Subclasses place their body after offset 10, both when reading and when writing.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

public class Message {
	/**
	 * Static and shared by every subclass; it is bumped before use, so the first message built
	 * with isActionId true gets actionId 2.
	 */
	public static int messageCounter = 1;
	
	public int tick = 0;
	public int actionId = 0;
	
	public byte size;
	public byte type;

	
	public Message(byte size , byte type , int tick , boolean isActionId) {
		// Stored size includes the header, so a 9-byte body gives 19.
		this.size = (byte)(size + 10); 
		this.type = type;
		this.tick = tick;
		if(isActionId){
			messageCounter++;
			actionId = messageCounter;
		}
	}
	
	/**
	 * actionId is taken from the bytes, so decoding never touches messageCounter; at least 10
	 * bytes must follow offset.
	 */
	public Message(byte[] data , int offset) {
		this.size = data[offset++];
		this.type = data[offset++];
		this.tick = ByteUtils.readInt(data , offset);
		offset += 4;
		
		actionId = ByteUtils.readInt(data , offset);
		offset += 4;
		
	}
	
	/**
	 * Subclasses call this first and then write their body from offset + 10.
	 */
	public void write(byte[] data , int offset) {
		data[offset++] = this.size;
		data[offset++] = this.type;
		
		ByteUtils.writeInt(data , offset , this.tick);
		offset += 4;
		
		ByteUtils.writeInt(data , offset , this.actionId);
		offset += 4;
	}
}
