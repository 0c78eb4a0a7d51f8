// Stand-in for AppWarp's ConnectionRequestListener (com.b.a.a.a.a.b.b_2).
package com.b.a.a.a.a.b;

import com.b.a.a.a.a.a.d;

public interface b_2 {
	/** onConnectDone */
	void a(d event);

	/** onDisconnectDone */
	void b(d event);

	/** onInitUDPDone */
	void a(byte result);
}
