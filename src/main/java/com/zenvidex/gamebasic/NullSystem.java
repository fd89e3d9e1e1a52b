/*
 * Does-nothing GameBasic. GameSystem uses it as the display until setGameModel installs a real
 * model, so calls can be forwarded without a null check. Every hook is empty, and every touch hook
 * returns false.
 */
package com.zenvidex.gamebasic;

import com.zenvidex.Graphics.Graphics;

public class NullSystem extends GameBasic{

	@Override
	public void Logic() {
		
	}

	@Override
	public void create() {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void keyDown(int keycode) {
		
	}

	@Override
	public void keyUp(int keycode) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void render(Graphics g) {
		
	}

	@Override
	public void renderUI(Graphics g) {
		
	}

	@Override
	public void resume() {
		
	}

	/**
	 * Returning false lets GameSystem report every touch as unhandled while no model is installed.
	 */
	@Override
	public boolean touchDown(float x, float y) {
		return false;
	}

	@Override
	public boolean touchDragged(float x, float y) {
		return false;
	}

	@Override
	public boolean touchUp(float x, float y) {
		return false;
	}
	
	@Override
	public boolean touchUIDown(float x, float y) {
		return false;
	}

	@Override
	public boolean touchUIDragged(float x, float y) {
		return false;
	}

	@Override
	public boolean touchUIUp(float x, float y) {
		return false;
	}
	
}
