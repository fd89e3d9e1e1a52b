/*
 * Keeps the level's enemies in a growable array. parseSprite builds them from map entries, and
 * Logic and Paint visit every slot that is set and not dead. Group calls fan out to each
 * EnemyBasic. When Logic finds nothing alive, it adds the exit sprite at the cell parseSprite
 * recorded. The exit then sits in the array as a living entry, so it is not added again while
 * alive. setFairyMap must run before parseSprite, which uses the map and hero.
 */
package com.zenvidex.BombEnemy;

import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.SpriteManager;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.FRect;

public class EnemyManage extends SpriteManager {
	public static EnemyManage instance;
	private BombHero hero;
	public EnemyManage(){
		instance = this;
		initPlayer();
	}
	
	public void Logic(){
		// Stays true when every slot is empty or dead, so a level that parsed no enemies gets its
		// exit on the first tick.
		boolean isNoEnemy = true;
		for (int i = 0; i < enemyMag.length; i++) {
			if(enemyMag[i]!=null&&enemyMag[i].state!=Enemy.STATE_DEAD){
				enemyMag[i].Logic();
				isNoEnemy = false;
			}
		}
		if(isNoEnemy){
			addTransFars();
		}
	}
	
	public void Paint(Graphics g){
		for (int i = 0; i < enemyMag.length; i++) {
			if(enemyMag[i]!=null&&enemyMag[i].state!=Enemy.STATE_DEAD){
				enemyMag[i].PaintInMap(g, 0,0);
			}
		}
	}
	public void PaintBottom(Graphics g){
		if(exitSprite!=null){
			exitSprite.PaintInMap(g);
		}
	}
	
	/**
	 * Reuses the first empty or dead slot; if none, the array grows by 8 and the call repeats,
	 * e.g. a full 32 becomes 40 and the enemy lands at index 32.
	 */
	public Enemy addEnemy(Enemy player,int cellX, int cellY){
		for (int i = 0; i < enemyMag.length; i++) {
			if (enemyMag[i] == null) {
				enemyMag[i] = player;
				enemyMag[i].setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
				enemyMag[i].setCell(cellX, cellY);
				return player;
			} else if (enemyMag[i].state == Enemy.STATE_DEAD) {
				enemyMag[i] = player;
				enemyMag[i].setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
				enemyMag[i].setCell(cellX, cellY);
				return player;
			}
		}
		Enemy temp[] = new Enemy[enemyMag.length + 8];
		for (int i = 0; i < enemyMag.length; i++) {
			temp[i] = enemyMag[i];
		}
		enemyMag = temp;
		return addEnemy(player,cellX,cellY);
	}
	
	private int transCellX;
	private int transCellY;
	/**
	 * The exit cell stays (0, 0) until parseSprite meets index 14; the exit is also registered
	 * with map.mapManager.
	 */
	public void addTransFars(){
		exitSprite =null;
		FairyPlayer p = new FairyPlayer(Const.SpritePath+"GameEffect",true);
		VectoryBasic e = new VectoryBasic(p, map,hero);
		e.setCell(transCellX, transCellY, BoomConst.BlockWidth, BoomConst.BlockHeight);
		addEnemy(e, transCellX, transCellY);
		map.mapManager.addSprite(e);
		exitSprite=e;
	}
	
	@Override
	public void clear() {
		// transCellX and transCellY keep their values until the next parse.
		enemyMag = new Enemy[32];
		exitSprite=null;
	}
	
	/**
	 * Animation files by enemy index; the same index becomes EnemyBasic's enemyID.
	 */
	private String path[]={
			"Enemy01.ani",
			"Enemy02.ani",
			"Enemy03.ani",
			"Enemy04.ani",
			"Enemy01Boss.ani",
			"Enemy02Boss.ani",
			"Enemy03Boss.ani",
			"Enemy04Boss.ani",
			"Enemy01Boss.ani",
			"Enemy02Boss.ani",
			"Enemy03Boss.ani",
			"Enemy04Boss.ani",
			"EnemyBoss.ani",
	
	};
	
	/**
	 * Only EnemyBasic slots are affected, so the exit is skipped; revise also spares dying
	 * enemies, while happy and ice spare only dead ones.
	 */
	public void doEnemyRevise(){
		for (int i = 0; i < enemyMag.length; i++) {
			if(enemyMag[i] instanceof EnemyBasic&&enemyMag[i]!=null&&enemyMag[i].state!=Enemy.STATE_DEADING&&enemyMag[i].state!=Enemy.STATE_DEAD){
				((EnemyBasic)enemyMag[i]).doRevise();
			}
		}
	}
	
	public void doEnemyHappy(){
		for (int i = 0; i < enemyMag.length; i++) {
			if(enemyMag[i] instanceof EnemyBasic&&enemyMag[i]!=null&&enemyMag[i].state!=Enemy.STATE_DEAD){
				((EnemyBasic)enemyMag[i]).doHappY();
			}
		}
	}
	public void doEnemyIce(){
		for (int i = 0; i < enemyMag.length; i++) {
			if(enemyMag[i] instanceof EnemyBasic&&enemyMag[i]!=null&&enemyMag[i].state!=Enemy.STATE_DEAD){
				((EnemyBasic)enemyMag[i]).doIce();
			}
		}
	}
	
	/**
	 * Builds and discards one player per file so the animations are loaded ahead of use.
	 */
	public void initPlayer(){
		for (int i = 0; i < path.length; i++) {
			//预加载动画资源
			new FairyPlayer(Const.SpritePath+path[i],true);
		}
	}
	
	
	private FairyMap map;
	
	@Override
	public BlockSprite parseSprite(int type, int spriteID, int x, int y) {
		Enemy e = null;
		switch(type){
		case 1:// sprite
			int index = spriteID -1;
			if(index==13){
				hero.setCell(x, y, BoomConst.BlockWidth, BoomConst.BlockHeight);
			}else if(index==14){
				transCellX = x;
				transCellY = y;
			}else{
				FairyPlayer p = new FairyPlayer(Const.SpritePath+path[index],true);
				e = new EnemyBasic(index,p, map,hero);
				e.setColliSionArea(new FRect(-15, -15, 30, 30));
				addEnemy(e, x, y);
			}
			break;
		}
		return e;
	}
	
	public void setFairyMap(FairyMap map,BombHero hero) {
		this.map = map;
		this.hero = hero;
	}
	
	public Enemy[] getEnemy(){
		return enemyMag;
	}

	
	/**
	 * Refreshes each living slot's cell first, so the exit sprite also counts here.
	 */
	public boolean isHaveEnemy(int cellX ,int cellY){
		for (int i = 0; i < enemyMag.length; i++) {
			if(enemyMag[i]!=null&&enemyMag[i].state!=Enemy.STATE_DEAD){
				enemyMag[i].caleCell();
				if(enemyMag[i].cellX==cellX&&enemyMag[i].cellY==cellY){
					return true;
				}
			}
		}
		return false;
	}
	private Enemy enemyMag[] = new Enemy[32];
	/**
	 * Drawn by PaintBottom through its one-argument PaintInMap.
	 */
	VectoryBasic exitSprite = null;
}
