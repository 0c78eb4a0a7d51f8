// Stand-in for libGDX's Screen (com.badlogic.gdx.Screen), members under the names the game's screens implement.
package com.badlogic.gdx;

public interface Screen {
	/** show */
	void a();

	void render(float delta);

	void resize(int width, int height);

	/** pause */
	void b();

	/** resume */
	void c();

	/** hide */
	void d();
}
