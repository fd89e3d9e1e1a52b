/*
 * An enemy sprite with health, mana, timed status effects and waypoint walking. Logic ticks
 * poison, silence and regeneration on each call until the state is STATE_DEAD. A path walk starts
 * with toWalktoGoal, which aims at the first point through toWalkGoal. Each Move(ORI_FREE) call
 * then steps by the stored Speed, and on reaching a point checkArriveGoal aims at the next one. At
 * the last point the walk sets ORI_STILL and calls the ArriveGoal hook.
 */
package com.zenvidex.sprite;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.util.FRect;
import com.zenvidex.util.FairyMath;

public class Enemy extends BlockSprite {
	public final static byte STATE_STILL = 0;//	静止
	public final static byte STATE_WALK = 1;//	步行
	public final static byte STATE_RUSH = 2;//	跑步
	public final static byte STATE_ATTACT = 3;//	攻击
	public final static byte STATE_HURT = 4;//	被击
	public final static byte STATE_DEADING = 7;//	死亡中
	public final static byte STATE_DEAD = 8;//	死亡
	public final static byte STATE_DIZZ = 9;//	晕眩
	public final static byte STATE_REVISE = 5;//	校正
	/**
	 * Same value as STATE_RUSH, so the two states cannot be told apart.
	 */
	public final static byte STATE_RUN = STATE_RUSH;//	走

	public byte state;// 当前状态

	public float lineSpeed;
	public Vector2 Speed = new Vector2();//精灵速度

	public Vector2 HpPos;//血量坐标

	public int ORI = 2;//y运动精灵角度

	public int MaxHp = 0;
	public int Hp = 0;
	public int MaxMp = 0;
	public int Mp = 0;
	public float AttacK = 0;
	public boolean AiElite = false;
	public float slowSpeed = 0;
	private int RecoverHpAble = 0;
	private int RecoverMpAble = 0;

	private boolean Silent = false;//   沉默状态
	private int SilentCurTime = 0;//  沉默开始
	private int SilentTime = 0;//  沉默时间

	public boolean Poisoning = false;//是否施法中毒状态
	private int PoisonValue = 3;//中毒状态掉血的值
	private int PoisonGapCurTime = 0;//中毒间隔
	private int PoisonGapTime = 0;//中毒间隔
	private int PoisonCurTime = 0;//中毒总间隔
	private int PoisonTotleTime = 0;//中毒总时间
	public float EnemyAngle = 1;//角色的透明度  ， 死亡之后
	public float EnemyHpAngle = 1;//角色血量值的透明度  ， 死亡之后

	private int CurentFrame = 0;
	private int RecoveFrame = 0;//帧
	public float GoalX = 0, GoalY = 0;//目标寻路点
	public int StepWalk = 0;//所在的路网坐标

	/**
	 * StepWalk is still 0 here, so this is an empty array until toWalktoGoal replaces it.
	 */
	public int[][] PosPoint = new int[StepWalk][2];//路网坐标

	/**
	 * Action indices read by turnOri: entries 0 and 1 for moving toward smaller and larger y,
	 * entries 2 and 3 for smaller and larger x.
	 */
	public byte[] walkAni = { 0, 1, 2, 3 };

	public Enemy(FairyPlayer player) {
		super(player);
		state = STATE_WALK;
		lineSpeed = 0;
	}

	public Enemy(FairyPlayer player,FairyMap map) {
		super(player,map);
		state = STATE_WALK;
		lineSpeed = 0;
	}

	private void RecoverHp() {
		// Clamps at MaxHp: Hp 95 with RecoverHpAble 10 and MaxHp 100 becomes 100.
		if (Hp + RecoverHpAble >= MaxHp)
			Hp = MaxHp;
		else
			Hp += RecoverHpAble;
	}

	private void RecoverMp() {
		if (Mp + RecoverMpAble >= MaxMp)
			Mp = MaxMp;
		else
			Mp += RecoverMpAble;
	}

	public void AddHp(float hpAble) {
		EnemyHpAngle = 1;
		// No upper clamp is applied here, and the float sum is truncated back into the int Hp.
		Hp += hpAble;
	}

	public void ArriveGoal() {

	}

	@Override
	public void Logic() {
		if (state != STATE_DEAD) {
			Poisoning();
			Slienting();
			Recovering();
		}

	}

	/**
	 * 按方向移动：0 左，1 右，2 上，3 下，4 朝目标点
	 * @param ori
	 */
	public void Move(int ori) {
		float endSpeedX = 0;
		float endSpeedY = 0;
		switch (ori) {
			case ORI_LEFT:
				endSpeedX = 0 - getLineSpeed();
				break;
			case ORI_RIGHT:
				endSpeedX = 0 + getLineSpeed();
				break;
			case ORI_UP:
				endSpeedY = 0 - getLineSpeed();
				break;
			case ORI_DOWN:
				endSpeedY = 0 + getLineSpeed();
				break;
			// Within one step of the goal, the sprite snaps onto it to avoid overshoot, then aims
			// at the next path point. Otherwise it moves by the Speed set in toWalkGoal. Any other
			// ori, such as the ORI_STILL set on arrival, leaves the position unchanged.
			case ORI_FREE:
				float length = FairyMath.getDistance(Pos.x, Pos.y, GoalX, GoalY);
				if (length < getLineSpeed()) {
					setPosition(GoalX, GoalY);
					if (checkArriveGoal()) {
						setEnemyOri(ORI_STILL);
						ArriveGoal();
					}
					return;
				} else {
					endSpeedX += Speed.x;
					endSpeedY += Speed.y;
				}

				break;
		}
		setPosition(endSpeedX + Pos.x, Pos.y + endSpeedY);
	}

	public void Move(int ori, float speed) {
		setLineSpeed(speed);
		setEnemyOri(ori);
		// ORI and state are set before the step, so one call both configures and performs a single
		// move.
		this.setState(Enemy.STATE_WALK);
		Move(ori);

	}

	@Override
	public void Paint(Graphics g) {
		// Draws frame 0 at Pos alone, without the map offset that BlockSprite's map painting adds.
		if (state != STATE_DEAD)//死亡的时候不画人物
			player.getFrame(0).paint(g, Pos.x, Pos.y);
	}

	public void Poisoning() {
		if (Poisoning) {
			// PoisonCurTime counts hits, not frames, so continueFrame is the number of hits; the
			// call after the last hit clears Poisoning.
			if (PoisonCurTime < PoisonTotleTime) {
				if (PoisonGapCurTime < PoisonGapTime)
					PoisonGapCurTime++;
				else {
					reduceHp(PoisonValue);
					PoisonCurTime++;
					PoisonGapCurTime = 0;
				}
			} else
				Poisoning = false;
		}

	}

	public void Recovering() {
		// Regenerates once every RecoveFrame+1 calls: with RecoveFrame 2 the counter goes 0, 1, 2,
		// and the third call resets it and recovers; with the default amounts of 0 nothing
		// changes.
		if (CurentFrame >= RecoveFrame) {
			CurentFrame = 0;
			RecoverHp();
			RecoverMp();
		} else
			CurentFrame++;
	}

	public void Slienting() {
		// With TakeSilent(3), the first three calls count up and the fourth clears Silent.
		if (SilentCurTime < SilentTime)
			SilentCurTime++;
		else
			Silent = false;
	}

	public void TakeAction(int value) {
	}

	public void TakePoison(int hpReduce, int GapFrame, int continueFrame) {
		Poisoning = true;
		PoisonValue = hpReduce;
		// Starting one below GapFrame brings the first hit on the second Logic call: with GapFrame
		// 3 the counter goes from 2 to 3, the next call hits and resets it to 0, and later hits
		// come every fourth call.
		PoisonGapCurTime = GapFrame - 1;
		PoisonGapTime = GapFrame;
		PoisonTotleTime = continueFrame;
		PoisonCurTime = 0;
	}

	public void TakeSilent(int frame) {
		SilentCurTime = 0;
		SilentTime = frame;
		Silent = true;
	}

	public void WalkTo(int pos) {
	}

	public boolean checkArriveGoal() {
		boolean isArriveGoal = false;
		// True at the last point. Otherwise the walk animation turns toward the next leg, the step
		// index advances and toWalkGoal aims at the new point.
		if (StepWalk >= PosPoint.length - 1)
			isArriveGoal = true;
		else {
			turnOri(PosPoint[StepWalk], PosPoint[StepWalk + 1]);
			StepWalk++;
			toWalkGoal(PosPoint[StepWalk][0], PosPoint[StepWalk][1]);
		}
		return isArriveGoal;
	}


	/// <summary>
	/// 绘制Hp的数值,在屏幕的正中下方
	/// </summary>
	/// <param name="MX">X位置</param>
	/// <param name="MY">Y位置</param>
	/// <param name="hpWidth">宽位置:整个Hp的数量</param>
	public void drawHpValue(Graphics g, int MX, int MY, int hpWidth) {
		int hpX = MX - hpWidth / 2;//hp起点位置
		// Integer math, so MaxHp must be nonzero: Hp 30, MaxHp 100 and hpWidth 40 fill 12 pixels.
		int hpValueWidth = Hp * hpWidth / MaxHp;
		g.setColorRender(1, 0, 0, EnemyHpAngle);
		g.fillRect(hpX, MY, hpValueWidth, 4);
		g.setColorRender(0, 0, 0, EnemyHpAngle);
		g.drawRect(hpX, MY, hpWidth, 4);
		// Each draw fades the bar by 0.03 until it falls to 0.05 or below, then sets it to 0,
		// which takes 33 calls from 1; reduceHp and AddHp set it back to 1.
		if (EnemyHpAngle <= 0.05)
			EnemyHpAngle = 0;
		else
			EnemyHpAngle -= 0.03f;
	}

	public void drawHpValue(Graphics g, int MX, int MY, int hpWidth, int alighType, int horLength, int verLength) {
	}

	public void drawMpValue(Graphics g, int MX, int MY, int mpWidth, int mpHeight, int gap) {

	}

	public void drawMpValue(Graphics g, int MX, int MY, int mpWidth, int mpHeight, int mpHorLength, int mpVerLength) {

	}

	public float getLineSpeed() {
		// The sum is used for the side steps, for the arrival test in Move and for the Speed
		// computed in toWalkGoal.
		return lineSpeed + slowSpeed;
	}

	/**
	 * 碰撞检测
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isCollision(float x, float y) {
		FRect rect = new FRect();
		rect.x = (int) (Pos.x + CArea.x);
		rect.y = (int) (Pos.y + CArea.y);
		rect.width = CArea.width;
		rect.height = CArea.height;
		// Edges count as inside, and the rectangle origin is truncated to whole units first.
		return rect.x <= x && rect.x + rect.width >= x && rect.y <= y && rect.y + rect.height >= y;
	}

	public boolean isPoison() {
		return Poisoning;
	}

	public boolean isSilent() {
		return Silent;
	}

	public void reduceHp(float reduceHp) {
		EnemyHpAngle = 1;
		// The absolute value makes negative amounts damage too; Hp is an int, so the result
		// truncates: 10 minus 2.7 leaves 7.
		Hp -= Math.abs(reduceHp);
		if (Hp <= 0) {
			Hp = 0;
			this.setState(Enemy.STATE_DEADING);
		}
	}

	public void reduceHp(int reduceHp, int hpFresh) {
		// The damage is the product, so 5 and 3 take 15.
		reduceHp(reduceHp * hpFresh);
	}

	public void reduceHpStrike(int reduceHp, int weak) {
		reduceHp(reduceHp);
		// The knockback shifts only x, by weak units, after the damage is applied.
		Pos.x += weak;
	}

	public void reduceMp(int mp) {
		Mp -= mp;
	}

	public void setEnemyOri(int ORI) {
		this.ORI = ORI;
	}

	public void setHpMax(int hp) {
		Hp = hp;
		MaxHp = hp;
	}

	public void setLineSpeed(float speed) {
		this.lineSpeed = speed;

	}

	public void setMpMax(int mp) {
		Mp = mp;
		MaxMp = mp;
	}

	public void setRecoveFrame(float value) {
	}

	public void setSlowSpeed(float speed) {
		this.slowSpeed = speed;
	}

	public void setSpeed(float X, float Y) {
		Speed.x = X;
		Speed.y = Y;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public void toWalkGoal(float gotX, float gotY) {

		GoalX = gotX;
		GoalY = gotY;
		// Speed is fixed here from the current getLineSpeed; a later speed change reaches Move's
		// path steps only after the next toWalkGoal call.
		float Angle = FairyMath.getAngle(Pos.x, Pos.y, gotX, gotY) + 90;
		float Speed_x = (float) (getLineSpeed() * MathUtils.cosDeg(Angle));//算出在X轴方向的脉冲
		float Speed_y = (float) (getLineSpeed() * MathUtils.sinDeg(Angle));
		this.setSpeed(Speed_x, Speed_y);
		setEnemyOri(ORI_FREE);
	}

	public void toWalktoGoal(int posPoint[][]) {
		PosPoint = posPoint;
		StepWalk = 0;
		// At least two points are needed, because the first facing reads PosPoint[1]; the walk
		// heads to point 0 first.
		turnOri(PosPoint[0], PosPoint[1]);
		toWalkGoal(PosPoint[0][0], PosPoint[0][1]);
	}

	public void turnOri(int[] Pos1, int[] Pos2) {
		int disWidth = Pos2[0] - Pos1[0];//宽
		int disHeight = Pos2[1] - Pos1[1];//高
		// Horizontal change wins: any x difference picks a side animation even on a diagonal, and
		// equal points leave the action unchanged.
		if (disWidth > 0) {
			player.setAction(walkAni[3], -1);
		} else if (disWidth < 0) {
			player.setAction(walkAni[2], -1);
		} else if (disHeight > 0) {
			player.setAction(walkAni[1], -1);
		} else if (disHeight < 0) {
			player.setAction(walkAni[0], -1);
		}
	}
}
