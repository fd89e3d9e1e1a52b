/*
 * Gesture detector that also sends raw input to two adapters. Touches feed gesture detection first
 * and are then offered to the UI adapter and then the game adapter until one accepts them. Keys
 * skip gesture detection and go only to the UI adapter.
 */
package com.zenvidex.stage;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.input.GestureDetector;

public class MultiInputProcessor extends GestureDetector {
	/**
	 * Slot 0 is the UI adapter and slot 1 the game adapter. Both are null until setInputAdapter
	 * runs, which must happen before any event arrives.
	 */
	private InputAdapter level[] = new InputAdapter[2];
	public MultiInputProcessor( float halfTapSquareSize,float tapCountInterval, float longPressSeconds, float maxFlingDelay, GestureListener listener) {
		super( halfTapSquareSize, tapCountInterval, longPressSeconds, maxFlingDelay, listener);
	}

	/**
	 * Sent only to the UI adapter; false is returned whatever it reports.
	 */
	@Override
	public boolean keyDown(int keycode) {
		level[0].keyDown(keycode);
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		level[0].keyTyped(character);
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		level[0].keyUp(keycode);
		return false;
	}

	public void setInputAdapter(InputAdapter game,InputAdapter ui) {
		level[0] = ui;
		level[1] = game;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		super.touchDown(screenX, screenY, pointer, button);
		// The gesture listener sees every touch; then the UI stage is tried first, and the first
		// stage that returns true stops the search.
		for (int i = 0; i < level.length; i++)
			if (level[i].touchDown(screenX, screenY, pointer, button))return true;
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		super.touchDragged(screenX, screenY, pointer);
		for (int i = 0; i < level.length; i++)
			if (level[i].touchDragged(screenX, screenY, pointer))return true;
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		super.touchUp(screenX, screenY, pointer, button);
		for (int i = 0; i < level.length; i++)
			if (level[i].touchUp(screenX, screenY, pointer, button))return true;
		return false;
	}

}
