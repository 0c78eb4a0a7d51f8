// Stand-in for libGDX's AndroidInput (com.badlogic.gdx.backends.android.AndroidInput): Gdx.input, holding the input
// processor the game registers.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

public class AndroidInput implements Input {
	private InputProcessor processor;

	@Override
	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	@Override
	public InputProcessor getInputProcessor() {
		return processor;
	}
}
