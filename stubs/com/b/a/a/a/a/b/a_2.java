// Stand-in for AppWarp's UpdateRequestListener (com.b.a.a.a.a.b.a_2): results of sending updates.
package com.b.a.a.a.a.b;

public interface a_2 {
	/** onSendUpdateDone */
	void a(byte result);

	/** onSendPrivateUpdateDone */
	void b(byte result);
}
