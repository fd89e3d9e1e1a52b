/*
 * A cloud that drifts across the map in a straight line at lineSpeed per tick, entering just
 * beyond one side and ending past the other. The constructor picks the side at random and snaps
 * the row to a block centre. logic moves the cloud and flags it over, and paint draws it at its
 * map position shifted by the map offset.
 */
package com.zenvidex.weather;

import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.util.Ftool;

public class WeatherClouds extends Weather {
	private byte cloud_ori = 0;
	private FairyMap map;
	public BombHero hero;

	public WeatherClouds(FairyPlayer player, FairyMap map, BombHero hero) {
		super(player);
		this.map = map;
		this.hero = hero;
		setClouds(player);
	}

	@Override
	public void logic() {
		if (isOver) {
			return;
		}
		switch (state) {
		case Weather_MOVE:

			break;
		case Weather_RUN:
			if (player.isLastFrame()) {
				setState(Weather_MOVE);
			}
			break;
		}
		player.playAction();

		// Direction 0 moves left from beyond the map's right edge and ends once its screen x drops
		// below -20. Direction 1 moves right from -20 and ends past the stage width plus 20.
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
	}

	@Override
	public void paint(Graphics g) {
		if (isOver) {
			return;
		}
		switch (state) {
		case Weather_MOVE:
			// While moving, the cloud shows one fixed frame, frame 5 of action 3, drawn 20 pixels
			// higher than the animated RUN drawing.
			player.getAction(3).getFrame(5)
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
		pos.y = Ftool.GetRandomInt(BoomConst.BlockHeight, map.MapHeight - BoomConst.BlockHeight - 5);
		// This snaps y to the centre of its block row. With a block height of 40, a random 97
		// gives off 2 and y 100.
		int off = (int) (pos.y / BoomConst.BlockHeight);
		pos.y = off * BoomConst.BlockHeight + BoomConst.BlockHeight / 2;

		setState(Weather_MOVE);
	}
}
