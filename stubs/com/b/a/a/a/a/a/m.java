// Stand-in for AppWarp's UpdateEvent (com.b.a.a.a.a.a.m): bytes another user of the room sent.
package com.b.a.a.a.a.a;

public class m {
	private final byte[] update;

	public m(byte[] update) {
		this.update = update;
	}

	/** getUpdate */
	public byte[] a() {
		return update;
	}
}
