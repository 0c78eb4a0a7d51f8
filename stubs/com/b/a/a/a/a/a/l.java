// Stand-in for AppWarp's RoomEvent (com.b.a.a.a.a.a.l): the result of a room request and the room.
package com.b.a.a.a.a.a;

public class l {
	private final byte result;
	private final k data;

	public l(byte result, k data) {
		this.result = result;
		this.data = data;
	}

	/** getData */
	public k b() {
		return data;
	}

	/** getResult */
	public byte c() {
		return result;
	}
}
