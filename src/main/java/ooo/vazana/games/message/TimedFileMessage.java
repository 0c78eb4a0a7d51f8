/*
 * Carries a type 1 message holding two longs, time and fid, an int ranking, an isAdmin flag and
 * six level bytes. It is built without an action id, so a new one keeps actionId 0 and the shared
 * counter does not change. The reading constructor and write step through the same fixed body in
 * the same order, so any change must be made to both, and to the declared size.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

/**
 * Body is 27 bytes: time and fid as 8-byte longs, ranking as an int, then seven single bytes.
 */
public class TimedFileMessage extends Message {
	public long time;
	public long fid;
	public int ranking;
	
	public byte isAdmin;
	public byte greenLevel;
	public byte blueLevel;
	public byte purpleLevel;
	public byte redLevel;
	public byte orangeLevel;
	public byte yellowLevel;
	
	public TimedFileMessage(int tick, long time , long fid , int ranking , byte isAdmin , byte greenLevel , byte blueLevel , byte purpleLevel , byte redLevel , byte orangeLevel , byte yellowLevel) {
		// The body size is fixed at 27, so the stored size is 37; a new field must raise this
		// constant as well as the read and write sequences.
		super((byte)27 , (byte)1  , tick , false);
		this.time = time;
		
		this.fid = fid;
		this.ranking = ranking;
		
		this.isAdmin = isAdmin;
		
		this.greenLevel = greenLevel;
		this.blueLevel = blueLevel;
		this.purpleLevel = purpleLevel;
		this.redLevel = redLevel;
		this.orangeLevel = orangeLevel;
		this.yellowLevel = yellowLevel;
		
	}
	
	public TimedFileMessage(byte[] data , int offset)
	{
		super(data , offset);
		// Offsets after the header: time 0, fid 8, ranking 16, isAdmin 20, card levels 21 to 26.
		offset += 10;

		time =  ByteUtils.readLong(data, offset);
		offset += 8;
		
		fid =  ByteUtils.readLong(data, offset);
		offset += 8;
		
		ranking =  ByteUtils.readInt(data, offset);
		offset += 4;
		
		// isAdmin is the first single byte, ahead of greenLevel through yellowLevel.
		isAdmin = data[offset++];
		
		greenLevel = data[offset++];
		blueLevel = data[offset++];
		purpleLevel = data[offset++];
		redLevel = data[offset++];
		orangeLevel = data[offset++];
		yellowLevel = data[offset++];
		
	}
	
	@Override
	public void write(byte[] data , int offset) 
	{
		super.write(data , offset);
		offset += 10;

		// Same order as the reading constructor: time, fid, ranking, isAdmin, then the levels from
		// green to yellow.
		ByteUtils.writeLong(data, offset, time);
		offset += 8;

		ByteUtils.writeLong(data, offset, fid);
		offset += 8;

		ByteUtils.writeInt(data, offset, ranking);
		offset += 4;
		
		data[offset++] = isAdmin;
		
		data[offset++] = greenLevel;
		data[offset++] = blueLevel;
		data[offset++] = purpleLevel;
		data[offset++] = redLevel;
		data[offset++] = orangeLevel;
		data[offset++] = yellowLevel;
		
	
	}
	
	@Override
	public String toString() {
		// Leaves out ranking and the six level bytes.
		return  " tick:" + tick + " time:" + time + " type:" + type + " size:" + size +  " isAdmin:" + this.isAdmin +  " fid:" + fid;
	}
}
