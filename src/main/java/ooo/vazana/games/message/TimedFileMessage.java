package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

/**
 * Body is 27 bytes: time and fid as 8-byte longs, sequence as an int, then seven flag bytes.
 */
public class TimedFileMessage extends Message {
	public long time;
	public long fid;
	public int sequence;
	
	public byte isAdmin;
	public byte flagE;
	public byte flagF;
	public byte flagG;
	public byte flagH;
	public byte flagI;
	public byte flagJ;
	
	public TimedFileMessage(int tick, long time , long fid , int sequence , byte isAdmin , byte flagE , byte flagF , byte flagG , byte flagH , byte flagI , byte flagJ) {
		// 8+8+4+1+6 = 27, for a total size of 37. The false flag keeps actionId at 0.
		super((byte)27 , (byte)1  , tick , false);
		this.time = time;
		
		this.fid = fid;
		this.sequence = sequence;
		
		this.isAdmin = isAdmin;
		
		this.flagE = flagE;
		this.flagF = flagF;
		this.flagG = flagG;
		this.flagH = flagH;
		this.flagI = flagI;
		this.flagJ = flagJ;
		
	}
	
	public TimedFileMessage(byte[] data , int offset)
	{
		super(data , offset);
		// Offsets after the header: time 0, fid 8, sequence 16, isAdmin 20, flags 21 to 26.
		offset += 10;

		time =  ByteUtils.readLong(data, offset);
		offset += 8;
		
		fid =  ByteUtils.readLong(data, offset);
		offset += 8;
		
		sequence =  ByteUtils.readInt(data, offset);
		offset += 4;
		
		// isAdmin is the first flag byte, ahead of flagE through flagJ.
		isAdmin = data[offset++];
		
		flagE = data[offset++];
		flagF = data[offset++];
		flagG = data[offset++];
		flagH = data[offset++];
		flagI = data[offset++];
		flagJ = data[offset++];
		
	}
	
	@Override
	public void write(byte[] data , int offset) 
	{
		super.write(data , offset);
		offset += 10;

		// Longs advance the offset by 8 each, and this must stay in step with the reader.
		ByteUtils.writeLong(data, offset, time);
		offset += 8;

		ByteUtils.writeLong(data, offset, fid);
		offset += 8;

		ByteUtils.writeInt(data, offset, sequence);
		offset += 4;
		
		data[offset++] = isAdmin;
		
		data[offset++] = flagE;
		data[offset++] = flagF;
		data[offset++] = flagG;
		data[offset++] = flagH;
		data[offset++] = flagI;
		data[offset++] = flagJ;
		
	
	}
	
	@Override
	public String toString() {
		return  " tick:" + tick + " time:" + time + " type:" + type + " size:" + size +  " isAdmin:" + this.isAdmin +  " fid:" + fid;
	}
}
