/*
 * Keeps track of the mini heroes and lets them walk. The public addMiniHero builds a hero from the
 * animation that matches the chosen hero, places it on a cell, starts it walking and stores it.
 * Each stored hero is also added to the map's sprite manager. Logic steps every stored hero once
 * per call.
 */
package com.zenvidex.BombSprite;

import com.zenvidex.Bomb.BombData;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.Const.Const;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;

public class MiniHeroManager {
	private MiniHero[] minHero;
	private FairyMap map;
	public MiniHeroManager(FairyMap map,BombHero owner){
		this.map = map;
		minHero = new MiniHero[2];
	}
	/**
	 * Takes the first slot that is empty or holds a finished hero. If none is free, the array is
	 * doubled and the call repeats. For example, with 2 walking heroes the array grows to 4 and
	 * the new one goes to index 2.
	 */
	private void addMiniHero(MiniHero hero){
		for(int i=0,len=minHero.length;i<len;i++){
			if(minHero[i]!=null){
				// a finished mini hero's slot is reused
				if(minHero[i].state==MiniHero.STATE_DEAD){
					minHero[i] = hero;
					map.mapManager.addSprite(hero);
					return;
				}
			}else{
				if(minHero[i]==null){
					minHero[i] = hero;
					map.mapManager.addSprite(hero);
					return;
				}
			}
		}
		MiniHero[] mc = new MiniHero[minHero.length*2];
		for(int i=0,len=minHero.length;i<len;i++){
			mc[i] = minHero[i];
		}
		minHero = mc;
		addMiniHero(hero);
	}
	public void Logic(){
		for(int i=0,len=minHero.length;i<len;i++){
			if(minHero[i]!=null){
				minHero[i].Logic();
			}
		}
	}
	public void addMiniHero(int inx,int iny,int ori){
		FairyPlayer player;
		if(BombData.instance.getHeroId()==BombData.HERO_GIRL){
			   player = new FairyPlayer(Const.SpritePath+"HeroGirl.ani", true);
		}else{
			   player = new FairyPlayer(Const.SpritePath+"HeroMan.ani", true);
		}
		MiniHero bomb = new MiniHero(player,map);
		bomb.setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
		bomb.setCell(inx, iny);
		bomb.MoveORI(ori);
		this.addMiniHero(bomb);
	}
	/**
	 * Resets to two empty slots.
	 */
	public void clear(){
		minHero = new MiniHero[2];
	}
	/**
	 * Returns the live array, not a copy.
	 */
	public MiniHero[]  getDizz() {
		return minHero;
	}
	public void removeMiniHero(MiniHero dizz){
		map.mapManager.removeSprite(dizz);
	}
	public void setMap(FairyMap map){
		this.map = map;
	}
}
