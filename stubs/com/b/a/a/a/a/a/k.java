// Stand-in for AppWarp's RoomData (com.b.a.a.a.a.a.k): a room's id.
package com.b.a.a.a.a.a;

public class k {
	private final String id;

	public k(String id) {
		this.id = id;
	}

	/** getId */
	public String a() {
		return id;
	}
}
