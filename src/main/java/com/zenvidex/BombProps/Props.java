/*
 * A pickup item on one map cell. While it is shown and not yet taken, each logic tick plays its
 * animation and checks for overlap with the hero. On the first overlap it applies the effect
 * chosen by PropsID, marks itself taken and plays sound 2. Effects either raise a hero stat,
 * switch on a hero state, or call shared managers through GameMain.instance. Gold and time pickups
 * instead spawn a HUD object whose listener adds 20 gold or 20 time.
 */
package com.zenvidex.BombProps;

import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sound.FairySound;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.until.PickListener;
import com.zenvidex.until.PickableHUD;

/**
 * 拾取道具类，处理拾取道具的逻辑
 */
public class Props extends BlockSprite {	
	/**
	 * Each type value is also passed to player.setAction in the constructor, so a prop's type also
	 * selects its animation action.
	 */
	public static final int PROPSTYPE_0SHOES = 0;
	public static final int PROPSTYPE_1ADDBOMB = 1;
	public static final int PROPSTYPE_2BOMBPOWER = 2;
	public static final int PROPSTYPE_3INVINCIBLE =3;
	public static final int PROPSTYPE_4TIMEBOMB = 4;
	public static final int PROPSTYPE_5MAPGOLD = 5;
	public static final int PROPSTYPE_6ADDTIME = 6;
	public static final int PROPSTYPE_7FLYBIRD = 7;
	public static final int PROPSTYPE_8DIZZ = 8;
	public static final int PROPSTYPE_9SEAL = 9;
	public static final int PROPSTYPE_10CALL = 10;
	public static final int PROPSTYPE_11KICK = 11;
	public static final int PROPSTYPE_12EYE = 12;
	public static final int PROPSTYPE_13REVIVE = 13;
	
	/**
	 * PropsManager sets this to the map's specialId minus 1, so map id 1 becomes type 0 (shoes).
	 */
	public int PropsID = 0;
	/**
	 * While true, setVisible calls pass through. Once PropsManager.checkHaveProps sets it false,
	 * the prop's visibility is frozen.
	 */
	public boolean isAllowEye = true;
	public boolean isDead = false;//道具是否已被拾取
	
	public BombHero hero;

	public Props(FairyPlayer player,FairyMap map,BombHero hero,int id){
		super(player,map);
		this.PropsID = id;
		this.hero = hero;
		setColliSionArea(-10, -10, 20, 20);
		player.setAction(id, -1);
		// Props start hidden, and isAllowEye is still true here, so this call takes effect.
		this.setVisible(false);
	}

	@Override
	public void Logic() {
		// Taken or hidden props neither animate nor collect.
		if(isDead||!isShow)//隱藏或已經破壞，則不處理
			return;
		player.playAction();
		// The check repeats every tick until it succeeds, because isDead is only set inside this
		// branch.
		if(this.collidesWithMapSprite(hero)){
			switch(this.PropsID){
			case PROPSTYPE_0SHOES:
				hero.AddProperty_Speed(1);
				break;
			case PROPSTYPE_1ADDBOMB:
				hero.AddProperty_BombValue(1);
				break;
			case PROPSTYPE_2BOMBPOWER:
				hero.AddProperty_BombPower(1);
				break;
			case PROPSTYPE_3INVINCIBLE:
				hero.OpenState_Invincible(true);
				break;
			case PROPSTYPE_4TIMEBOMB:
				hero.OpenState_TimeBomb(true);
				break;
			case PROPSTYPE_5MAPGOLD:
				// The gold is added by the listener, not here, so when it arrives depends on
				// PickableHUD. The HUD object starts at the prop's map position and aims 25 pixels
				// left of gameRect[1].
				PickableHUD.newObject(GameMain.instance.props,PROPSTYPE_5MAPGOLD,this.mapPosX(), this.mapPosY(), GameMain.instance.gameRect[1].x - 25, GameMain.instance.gameRect[1].CentleY(), 20, new PickListener() {
					public void execute() {
						BombData.instance.addGold(20);
					}
				});
				break;
			case PROPSTYPE_6ADDTIME:
				// The target x comes from gameRect[2], while the target y is the centre of
				// gameRect[1].
				PickableHUD.newObject(GameMain.instance.props, PROPSTYPE_6ADDTIME, this.mapPosX(), this.mapPosY(), GameMain.instance.gameRect[2].x - 25, GameMain.instance.gameRect[1].CentleY(), 20, new PickListener() {public void execute() { GameMain.instance.timeFction.addTime(20);}});
				break;
			case PROPSTYPE_7FLYBIRD:
				hero.OpenState_Fly(true);
				break;
			case PROPSTYPE_8DIZZ:
				// caleCell refreshes the cell fields that the next line reads, so the dizz lands
				// on the hero's current cell.
				GameMain.instance.hero.caleCell();
				GameMain.instance.dizzManager.addDizz(hero.cellX,hero.cellY);
				break;
			case PROPSTYPE_9SEAL:
				GameMain.instance.enemyManager.doEnemyIce();
				break;
			case PROPSTYPE_10CALL:
				hero.caleCell();
				GameMain.instance.miniManager.addMiniHero(hero.cellX,hero.cellY, ORI_DOWN);
				GameMain.instance.miniManager.addMiniHero(hero.cellX,hero.cellY, ORI_UP);
				GameMain.instance.miniManager.addMiniHero(hero.cellX,hero.cellY, ORI_LEFT);
				GameMain.instance.miniManager.addMiniHero(hero.cellX,hero.cellY, ORI_RIGHT);
				hero.OpenState_Invincible(true);//召唤后赠送一个无敌
				break;
			case PROPSTYPE_11KICK:
				hero.OpenState_KickBomb(true);
				break;
			case PROPSTYPE_12EYE:
				hero.OpenState_EyeSee(true);
				break;
			// Revive has no effect here; it is only consumed.
			case PROPSTYPE_13REVIVE:
				break;
				
			}
			// This is reached for every type, including unmatched ids, so each prop triggers once.
			// It remains in PropsManager's list but returns early from then on.
			this.isDead = true;
			FairySound.PlaySound(2);
		}	
		
	}

	@Override
	public void PaintInMap(Graphics g, int x, int y) {
		if(isDead||!isShow)//隱藏或已經破壞，則不處理
			return;
		// The draw point is the map origin plus the cell-centre Pos, plus the caller's offset.
		float _x = this.map.x + this.Pos.x;
		float _y = this.map.y + this.Pos.y;
		player.paint(g,x+_x,y+_y);
	}
	
	public void setVisible(boolean b){
		if(this.isAllowEye)
			super.setVisible(b);
	}

	public void setcellXAndcellY(int x, int y) {
		this.cellX = x;
		this.cellY = y;
		// This centres the prop in its cell, e.g. with BlockWidth 32 and x = 3, Pos.x = 96 + 16 =
		// 112.
		this.Pos.x = x*BlockWidth + BlockWidth/2;
		this.Pos.y = y*BlockHeight + BlockHeight/2;
	}

}
