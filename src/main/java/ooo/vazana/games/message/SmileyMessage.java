/*
 * Carries a type 12 message whose 4-byte body is one smileyIndex, size 14. A newly built one takes
 * a fresh action id, and the index is read and written at offset + 10.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

public class SmileyMessage extends Message {
	public int smileyIndex;

	public SmileyMessage(int smileyIndex, int tick ) {
		super((byte)4 , (byte)12  , tick , true);
		this.smileyIndex = smileyIndex;
	}
	
	public SmileyMessage(byte[] data , int offset)
	{
		super(data , offset);
		
		smileyIndex =  ByteUtils.readInt(data, offset+ 10);
	}
	
	@Override
	public void write(byte[] data , int offset) 
	{
		super.write(data , offset);
		
		ByteUtils.writeInt(data, offset+ 10 , smileyIndex);
	}
	
	@Override
	public String toString() {
		// Its log text starts with SPAWNING like the spawn messages, so the smileyIndex label is
		// what sets it apart.
		return "SPAWNING tick:" + tick + " smileyIndex:" + smileyIndex ;
	}
}
