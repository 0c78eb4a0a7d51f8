// Stand-in for AppWarp's ConnectEvent (com.b.a.a.a.a.a.d): the result of connect or disconnect.
package com.b.a.a.a.a.a;

public class d {
	private final byte result;

	public d(byte result) {
		this.result = result;
	}

	/** getResult */
	public byte a() {
		return result;
	}
}
