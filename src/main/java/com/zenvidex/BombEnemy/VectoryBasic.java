/*
 * Acts as the level exit. It plays opening action 0, then switches to action 1. From then on, the
 * first time the hero comes within 24 pixels, it calls hero.clearMission and pauses game logic. It
 * appears only through the one-argument PaintInMap.
 */
package com.zenvidex.BombEnemy;

import com.zenvidex.Bomb.TimeFction;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.FRect;
import com.zenvidex.util.Ftool;

public class VectoryBasic extends Enemy {
	private BombHero hero;
	/**
	 * Makes the clear-and-pause step happen once.
	 */
	private boolean isOrderClearMission = false;
	public VectoryBasic(FairyPlayer player, FairyMap map,BombHero hero) {
		super(player, map);
		this.hero=hero;
		setColliSionArea(new FRect(-28, -28, BoomConst.BlockWidth/2, BoomConst.BlockHeight/2));
		player.setAction(0,1);
		effect = new FairyPlayer(Const.SpritePath+"GameEffect.ani");
		effect.setAction(18,-1);
		isOrderClearMission = false;
	}
	
	@Override
	public void Logic(){
		if(state==Enemy.STATE_DEAD)return;
		player.playAction();
		effect.playAction();
		// Only after the opening action ends can the hero trigger the exit.
		if(player.isEnd()&&player.CurrentAction==0){
			player.setAction(1, -1);
		}
		if(player.CurrentAction==1&&!isOrderClearMission){
			// Distance is measured between centres, e.g. a hero 20 pixels away triggers and one 30
			// pixels away does not.
			if(Ftool.getDistance(Pos.x, Pos.y, hero.Pos.x, hero.Pos.y)<24){
				hero.clearMission();
				isOrderClearMission = true;
				TimeFction.setLogicPause(true);
			}
		}
	}
	
	public void PaintInMap(Graphics g){
		if(state==Enemy.STATE_DEAD)return;
		super.PaintInMap(g, 0, 0);
		effect.paint(g, mapPosX(), mapPosY());
	}
	private FairyPlayer effect;
	@Override
	public void setState(byte state) {
		super.setState(state);
	}

	@Override
	public void caleCell() {
		cellX = (int)Pos.x/BoomConst.BlockWidth;
		cellY = (int)Pos.y/BoomConst.BlockHeight;
		
	}

	@Override
	public void PaintInMap(Graphics g, int offsetX, int offsetY) {
		if(state==Enemy.STATE_DEAD)return;
	}
	
}
