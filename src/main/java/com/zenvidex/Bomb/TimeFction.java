/*
 * Counts down a level timer in whole seconds, one logic call per tick. At zero it sets the game
 * state to GAME_NULL and steps through GameConst.butAlpha, which paint uses to fade in effect
 * frame 129. After that it calls gameMain.timeEnd once.
 */
package com.zenvidex.Bomb;

import com.badlogic.font.FairyFont;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.util.FRect;

/**
 * 倒计时
 * */
public class TimeFction {
	private static final byte TIME_STATE0=0;
	private static final byte TIME_STATE1=1;
	
	/**
	 * Static, so one flag pauses every timer; initTime clears it, addTime does not.
	 */
	private static boolean isPause;
	
	private GameMain gameMain;
	private FRect rect;
	private byte timeState=0;
	
	public int remainTime=0;
	public boolean isEnd=false;
	private int currentPro=0;
	
	public TimeFction(GameMain gameMain,FRect rect) {
		this.gameMain=gameMain;
		this.rect=rect;
	}
	/**
	 * 设置逻辑暂停
	 * */
	public static void setLogicPause(boolean isPause) {
		TimeFction.isPause=isPause;
	}
	/**
	 * 设置状态
	 * */
	private void setState(byte state) {
		timeState=state;
	}
	/**
	 * 增加剩余时间
	 * */
	public void addTime(int remainTime) {
		this.remainTime+=remainTime;
		currentPro=0;
		isEnd=false;
		setState(TIME_STATE0);
	}
	/**
	 * 初始化时间
	 * */
	public void initTime(int remainTime) {
		this.remainTime= remainTime;
		currentPro=0;
		isEnd=false;
		setState(TIME_STATE0);
		isPause=false;
	}
	/**
	 * 逻辑
	 * */
	public void logic() {
		if (isEnd||isPause) {
			return;
		}
		switch (timeState) {
		case TIME_STATE0:
			currentPro++;
			// With Const.FPS at F, one second is taken off every F unpaused calls.
			if (currentPro>=Const.FPS) {
				currentPro=0;
				remainTime=remainTime-1;
			}
			if (remainTime<=0) {
				gameMain.setGAME_STATE(GameMain.GAME_NULL);
				setState(TIME_STATE1);
				currentPro=0;
			}
			break;
		case TIME_STATE1:
			// Stopping at the last index keeps paint inside butAlpha; timeEnd then runs once,
			// because isEnd makes later calls return early.
			if (currentPro<GameConst.butAlpha.length-1) {
				currentPro++;
			}else {
				gameMain.timeEnd();
				isEnd=true;
			}
			break;
		default:
			break;
		}
	}
	public void paint(Graphics g){
		g.drawString(remainTime+"", rect.CentleX(), rect.CentleY(), FairyFont.FontMessage, Graphics.CENTER);
		switch (timeState) {
		case TIME_STATE0:
			
			break;
		case TIME_STATE1:
			g.setColor(1,1,1,GameConst.butAlpha[currentPro]);
			gameMain.effect.getFrame(129).paint(g);
			g.setColor(-1);
			break;
		default:
			break;
		}
	}
}
