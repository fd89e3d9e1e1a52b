/*
 * Base class with empty default hooks for lifecycle, key input, world and UI rendering, and touch,
 * so a subclass overrides only what it needs. Every touch hook returns false unless overridden.
 */
package com.zenvidex.gamebasic;

import com.zenvidex.Graphics.Graphics;

/** 系统类基类 */
public abstract class GameBasic {
	
	// 启动运行
	public void Logic(){
	}
	
	// 初始化
	public void create(){
	}
	
	public void dispose(){
	}
	
	public void keyDown (int keycode) {
	}

	/**
	 * GameSystem does not override keyType, so calling it there does nothing.
	 */
	public void keyType (int keycode) {
	}

	public void keyUp (int keycode) {
	}
	
	public void pause(){
	}
	
	// 渲染，建议绘图都放到这里
	public void render(Graphics g){
	}
	
	// 渲染，如果你需要绘制UI，那就放这里来
	public void renderUI(Graphics g){
	}
	
	public void resume(){
	}
	
	public boolean touchDown (float x, float y) {
		return false;
	}

	public boolean touchDragged (float x, float y) {
		return false;
	}
	public boolean touchUp (float x, float y) {
		return false;
	}
	
	public boolean touchUIDown (float x, float y) {
		return false;
	}

	public boolean touchUIDragged (float x, float y) {
		return false;
	}
	
	public boolean touchUIUp (float x, float y) {
		return false;
	}
	
}
