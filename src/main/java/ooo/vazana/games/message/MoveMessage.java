/*
 * Carries a type 3 movement message: an entity id, x and y as single bytes, several one-byte flags
 * and two waypoint indexes. A newly built one takes a fresh action id. The reading constructor and
 * write walk the same 13 body bytes in the same order, which is not the field declaration order,
 * so the two must always be changed together.
 */
package ooo.vazana.games.message;

import ooo.vazana.games.util.ByteUtils;

public class MoveMessage extends Message {
	public int id;
	public byte x;
	public byte y;
	
	public byte isMustBeExecuted;

	public byte isMustBeFirst; 
	public byte isEnabled;
	public byte isImmediate;
	public byte isForward;
	public byte enterWayPointIndex;
	public byte exitWayPointIndex;
	
	public MoveMessage(int id, int tick, byte x, byte y   , byte isMustBeExecuted , byte isMustBeFirst  , byte isEnabled ,byte isImmediate , byte isForward , byte enterWayPointIndex , byte exitWayPointIndex ) {
		// Body is 8 + 5 = 13 bytes, nine single bytes plus the 4-byte id, so size becomes 23.
		super((byte)(8+5) , (byte)3 , tick , true);
		this.id = id;
		this.x = x;
		this.y = y;
		this.isMustBeExecuted = isMustBeExecuted;
		this.isMustBeFirst = isMustBeFirst;
		this.isEnabled = isEnabled;
		this.isImmediate = isImmediate;
		this.isForward = isForward;
		this.enterWayPointIndex = enterWayPointIndex;
		this.exitWayPointIndex = exitWayPointIndex ;
	}
	
	public MoveMessage(byte[] data , int offset) {
		super(data , offset);
		// After the header come x, y, isMustBeExecuted and isMustBeFirst, so id sits at message
		// offset 14.
		offset += 10;
		
		x = data[offset++];
		y = data[offset++];
		
		isMustBeExecuted = data[offset++];
		isMustBeFirst = data[offset++];
		
		
		id = ByteUtils.readInt(data, offset);
		offset += 4;
		
		// After id come isForward, enter, exit, then isEnabled and isImmediate. This is not
		// the order of the fields.
		isForward = data[offset++];
		
		this.enterWayPointIndex = data[offset++];
		this.exitWayPointIndex = data[offset++];
		this.isEnabled = data[offset++];
		this.isImmediate = data[offset++];
	}
	
	@Override
	public void write(byte[] data , int offset) {
		super.write(data , offset);
		// Must mirror the reading constructor byte for byte; moving a field on one side only would
		// make each later field be read from another field's bytes.
		offset += 10;
		
		data[offset++] = this.x;
		data[offset++] = this.y;
		
		data[offset++] = this.isMustBeExecuted;
		data[offset++] = this.isMustBeFirst;
		
		ByteUtils.writeInt(data, offset, this.id);
		offset += 4;
		
		data[offset++] = this.isForward;
		
		data[offset++] = this.enterWayPointIndex;
		data[offset++] = this.exitWayPointIndex;
		
		data[offset++] = this.isEnabled;
		data[offset++] = this.isImmediate;
	}
	
	@Override
	public String toString() {
		// Prints isForward under the label wayPointRight, and leaves out isMustBeFirst, isEnabled
		// and isImmediate.
		return "MOVE tick:" + tick + " id:" + id + " x:" + x + " y:" + y + " isMustBeExecuted:" + this.isMustBeExecuted + " wayPointRight:" + this.isForward + " enterWayPointIndex:" + this.enterWayPointIndex + " exitWayPointIndex:" + this.exitWayPointIndex;
	}
}
