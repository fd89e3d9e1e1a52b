/*
 * Moves one grid-walking enemy through a per-tick state machine in Logic, where the run state
 * calls Move to step along ORI and make turn decisions only when crossing a tile centre.
 * isCanForward turns Pos into a cell and asks the map whether the neighbour is blocked. turnToWard
 * and turnToWantOri use that test to pick a direction, falling back to the revise state, which
 * Logic retries after a delay. Outside calls switch to stun, freeze, happy or revise, and
 * hurtByBomb counts down hit points loaded from emenyData.
 */
package com.zenvidex.BombEnemy;

import com.zenvidex.Bomb.GameConst;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombSprite.Bomb;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.data.emenyData;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.FRect;
import com.zenvidex.util.Ftool;
import com.zenvidex.util.SysLog;

public class EnemyBasic extends Enemy {
	public BombHero hero;
	
	/**
	 * Starts in revise with action 0 (the up animation in setORI), so the first step comes only
	 * after the revise delay.
	 */
	public EnemyBasic(int enemyID,FairyPlayer player, FairyMap map,BombHero hero){
		super(player, map);
		this.hero=hero;
		player.setAction(0,-1);
		setState(STATE_REVISE);
		effect=new FairyPlayer(Const.SpritePath+"GameEffect",true);
		this.enemyID=enemyID;
		initData(this.enemyID);
	}
	/**
	 * Ticks spent in revise; setState resets it whenever revise is entered.
	 */
	private int currentTime=0;
	private int maxDelay=10;
	/**
	 * Set after a wall forced a turn; only the next centre crossing may then turn at random, which
	 * clears it.
	 */
	private boolean flag=false;
	/**
	 * Rechecks cellX/cellY from Pos before testing the neighbour. Parts are ORI_LEFT to ORI_DOWN.
	 * Any other value logs and counts as passable.
	 */
	private boolean isCanForward(int part){
		int cellXTem=cellX,cellYTem=cellY;
		cellX=(int)(Pos.x/BoomConst.BlockWidth);
		cellY=(int)(Pos.y/BoomConst.BlockHeight);
		switch(part){
		case ORI_LEFT://左
			cellXTem=cellX-1;
			cellYTem=cellY; 
			break;
		case ORI_RIGHT://右
			cellXTem=cellX+1;
			cellYTem=cellY; 
			break;
		case ORI_UP://上
			cellXTem=cellX;
			cellYTem=cellY-1; 
			break;
		case ORI_DOWN://下
			cellXTem=cellX;
			cellYTem=cellY+1; 
			break;
		default:
			SysLog.Logi("程序错误");
			return true;
		}
		// Example: at Pos (130, 90) facing right the current cell is (2, 1), so cell (3, 1) is
		// tested.
		return !map.isCollidesMap(cellXTem, cellYTem);
	}
	
	/**
	 * Left, right, up and down loop actions 2, 3, 0 and 1; other values change ORI but keep the
	 * current animation.
	 */
	private void setORI(int ORITem){
		ORI = ORITem;
		switch(ORI){
		case ORI_LEFT:
			player.setAction(2,-1);
			break;
		case ORI_RIGHT:
			player.setAction(3,-1);
			break;
		case ORI_UP:
			player.setAction(0,-1);
			break;
		case ORI_DOWN:
			player.setAction(1,-1);
			break;
		}
	}
	
	/**
	 * Tries every direction except WantOri from a random start and snaps Pos to the chosen tile's
	 * centre, e.g. x 130 in cell 2 becomes 2*56+28 = 140.
	 */
	private void turnToWantOri(int WantOri){
		int begin = Ftool.GetRandomInt(4);
		for (int i = 0; i < 4; i++) {
			int dir = (begin+i)%4;
			if(WantOri == dir)continue;
			if(isCanForward(dir)){
				setORI(dir);
				setState(STATE_RUN);
			cellX=(int)(Pos.x/BoomConst.BlockWidth);
			cellY=(int)(Pos.y/BoomConst.BlockHeight);
			Pos.x=cellX*BoomConst.BlockWidth+BoomConst.BlockWidth/2;
			Pos.y=cellY*BoomConst.BlockHeight+BoomConst.BlockHeight/2;
				return;
			}
		}
		setORI(Ftool.GetRandomInt(4));
		setState(STATE_REVISE);
	}
	/**
	 * Unlike turnToWantOri, the current direction may be kept and Pos is not snapped.
	 */
	private void turnToWard(){
		int begin = Ftool.GetRandomInt(4);
		for (int i = 0; i < 4; i++) {
			int dir = (begin+i)%4;
			if(isCanForward(dir)){
				setORI(dir);
				setState(STATE_RUN);
				return;
			}
		}
		setORI(Ftool.GetRandomInt(4));
		setState(STATE_REVISE);
	}
	
	@Override
	public void Logic() {
		// STATE_HAPPY has no case, so a happy enemy stays where it is.
		switch(state){
		case STATE_DIZZ://眩晕
			// The counter starts at 0, so the stun ends on the 92nd tick, when it first exceeds
			// 90.
			if(curDizzPro>maxDizzTime){
				setState(STATE_RUN);
				effect.setEnd(true);
			}else{
				curDizzPro++;
			}
			break;
		case STATE_DEAD:
			break;
		// From 0 the turn comes on the 12th call; a failed turn re-enters revise, which resets the
		// counter, so it retries every 12 ticks.
		case STATE_REVISE://校正
			if(currentTime>maxDelay){
				currentTime=0;
				turnToWard();
			}else{
				currentTime++;
			}
			break;
		case STATE_RUN://走
			Move(ORI);
			break;
		case STATE_ICE://冰冻
			if(curDizzPro>maxIceTime){
				setState(STATE_RUN);
				effect.setEnd(true);
			}else{
				curDizzPro++;
			}
			break;
		}

	}

	@Override
	public void Move(int o) {
		float offsetX = 0;
		float offsetY = 0;
		switch(o){
		case ORI_LEFT:offsetX = 0 - getLineSpeed();break;
		case ORI_RIGHT:offsetX = 0 + getLineSpeed();break;
		case ORI_UP:offsetY = 0 - getLineSpeed();break;
		case ORI_DOWN:offsetY = 0 + getLineSpeed();break;
		}
		boolean isReachingMappingXY = false;
		if(o==ORI_UP||o==ORI_DOWN){
			int mapY = ((int)(Pos.y/BoomConst.BlockWidth))*BoomConst.BlockWidth+BoomConst.BlockWidth/2;
			// True when Pos.y lies in (centre - lineSpeed, centre], e.g. 82 with speed 3 and
			// centre 84; a window one step wide is met once per tile in either direction.
			if (Pos.y<=mapY&&Pos.y+lineSpeed>mapY) {
				isReachingMappingXY = true;
			}
			if (isReachingMappingXY) {
				// A random turn happens only right after a wall-forced turn; otherwise the enemy
				// turns only when the next cell is blocked.
				if (Ftool.getRandomOdds(20)&&flag) {
					turnToWard();
					flag=false;
				}else{
					if(o==ORI_UP){
						if(!isCanForward(ORI_UP)){
							turnToWard();
							flag=true;
						}
					}else if(o==ORI_DOWN){
						if(!isCanForward(ORI_DOWN)){
							turnToWard();
							flag=true;
						}
					}
				}
			}
		}else if(o==ORI_LEFT||o==ORI_RIGHT){
			// Same centre test as the vertical branch, on Pos.x and the column centre.
			int mapX = ((int)(Pos.x/BoomConst.BlockWidth))*BoomConst.BlockWidth+BoomConst.BlockWidth/2;
			if (Pos.x<=mapX&&Pos.x+lineSpeed>mapX) {
				isReachingMappingXY = true;
			}
			if (isReachingMappingXY) {
				if (Ftool.getRandomOdds(20)&&flag) {
					turnToWard();
					flag=false;
				}else{
					if(o==ORI_LEFT){
						if(!isCanForward(ORI_LEFT)){
							turnToWard();
							flag=true;
						}
					}else if(o==ORI_RIGHT){
						if(!isCanForward(ORI_RIGHT)){
							turnToWard();
							flag=true;
						}
					}
				}
			}
		}
		
		// Any bomb not yet BOOMED that overlaps this enemy makes it turn away, and it does not
		// move this tick.
		Bomb b[] = GameMain.instance.bombManager.getBomb();
		for (int i = 0; i < b.length; i++) {
			if(b[i]==null)continue;
			if(b[i].state==Bomb.STATE_BOOMED)continue;
			if(b[i].collidesWithMapSprite(this)){
				turnToWantOri(o);
				return;
			}
		}
		// The offset was computed from o before any turn above, so this tick still moves in the
		// old direction.
		setPosition(Pos.x+offsetX, Pos.y+offsetY);
	}
	
	/**
	 * Index into GameConst.redHp for the hit flash; -1 means no flash.
	 */
	private int curHpRed = -1;//表示血的debug
	/**
	 * Remaining hits; initData replaces the default with the data's maxHp.
	 */
	private int hpNode = 1;//角色血槽
	@Override
	public void PaintInMap(Graphics g, int offsetX, int offsetY) {
		if(state==STATE_DEAD)return;
		super.PaintInMap(g, offsetX, offsetY-20);
		// Each paint redraws the sprite tinted by the next redHp entry until the index passes the
		// array's end.
		if(curHpRed>=0&&curHpRed<GameConst.redHp.length){
			g.setColor(GameConst.redHp[curHpRed], 0,0, GameConst.redHp[curHpRed]);
			super.PaintInMap(g, offsetX, offsetY-20);
			g.setColor(1, 1, 1, 1);
			curHpRed++;
		}
		
		switch(state){
		case STATE_DIZZ://眩晕
			g.setColor(1, 0,0, 0.3f);
			super.PaintInMap(g, offsetX, offsetY-20);
			g.setColor(1, 1, 1, 1);
			break;
		case STATE_ICE:
			g.setColor(0, 0.3f,0.6f, 0.3f);
			super.PaintInMap(g, offsetX, offsetY-20);
			g.setColor(1, 1, 1, 1);
			break;
		}
		
		if(!effect.isEnd()){
			effect.playAction();
			effect.paint(g, mapPosX(), mapPosY()-20);
		}
		// The walk animation advances once per paint, not in Logic.
		player.playAction();
		if(BoomConst.isDebug){
			float leftX = map.x+Pos.x;
			float leftY = map.y+Pos.y;
			FRect f  = new FRect(CArea.x+leftX+offsetX, CArea.y+leftY+offsetY, CArea.width, CArea.height);
			g.drawRect(f.x, f.y, f.width, f.height);
		}
		
	}

	private FairyPlayer effect;
	public static final byte STATE_ICE = 10;//冰冻
	public static final byte STATE_HAPPY = 11;//欢乐
	private int maxDizzTime = 90;//最大晕眩时间
	private int maxIceTime = 90;//最大冰冻时间
	/**
	 * Tick counter shared by stun and freeze; both entry methods reset it to 0.
	 */
	private int curDizzPro = 0;//当前晕眩时间
	private int enemyID = 0;

	
	
	public void dizzByStrick(){
		setState(STATE_DIZZ);
		curDizzPro=0;
		effect.setAction(9,-1);
	}
	public void doIce(){
		setState(STATE_ICE);
		curDizzPro=0;
		effect.setAction(7,-1);
	}
	public void doHappY(){
		setState(STATE_HAPPY);
		player.setAction(8,-1);
	}
	
	public void doRevise(){
		player.setAction(0,-1);
		setState(STATE_REVISE);
	}
	
	public boolean isCollisionHero(){
		// Frozen, stunned, dead or fainted enemies do not touch the hero.
		return state!=STATE_ICE&&state!=STATE_DIZZ&&state!=STATE_DEAD&&state!=STATE_DEADING;
	}
	
	
	@Override
	public void caleCell() {
		cellX = (int)Pos.x/BoomConst.BlockWidth;
		cellY = (int)Pos.y/BoomConst.BlockHeight;
	}
	
	/**
	 * Example: with maxHp 2 the first hit leaves 1 and starts the flash; the second reaches 0,
	 * sets STATE_DEAD and adds billing paint 5 at the enemy's position.
	 */
	public void hurtByBomb(){
		hpNode--;
		if(hpNode>0){
			curHpRed=0;
		}
		if(hpNode<=0){
			setState(STATE_DEAD);
			GameMain.instance.paintBill.addBillingPaint(5, (int)Pos.x, (int)Pos.y, -1);
		}
	}
	
	/**
	 * cid must index emenyData.data; EnemyManage passes sprite indexes 0 to 12.
	 */
	public void initData(int cid){
		emenyData.emenyDataData data = emenyData.data[cid];
		setLineSpeed(data.speed);
		setMaxHp(data.maxHp);
		System.out.println("datamapHP==============="+data.maxHp);
	}

	public void setMaxHp(int maxHp) {
		this.hpNode = maxHp;
	}
	
	@Override
	public void setState(byte state) {
		super.setState(state);
		if(STATE_REVISE==state){
			currentTime=0;
		}
	}
}
