/*
 * A thunder cloud that drifts across the map like a cloud and sets off bombs under it. While
 * moving, it checks the bomb manager's bombs once it is far enough into a block. The first ready
 * bomb on its cell is set off, and the effect switches to an animated strike state. On one frame
 * of that strike it can set off another ready bomb on its current cell, then it returns to moving
 * at the last frame.
 */
package com.zenvidex.weather;

import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombSprite.Bomb;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.MapMessage;
import com.zenvidex.util.Ftool;

public class WeatherThunder extends Weather {
	private byte cloud_ori = 0;
	private FairyMap map;
	public BombHero hero;

	public WeatherThunder(FairyPlayer player, FairyMap map, BombHero hero) {
		super(player);
		this.map = map;
		this.hero = hero;
		setClouds(player);
	}

	/**
	 * This overloads, not overrides, Weather.event(), and it receives pos.x each tick but does
	 * nothing.
	 */
	public void event(float x) {
	}

	@Override
	public void logic() {
		if (isOver) {
			return;
		}
		switch (state) {
		case Weather_MOVE:
			// Bombs are only tested once x is more than 28 into its block. The first ready bomb
			// on the same cell is set off and the flash starts.
			if (pos.x % MapMessage.BlockWidth > 28) {
				// Cells come from map-logical coordinates. With a block width of 40, x 109 lies 29
				// into cell 2, so it is tested.
				int cellx = (int) (pos.x / MapMessage.BlockWidth);
				int celly = (int) (pos.y / MapMessage.BlockHeight);
				Bomb[] bs = GameMain.instance.bombManager.getBomb();
				int blen = bs.length;
				for (int i = 0; i < blen; i++) {
					if (bs[i] != null && bs[i].state == Bomb.STATE_READY) {
						if (cellx == bs[i].cellX && celly == bs[i].cellY) {
							bs[i].bomb();
							player.setAction(2, 1);
							setState(Weather_RUN);
							// Returning here skips playAction and movement, so the cloud pauses
							// for the tick in which it strikes.
							return;
						}
					}
				}
			}
			break;
		case Weather_RUN:
			// The check runs only on the first tick of frame 3, so a single strike sets off at
			// most one extra bomb. Its return also skips this tick's movement.
			if (player.CurrentFrame == 3 && player.FrameCtime == 0) {
				int cellx = (int) (pos.x / MapMessage.BlockWidth);
				int celly = (int) (pos.y / MapMessage.BlockHeight);
				Bomb[] bs = GameMain.instance.bombManager.getBomb();
				int blen = bs.length;
				for (int i = 0; i < blen; i++) {
					if (bs[i] != null && bs[i].state == Bomb.STATE_READY) {
						if (cellx == bs[i].cellX && celly == bs[i].cellY) {
							bs[i].bomb();
							return;
						}
					}
				}
			}
			if (player.isLastFrame()) {
				setState(Weather_MOVE);
			}
			break;
		}
		player.playAction();
		if (cloud_ori == 0) {
			if (pos.x + map.x < -20) {
				setOver(true);
			} else {
				pos.x -= lineSpeed;
			}
		} else if (cloud_ori == 1) {
			if (pos.x + map.x > Const.StageWidth + 20) {
				setOver(true);
			} else {
				pos.x += lineSpeed;
			}
		}

		event(pos.x);
	}

	@Override
	public void paint(Graphics g) {
		if (isOver) {
			return;
		}
		switch (state) {
		case Weather_MOVE:
			// While moving, the cloud shows frame 7 of action 2, raised 20 pixels, instead of the
			// animated drawing.
			player.getAction(2).getFrame(7)
					.paint(g, pos.x + map.x, pos.y + map.y - 20);
			break;
		case Weather_RUN:
			player.paint(g, pos.x + map.x, pos.y + map.y);
			break;
		}
	}

	public void setClouds(FairyPlayer player) {
		this.player = player;
		player.setAction(0, -1);
		if (Ftool.getRandomBoolean()) {
			cloud_ori = 1;
			pos.x = -20;
		} else {
			cloud_ori = 0;
			pos.x = map.MapWidth + 20;
		}
		// The row is random within the map, keeping a block's margin at top and bottom, and is
		// then snapped to the block centre below. Strikes can then match bomb cells by row.
		pos.y = Ftool.GetRandomInt(BoomConst.BlockHeight, map.MapHeight - BoomConst.BlockHeight - 5);
		int off = (int) (pos.y / BoomConst.BlockHeight);
		pos.y = off * BoomConst.BlockHeight + BoomConst.BlockHeight / 2;

		setState(Weather_MOVE);
	}
}
