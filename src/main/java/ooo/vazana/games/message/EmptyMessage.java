/*
 * Reads and writes a message that is only the shared 10-byte header, with nothing after actionId.
 */
package ooo.vazana.games.message;

public class EmptyMessage extends Message {

	public EmptyMessage(byte[] data , int offset) {
		super(data , offset);
	}
	
	@Override
	public void write(byte[] data , int offset) {
		super.write(data , offset);
	}
	
	@Override
	public String toString() {
		return  " tick:" + tick ;
	}
}
