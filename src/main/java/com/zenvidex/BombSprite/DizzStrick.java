/*
 * Drives a stun trap placed on the map, with one Logic and one PaintInMap call per frame. Logic
 * advances the state by scanning EnemyManage's enemy list for a living EnemyBasic within Distance,
 * then counting a delay in curStrike, then stunning whoever is in range, then waiting for the
 * effect animation to end. PaintInMap draws the trap sprite until the stun fires, then only the
 * effect, and nothing once finished.
 */
package com.zenvidex.BombSprite;

import com.zenvidex.BombEnemy.EnemyBasic;
import com.zenvidex.BombEnemy.EnemyManage;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.Ftool;

/**
 * Sprite that waits until a living EnemyBasic comes within Distance, counts a delay, then stuns
 * every living EnemyBasic in range and plays a one-off effect. State goes CHECK -> EXECUTE ->
 * BOMBING -> EXECUTEED.
 */
public class DizzStrick extends BlockSprite{
	/**
	 * The values only need to be distinct, since both switches match on them; they are not in flow
	 * order.
	 */
	public static final byte STATE_CHECK=0;
	public static final byte STATE_EXECUTE=1;
	public static final byte STATE_EXECUTEED=2;
	public static final byte STATE_BOMBING=3;
	private int strikeMaxTime=45;//暂停时间
	private int curStrike=0;
	/**
	 * Integer division gives 168 map units.
	 */
	private final int Distance=1680/10;
	public byte state=STATE_CHECK;
	private FairyPlayer effect;
	public DizzStrick(FairyPlayer mPlayer, FairyMap map,BombHero hero) {
		super(mPlayer, map);
		effect=new FairyPlayer(Const.SpritePath+"GameEffect.ani");
		mPlayer.setAction(8,-1);
	}
	/**
	 * Re-scans at firing time, so an enemy that triggered the trap but has since left range is not
	 * stunned.
	 */
	private void doExecute(){
		Enemy[] mc=EnemyManage.instance.getEnemy();
		for(int i=0,len=mc.length;i<len;i++){
			if(mc[i] instanceof EnemyBasic){
				EnemyBasic enemy=(EnemyBasic)mc[i];
				// The distance is truncated before comparing, so 168.9 counts as 168 and is in
				// range.
				if(enemy!=null&&enemy.state!=Enemy.STATE_DEAD&&(int)Ftool.getDistance(Pos.x, Pos.y, enemy.Pos.x, enemy.Pos.y)<=Distance){
					enemy.dizzByStrick();
				}
			}
		}
		effect.setAction(17,1);
		setState(STATE_BOMBING);
	}
	/**
	 * May run several times in one scan if several enemies are in range; each call only resets the
	 * counter to 0.
	 */
	private void doTime(){
		setState(STATE_EXECUTE);
		curStrike=0;
	}
	@Override
	public void Logic() {
		switch(state){
		case STATE_CHECK:
			Enemy[] mc=EnemyManage.instance.getEnemy();
			for(int i=0,len=mc.length;i<len;i++){
				if(mc[i] instanceof EnemyBasic){
					EnemyBasic enemy=(EnemyBasic)mc[i];
					if(enemy!=null&&enemy.state!=Enemy.STATE_DEAD&&(int)Ftool.getDistance(Pos.x, Pos.y, enemy.Pos.x, enemy.Pos.y)<=Distance){
						doTime();
					}
				}
			}
			player.playAction();
			break;
		case STATE_EXECUTE:
			// The counter runs 0 to 46, so the stun fires on the 47th Logic call after the
			// trigger.
			if(curStrike>strikeMaxTime){
				doExecute();
			}else{
				curStrike++;
			}
			player.playAction();
			break;
		case STATE_BOMBING:
			effect.playAction();
			if(effect.isEnd()){
				setState(STATE_EXECUTEED);
			}
			break;
		// STATE_EXECUTEED does nothing, so the finished trap stays idle.
		default:break;
		}
	}
	@Override
	public void PaintInMap(Graphics g, int offx, int offy) {
		if(!isShow) return;
		// With no case for STATE_EXECUTEED, a finished trap draws nothing.
		switch(state){
		case STATE_CHECK:
		case STATE_EXECUTE:
			float sx = map.x+Pos.x;
		    float sy = map.y+Pos.y;
		    player.paint(g, sx, sy);
			break;
		case STATE_BOMBING:
			float x = map.x+Pos.x;
		    float y = map.y+Pos.y;
		    effect.paint(g, x, y);
			break;
		}
		
	}
	public void setState(byte state){
		this.state=state;
	}
}
