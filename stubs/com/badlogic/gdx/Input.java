// Stand-in for libGDX's Input (com.badlogic.gdx.Input).
package com.badlogic.gdx;

public interface Input {
	void setInputProcessor(InputProcessor processor);

	InputProcessor getInputProcessor();
}
