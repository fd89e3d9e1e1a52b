/*
 * Sends frame, render, lifecycle and input calls on to one swappable GameBasic, display, which
 * starts as a NullSystem that ignores them. It also keeps a bitmask of pressed game keys. keyDown
 * and keyUp pass the raw code to display, then, when isKeyOpen, map it to one bit and set or clear
 * that bit. Logic and render also drive a shared RenderEffect after display, so its flash overlay
 * updates and draws last.
 */
package com.zenvidex.gamebasic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.zenvidex.Graphics.Graphics;

public class GameSystem extends GameBasic {
	/**
	 * Each constant is a distinct power of two, so several can sit in CurrentKeyState together,
	 * e.g. Key_Up | Key_Left = 5.
	 */
	public static final int Key_Up = 1;
	public static final int Key_Down = 2;
	public static final int Key_Left = 4;
	public static final int Key_Right = 8;
	public static final int Key_A = 16;
	public static final int Key_B = 32;
	public static final int Key_C = 64;
	public static final int Key_D = 128;
	public static final int Key_E = 256;
	public static final int Key_F = 512;
	public static final int TopKey_Left = 1024;
	public static final int TopKey_Right = 2048;
	
	/** 没有触摸点 */
	public static final int NullPoint = -38;
	
	
	/**
	 * touchPoint[i] holds the x and y of pointer i (0 or 1). MultTouch writes it only while
	 * isDoubleTouch is true.
	 */
	private float[][] touchPoint = new float[2][2];
	

	/**
	 * When false, only the bitmask stops changing; display still receives every raw keyDown and
	 * keyUp.
	 */
	public boolean isKeyOpen = true;
	/** 是否双点触摸 */
	public boolean isDoubleTouch = false;
	
	/**
	 * 0 serves as both the empty mask and the "unmapped key" result of KeyCodeSwitch.
	 */
	private int NullKeyState = 0;
	private int CurrentKeyState = NullKeyState;
	private GameBasic display = new NullSystem();
	public RenderEffect effect = new RenderEffect();
	
	private void MultTouch(){
		for(int i = 0; i < 2; i++){
			boolean isTouch = Gdx.input.isTouched(i);
			if(!isTouch){
				// An untouched pointer gets NullPoint in both coordinates.
				touchPoint[i][0] = NullPoint;
				touchPoint[i][1] = NullPoint;
			}else{
				float tx = Gdx.input.getX(i);
				float ty = Gdx.input.getY(i);
				touchPoint[i][0] = tx;
				touchPoint[i][1] = ty;
			}
		}
	}
	
	/** 清除指定keystate */
	public void ClearKeyCodeState(int key)
	{
		// Clears only the bits of key, e.g. state 5 (Up|Left) with key 1: 5 ^ 1 = 4, 5 & 4 = 4.
		// Key bits that are not set are turned on by the XOR but removed again by the AND.
		CurrentKeyState = CurrentKeyState & (CurrentKeyState ^ key);
	}

	/** 清除所有按键状态 */
	public void ClearKeyState() {
		CurrentKeyState = NullKeyState;
	}
	
	/** 清除原始按键 */
	public void ClearORIKey()
	{
		// Clears only the four direction bits; action and top keys stay set.
		ClearKeyCodeState(Key_Down);
		ClearKeyCodeState(Key_Up);
		ClearKeyCodeState(Key_Right);
		ClearKeyCodeState(Key_Left);
	}

	/** 按键转换 */
	public int KeyCodeSwitch(int code)
	{
		int keycode = 0;
		switch(code)
		{
			case Input.Keys.A:
				keycode = Key_Left;
				break;
	
			case Input.Keys.D:
				keycode = Key_Right;
				break;
	
			case Input.Keys.I:
				keycode = Key_D;
				break;
	
			case Input.Keys.J:
				keycode = Key_A;
				break;
			
			case Input.Keys.K:
				keycode = Key_B;
				break;
			
			case Input.Keys.L:
				keycode = Key_C;
				break;
			
			case Input.Keys.O:
				keycode = Key_E;
				break;
			
			case Input.Keys.P:
				keycode = Key_F;
				break;
	
			case Input.Keys.S:
				keycode = Key_Down;
				break;
	
			case Input.Keys.W:
				keycode = Key_Up;
				break;
				
			case Input.Keys.SPACE:
				keycode = TopKey_Left;
				break;
				
			case Input.Keys.ENTER:
				keycode = TopKey_Right;
				break;
				
			// Unlisted codes give 0, which keyDown and keyUp skip.
			default:
				keycode = NullKeyState;
				break;
			
		}
		return keycode;
	}
	
	public void KeyPress(int key)
	{
		// Setting an already set bit changes nothing, so repeated keyDown events are harmless.
		CurrentKeyState = CurrentKeyState | key;
	}

	/**
	 * Touch points are refreshed before display.Logic, so the model sees this frame's pointers.
	 */
	public void Logic(){
		if(isDoubleTouch){
			MultTouch();
		}
		display.Logic();
		effect.Logic();
	}
	
	public void create(){display.create();};
	public void dispose(){display.dispose();};
	
	public boolean isKeyPress(int key)
	{
		// True only if every bit of key is set: for state 5, Key_Up|Key_Left is true but
		// Key_Up|Key_Down is false. A key of 0 is always true.
		return ((CurrentKeyState & key) == key);
	}
	
	// 按键输入
	@Override
	public void keyDown (int keycode) {
		display.keyDown(keycode);
		if(isKeyOpen){
			int tkeycode = KeyCodeSwitch(keycode);
			if(tkeycode != NullKeyState)
			{
				KeyPress(tkeycode);
			}
		}
	}
	@Override
	public void keyUp (int keycode) {
		display.keyUp(keycode);
		if(isKeyOpen){
			int tkeycode = KeyCodeSwitch(keycode);
			if(tkeycode != NullKeyState)
			{
				ClearKeyCodeState(tkeycode);
			}
		}
	}
	
	/**
	 * Pause and resume empty the mask, so no key stays marked pressed across them.
	 */
	public void pause(){ClearKeyState();display.pause();};
	/**
	 * effect is painted after display, so the flash draws over the model.
	 */
	public void render(Graphics g){display.render(g);effect.Paint(g);};
	public void renderUI(Graphics g){display.renderUI(g);};
	public void resume(){ClearKeyState();display.resume();};
	
	
	// 触摸输入，交给当前的游戏对象处理
	@Override
	public boolean touchDown (float x, float y) {
		return display.touchDown(x, y);
	}

	@Override
	public boolean touchDragged (float x, float y) {
		return display.touchDragged(x, y);
	}
	@Override
	public boolean touchUp (float x, float y) {
		return display.touchUp(x, y);
	}
	
	@Override
	public boolean touchUIDown (float x, float y) {
		return display.touchUIDown(x, y);
	}

	@Override
	public boolean touchUIDragged (float x, float y) {
		return display.touchUIDragged(x, y);
	}
	
	@Override
	public boolean touchUIUp (float x, float y) {
		return display.touchUIUp(x, y);
	}

	/** 切换游戏model
	 * @param model 切换的游戏对象
	 * @param isdispose
	 *            是否取消掉原有的游戏对象。true则是将原有的游戏对象回收，false则表示不收回 */
	public void setGameModel(GameBasic model, boolean isdispose) {
		// With isdispose false, the old model is not disposed here. create runs on the new model
		// at every switch, even if it is the same object.
		if (isdispose) {
			display.dispose();
		}
		display = model;
		display.create();
	}
	
	
}
