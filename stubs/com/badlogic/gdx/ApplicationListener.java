// Stand-in for libGDX's ApplicationListener (com.badlogic.gdx.ApplicationListener), members under the short names the game overrides.
package com.badlogic.gdx;

public interface ApplicationListener {
	/** create */
	void a();

	/** resize */
	void a(int width, int height);

	/** render */
	void b();

	/** pause */
	void c();

	/** resume */
	void d();

	/** dispose */
	void e();
}
