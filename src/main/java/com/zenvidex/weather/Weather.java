/*
 * Base for a drifting weather effect that holds its animation player, a state byte, a finished
 * flag, a map-logical position and a per-tick speed. Here event, logic and paint do nothing, and
 * subclasses supply the behaviour.
 */
package com.zenvidex.weather;

import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;

public class Weather {
	public FairyPlayer player;
	public static final byte Weather_STATIC = 1;
	public static final byte Weather_MOVE = 2;
	public static final byte Weather_RUN = 3;
	public byte state = Weather_STATIC;
	/**
	 * Once true, the manager may reuse this object's slot for a new effect.
	 */
	public boolean isOver = false;
	public Vector2 pos = new Vector2(); // 逻辑坐标
	public int lineSpeed = 1;//运动速度

	public Weather(FairyPlayer player) {
		this.player = player;
	}

	public void event() {

	}

	public void logic() {

	}

	public void paint(Graphics g) {

	}

	public void setOver(boolean over) {
		this.isOver = over;
	}

	public void setState(byte state) {
		this.state = state;
	}
}
