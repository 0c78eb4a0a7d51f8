// Stand-in for libGDX's InputProcessor (com.badlogic.gdx.InputProcessor).
package com.badlogic.gdx;

/**
 * Touch callbacks only; libGDX's interface also declares key, mouse-move and scroll ones.
 */
public interface InputProcessor {
	boolean touchDown(int screenX, int screenY, int pointer, int button);

	boolean touchUp(int screenX, int screenY, int pointer, int button);

	boolean touchDragged(int screenX, int screenY, int pointer);
}
