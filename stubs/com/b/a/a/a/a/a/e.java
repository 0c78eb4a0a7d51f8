// Stand-in for AppWarp's LiveRoomInfoEvent (com.b.a.a.a.a.a.e): the users now in a room.
package com.b.a.a.a.a.a;

public class e {
	private final byte result;
	private final String[] joinedUsers;

	public e(byte result, String[] joinedUsers) {
		this.result = result;
		this.joinedUsers = joinedUsers;
	}

	/** getJoinedUsers */
	public String[] a() {
		return joinedUsers;
	}

	/** getResult */
	public byte c() {
		return result;
	}
}
