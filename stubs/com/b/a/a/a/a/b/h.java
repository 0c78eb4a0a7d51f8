// Stand-in for AppWarp's ZoneRequestListener (com.b.a.a.a.a.b.h).
package com.b.a.a.a.a.b;

import com.b.a.a.a.a.a.a_2;
import com.b.a.a.a.a.a.b_2;
import com.b.a.a.a.a.a.f;
import com.b.a.a.a.a.a.i;
import com.b.a.a.a.a.a.l;

public interface h {
	/** onGetOnlineUsersDone */
	void a(b_2 event);

	/** onGetAllRoomsDone */
	void a(a_2 event);

	/** onGetLiveUserInfoDone */
	void a(f event);

	/** onGetMatchedRoomsDone */
	void a(i event);

	/** onDeleteRoomDone */
	void a(l event);

	/** onSetCustomUserDataDone */
	void b(f event);

	/** onCreateRoomDone */
	void b(l event);
}
