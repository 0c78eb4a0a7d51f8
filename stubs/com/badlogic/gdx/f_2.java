// Stand-in for libGDX's Game (com.badlogic.gdx.Game), under its short name: an ApplicationListener that hands on to one Screen.
package com.badlogic.gdx;

public abstract class f_2 implements ApplicationListener {
	protected Screen screen;

	/** setScreen: hides the current screen, shows the new one and sizes it to the window. */
	public void a(Screen screen) {
		if (this.screen != null) {
			this.screen.d();
		}
		this.screen = screen;
		if (this.screen != null) {
			this.screen.a();
			this.screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	@Override
	public void a(int width, int height) {
		if (screen != null) {
			screen.resize(width, height);
		}
	}

	@Override
	public void b() {
		if (screen != null) {
			screen.render(Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public void c() {
		if (screen != null) {
			screen.b();
		}
	}

	@Override
	public void d() {
		if (screen != null) {
			screen.c();
		}
	}

	@Override
	public void e() {
		if (screen != null) {
			screen.d();
		}
	}
}
