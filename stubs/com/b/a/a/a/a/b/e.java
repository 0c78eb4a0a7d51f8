// Stand-in for AppWarp's RoomRequestListener (com.b.a.a.a.a.b.e).
package com.b.a.a.a.a.b;

import com.b.a.a.a.a.a.l;

public interface e {
	/** onGetLiveRoomInfoDone */
	void a(com.b.a.a.a.a.a.e event);

	/** onSetCustomRoomDataDone */
	void b(com.b.a.a.a.a.a.e event);

	/** onUpdatePropertyDone */
	void c(com.b.a.a.a.a.a.e event);

	/** onSubscribeRoomDone */
	void a(l event);

	/** onUnSubscribeRoomDone */
	void b(l event);

	/** onJoinRoomDone */
	void c(l event);

	/** onLeaveRoomDone */
	void d(l event);

	/** onLockPropertiesDone */
	void a(byte result);

	/** onUnlockPropertiesDone */
	void b(byte result);
}
