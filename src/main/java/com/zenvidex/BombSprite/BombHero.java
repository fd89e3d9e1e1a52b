/*
 * Drives the player's character each frame. Logic advances its state (walking, mission exit,
 * dying, reviving), runs the shared BombManager's bombs and checks enemy contact. PaintInMap draws
 * the body animation plus a second effect animation for the aura, flight feet, death and revival.
 * BombManager reads the power-up flags, bomb count, bomb power and speed when bombs are placed,
 * kicked or fired. setBombManager has to be called before the first Logic call. A hit goes through
 * setState(STATE_DEADING); Logic then waits for the death animation and either offers a revive
 * scroll or ends the game.
 */
package com.zenvidex.BombSprite;

import com.badlogic.gdx.graphics.GL20;
import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.Bomb.GamePlat;
import com.zenvidex.Bomb.TimeFction;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombEnemy.EnemyBasic;
import com.zenvidex.BombEnemy.EnemyManage;
import com.zenvidex.BombProps.Props;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.Lan.Lan;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sound.FairySound;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.ui.FairyTip;
import com.zenvidex.ui.TipListener;
import com.zenvidex.util.FRect;
import com.zenvidex.util.SysLog;

import java.util.Vector;

/*
 * 主要角色类
 */
public class BombHero extends Enemy {

	/**
	 * Cap for lineSpeed. Starting from init's 4, five +1 pickups reach exactly 6.5 (4 + 5 × 0.5),
	 * and a sixth is refused.
	 */
	public static final float MaxSpeed = 6.5f;
	private static final int MaxBombPower = 6;// 最大炸弹威力

	/**
	 * Length of invincibility in logic frames, five seconds' worth at Const.FPS; CurrentInvinTime
	 * counts up to it in Logic.
	 */
	private int InvincibleTime = Const.FPS * 5; // 无敌时间
	private int CurrentInvinTime = 0;

	public boolean Invincible = false; // 无敌状态
	public boolean isTimeBomb = false; // 定时炸弹状态
	public boolean isKickBomb = false; // 踢炸弹状态
	public boolean isEyeSee = false; // 透视状态
	public boolean isFly = false; // 飞行状态

	private int CurrentBombValue = 1;// 当前炸弹个数

	private int CurrentBombPower = 1;// 当前炸弹威力

	private static final int MaxBoomSize = 6;

	/**
	 * Second animation, separate from player and loaded from GameEffect.ani. Its action marks the
	 * overlay: 8 is the invincible aura, 6 the revival fade, 19 the mission exit, and 12 then 13
	 * follow a death; actions 10 and 11 supply flight-feet frames by index.
	 */
	private FairyPlayer effect;
	private BombManager bombManager;

	public static final byte STATE_MISSION = 101;
	public static final byte STATE_REVISE = 102;

	/**
	 * An increase that would pass MaxBombPower is refused whole, not clamped: power 5 plus 2 would
	 * be 7, so power stays at 5.
	 */
	public void AddProperty_BombPower(int addValue) {
		if ((CurrentBombPower + addValue) <= MaxBombPower) {
			CurrentBombPower += addValue;
		} else {
			SysLog.Logi("已达到最大威力");
		}
	}

	/**
	 * Bomb count uses the same cap of 6 and the same all-or-nothing rule. BombManager walks its
	 * first getCurrentBombValue() slots, and it has six of them.
	 */
	public void AddProperty_BombValue(int addValue) {
		if ((CurrentBombValue + addValue) <= MaxBombPower) {
			CurrentBombValue += addValue;
		} else {
			SysLog.Logi("已经达到最多炸弹数");
		}
	}

	/**
	 * Each pickup point adds half a unit of speed.
	 */
	public void AddProperty_Speed(int addValue) {
		if ((addValue / 2f + lineSpeed) <= MaxSpeed) {
			lineSpeed += (addValue / 2f);
		} else {
			SysLog.Logi("已经达到最大的速度");
		}
		System.out.println("lineSpeed========" + lineSpeed);
	}

	/**
	 * HERO_GIRL loads the girl animation and any other value loads the man. player must be set
	 * before init(), which sets its action and scale.
	 */
	public BombHero(byte heroType, FairyPlayer p, FairyMap m) {
		super(null, m);
		if (heroType == BombData.HERO_GIRL) {
			player = new FairyPlayer(Const.SpritePath + "HeroGirl.ani", true);
		} else {
			player = new FairyPlayer(Const.SpritePath + "HeroMan.ani", true);
		}
		map = m;
		init();
	}

	/**
	 * Must be called before the first Logic() call, because STATE_WALK and STATE_DEADING use
	 * bombManager every frame.
	 */
	public void setBombManager(BombManager bombManager) {
		this.bombManager = bombManager;
	}

	@Override
	public void Logic() {
		// Called once per logic frame. STATE_REVISE and STATE_DEAD do nothing here because revival
		// is advanced from PaintInMap.
		switch (state) {
		case STATE_WALK: // 正常
			if (Invincible) {
				// Counts frames while invincible. Once the count reaches InvincibleTime,
				// invincibility is turned off, which also resets the counter.
				if (CurrentInvinTime >= InvincibleTime) {
					// 无敌时间过去，取消无敌状态
					OpenState_Invincible(false);
				} else {
					CurrentInvinTime++;
				}
			}
			// Bombs only tick from here and from STATE_DEADING, so they freeze in the mission and
			// revive states.
			bombManager.BoomRun();
			// hurtByEnemy may move the hero to STATE_DEADING, or, when flying, back to walking
			// with invincibility; the rest of this case still runs in the same frame.
			hurtByEnemy();
			if (Invincible) {
				effect.playAction();
			}
			// Marks bombs the hero has stepped off as solid; offsets 0,0 test the current
			// position.
			bombManager.CoiisionProps(0, 0);
			break;
		case STATE_MISSION:
			// Mission exit has two phases. In phase 0, missionAngle rises by 0.02 a frame and
			// serves as the glow alpha in PaintInMap, so it passes 1 after about 50 frames. Phase
			// 1 then squashes the sprite to 0.3 by 1.2 and moves it up 30 pixels a frame until
			// Pos.y is below -120, when the game is reported won.
			if (heroMisState == 0) {
				if (missionAngle >= 0)
					missionAngle += 0.02f;
				if (missionAngle > 1) {
					missionAngle = 1;
					heroMisState = 1;
					player.setScale(0.3f, 1.2f);
				}
			} else if (heroMisState == 1) {
				if (Pos.y < -120) {
					GameMain.instance.finishGame(GameMain.GAME_Sucess);
				} else {
					Pos.y = Pos.y - 30;
				}
			}
			break;

		case STATE_DEADING: // 被炸弹炸中，将会在下面切换为死亡状态
			bombManager.BoomRun();  // 如果用了复活卷，则炸弹可以继续运行
			// Waits until the death animation started in setState reports isLastTTime before
			// choosing between revive and game over.
			if (player.isLastTTime()) {
				if (BombData.instance.isHaveProps(Props.PROPSTYPE_13REVIVE)) {
					// Logic is paused while the two-button prompt is open, and each button
					// unpauses it as its last step.
					TimeFction.setLogicPause(true);// 暂停游戏
					GamePlat.tip.ShowTip(Lan.reviseHeroTip, new TipListener() {
						@Override
						public void ClickOk() {
							// Order matters: the scroll is spent, the hero enters revival, enemies
							// are told to revive, and only then does logic resume.
							BombData.instance.useProps(Props.PROPSTYPE_13REVIVE); // 使用一个复活卷
							reviseHero();
							GameMain.instance.enemyManager.doEnemyRevise(); // 通知所有怪物复活
							TimeFction.setLogicPause(false);
						}

						@Override
						public void ClickCancel() {
							// 提示窗取消了复活，则GameOver
							setState(STATE_DEAD);
							GameMain.instance.finishGame(GameMain.GAME_Faild);
							TimeFction.setLogicPause(false);
						}
					}, FairyTip.DOUBLEBUTTON);
				} else {
					// 没有复活卷，直接GameOver
					setState(STATE_DEAD);
					// STATE_DEAD was set first, so later frames fall into its empty case and
					// finishGame is not repeated.
					GameMain.instance.finishGame(GameMain.GAME_Faild);
				}
			}
			break;
		case STATE_REVISE:
			break;
		case STATE_DEAD:

			break;
		}
	}

	public void OpenState_EyeSee(boolean open) {
		isEyeSee = open;
		System.out.println("isEyeSee==== " + open);
	}

	public void OpenState_Fly(boolean open) {
		isFly = open;
	}

	public void OpenState_Invincible(boolean open) {
		Invincible = open;
		CurrentInvinTime = 0;
		// Action 8 is selected whether opening or closing, but it is only painted while Invincible
		// is true. The counter reset gives every new opening the full InvincibleTime.
		effect.setAction(8, -1);
	}

	public void OpenState_KickBomb(boolean open) {
		isKickBomb = open;
	}

	public void OpenState_TimeBomb(boolean open) {
		isTimeBomb = open;
	}

	@Override
	public void PaintInMap(Graphics g, int x1, int y1) {
		if (isShow) {
			// Screen position is the map offset plus the world position. Everything below is also
			// shifted by x1,y1 and raised 30 pixels.
			float screenX = map.x + Pos.x;
			float screenY = map.y + Pos.y;
			// 先画脚部再画人体，覆盖到下面去，增加效果。。。。。

			if (isFly) { // 绘制脚部飞行
				// Feet facing down (1, 5), left (2, 6) or right (3, 7) are drawn before the body
				// so the body covers them; right reuses the left feet action 10, mirrored with x
				// scale -1. The feet frame index follows player.CurrentFrame, so actions 10 and 11
				// need at least as many frames as the body action.
				switch (player.CurrentAction) {
				case 1:
				case 5:
					effect.getAction(11)
							.getFrame(player.CurrentFrame)
							.paint(g, screenX + x1 - 4, screenY + y1 - 30 + 10, 1, 1, 0,
									true);
					break;
				case 2:
				case 6:
					effect.getAction(10)
							.getFrame(player.CurrentFrame)
							.paint(g, screenX + x1 + 30, screenY + y1 - 30 + 10, 1, 1, 0,
									true);
					break;
				case 3:
				case 7:
					effect.getAction(10)
							.getFrame(player.CurrentFrame)
							.paint(g, screenX + x1 - 30, screenY + y1 - 30 + 10, -1, 1, 0,
									true);
					break;
				default:
					break;
				}
			}
			// Body animation frames advance here, during painting, not in Logic.
			switch (state) {
			case STATE_WALK: // 不同状态下绘画的东西
				player.playAction();
				player.paint(g, screenX + x1, screenY + y1 - 30);
				if (Invincible) { // 绘画无敌状态
					effect.paint(g, screenX + x1, screenY + y1 - 30);
				}
				break;
			case STATE_MISSION:
				// The glow draws the body once normally, then three more times with additive
				// blending at alpha missionAngle, so it brightens as missionAngle rises to 1.
				// Blending and colour are set back to normal afterwards so later drawing is
				// unaffected.
				WalkTo(ORI_DOWN);
				g.setColor(1, 1, 1, 1);
				player.playAction();
				player.paint(g, screenX + x1, screenY + y1 - 30);
				effect.playAction();
				effect.paint(g, screenX + x1, screenY + y1 - 30);
				g.setColor(1, 1, 1, 1);
				g.setColor(1, 1, 1, missionAngle);
				// 叠加混合
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				player.paint(g, screenX + x1, screenY + y1 - 30);
				player.paint(g, screenX + x1, screenY + y1 - 30);
				player.paint(g, screenX + x1, screenY + y1 - 30);
				// 恢复普通混合
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				g.setColor(1, 1, 1, 1);
				break;
			case STATE_DEADING: // 被炸了，
				player.playAction();
				player.paint(g, screenX + x1, screenY + y1 - 30);
				// When death effect action 12 finishes, it is replaced by action 13.
				if (effect.CurrentAction == 12 && effect.isEnd()) {
					effect.setAction(13, -1);
				}
				effect.playAction();
				effect.paint(g, screenX + x1, screenY + y1 - 30);
				break;
			case STATE_DEAD: // 死亡
				break;
			case STATE_REVISE: // 复活
				// Fade-in alpha is the revival effect's frame index divided by its frame count:
				// with 10 frames, frame 5 draws the body at alpha 0.5.
				float alpha = 1f / effect.getAction(6).getFrameCount();
				g.setColor(1, 1, 1, effect.CurrentFrame * alpha); // 重生时的淡入效果
				WalkTo(ORI_DOWN);
				player.playAction();
				player.paint(g, screenX + x1, screenY + y1 - 30);
				g.setColor(1, 1, 1, 1);
				effect.playAction();
				effect.paint(g, screenX + x1, screenY + y1 - 30);
				// Revival ends when effect action 6 finishes. Walking then resumes and
				// invincibility restarts with a fresh count, which also sets effect action 8.
				if (effect.isEnd() && effect.CurrentAction == 6) {
					setState(STATE_WALK);
					OpenState_Invincible(true);
				}
				break;
			}
			// 飞行时，朝上的脚部画在人体上面
			if (isFly) {
				// Up-facing feet (actions 0, 4) are drawn after the body so they show on top of
				// it.
				switch (player.CurrentAction) {
				case 0:
				case 4:
					effect.getAction(11)
							.getFrame(player.CurrentFrame)
							.paint(g, screenX + x1 - 5, screenY + y1 - 30 + 10, 1, 1, 0,
									true);
					break;
				default:
					break;
				}
			}

			// When BoomConst.isDebug is set, the collision area CArea is outlined at the hero's
			// screen position.
			if (BoomConst.isDebug) {
				FRect r1 = new FRect(screenX + x1 + CArea.x, screenY + y1 + CArea.y,
						CArea.width, CArea.height);
				g.drawRect(r1.x, r1.y, r1.width, r1.height);
			}
		}
	}

	/*
	 * 绘画在地图上层范围内的样式
	 */
	public void PaintInMapTop(Graphics g) {
		// 透视时显示上下左右相邻格子中的道具
		if (isEyeSee) {
			// caleCell refreshes cellX and cellY before comparing, and each road sprite is cast to
			// Props. A prop is shown only in the four cells sharing an edge with the hero. With
			// the hero at (3,4), a prop at (3,5) gives sx 0, sy -1 and is shown; one at (4,5)
			// gives 1,1 and is hidden; one in the hero's own cell gives 0,0 and is hidden.
			caleCell();
			Vector<BlockSprite> removeList = GameMain.instance.propsManager
					.getRoadSprite();
			int s = removeList.size();
			for (int i = 0; i < s; i++) {
				Props p = (Props) removeList.get(i);
				int x1 = p.cellX;
				int y1 = p.cellY;
				int sx = cellX - x1;
				int sy = cellY - y1;
				if (Math.abs(sx) <= 1 && Math.abs(sy) <= 1
						&& Math.abs(sx) != Math.abs(sy)) {
					p.setVisible(true);
				} else {
					p.setVisible(false);
				}
			}
		}
	}

	@Override
	public void WalkTo(int ori) {
		// Picks the walking action for the direction (left 2, right 3, up 0, down 1). It sets it
		// only when a different action is running, so calling it every frame leaves the current
		// action as it is.
		switch (ori) {
		case ORI_LEFT:
			if (player.getCurrentActionID() != 2)
				player.setAction(2, -1);
			break;
		case ORI_RIGHT:
			if (player.getCurrentActionID() != 3)
				player.setAction(3, -1);
			break;
		case ORI_UP:
			if (player.getCurrentActionID() != 0)
				player.setAction(0, -1);
			break;
		case ORI_DOWN:
			if (player.getCurrentActionID() != 1)
				player.setAction(1, -1);
			break;
		}
	}

	/**
	 * Progress of the mission glow from 0 to 1, also used directly as its alpha.
	 */
	private float missionAngle = 0;
	/**
	 * Mission phase: 0 while the glow rises, 1 while the hero moves off screen.
	 */
	private float heroMisState = 0;

	/**
	 * Starts the level-exit sequence at phase 0, facing down, with effect action 19; Logic and
	 * PaintInMap carry it on from there.
	 */
	public void clearMission() {
		missionAngle = 0;
		heroMisState = 0;
		setState(STATE_MISSION);
		WalkTo(ORI_DOWN);
		effect.setAction(19, -1);
	}

	/**
	 * Resets power-ups and bomb stats. Unlike init, it leaves position, speed, state and the
	 * invincibility counter alone.
	 */
	public void clearState() {
		Invincible = false;
		isTimeBomb = false;
		isKickBomb = false;
		isEyeSee = false;
		isFly = false;

		CurrentBombValue = 1;
		CurrentBombPower = 1;
		System.out.println("清除clear");
	}

	public int getCurrentBombPower() {
		return CurrentBombPower;
	}

	public int getCurrentBombValue() {
		return CurrentBombValue;
	}

	/**
	 * Goes through setState(STATE_DEADING), so a flying hero survives the blast.
	 */
	public void hurtByBomb() {
		if (Invincible) {
			return;
		}
		setState(STATE_DEADING);
	}

	public void hurtByEnemy() {
		if (Invincible) {
			return;
		}
		// Only EnemyBasic entries that report isCollisionHero and overlap the hero's collision
		// area count as a hit.
		Enemy[] e = EnemyManage.instance.getEnemy();
		int s = e.length;
		for (int i = 0; i < s; i++) {
			if (!(e[i] instanceof EnemyBasic)) {

			} else {
				EnemyBasic eb = (EnemyBasic) e[i];
				if (eb != null && eb.isCollisionHero()
						&& this.collidesWith(eb)) {
					// One touch is enough: it kills, or a flying hero loses the wings and is
					// invincible for the rest of this frame's enemies.
					setState(STATE_DEADING);
					return;
				}
			}
		}
	}

	/*
	 * 初始化
	 */
	public void init() {
		player.setAction(0, -1);
		// Scale 1,1 undoes the 0.3 by 1.2 squash left by a mission exit.
		player.setScale(1, 1);
	    
		// Each init call builds a new effect player, which replaces any overlay that was running.
		effect = new FairyPlayer(Const.SpritePath + "GameEffect.ani",
				true);

		// The start position is the horizontal centre of cell column 2, with y at two block
		// heights. The 20-by-20 collision box is centred on that point.
		setPosition(2 * BoomConst.BlockWidth + BoomConst.BlockWidth / 2, 2 * BoomConst.BlockHeight);
		setColliSionArea(new FRect(-10, -10, 20, 20));
		ORI = ORI_DOWN;
		// Facing down, this picks standing action 5.
		setEnemyOri(ORI_STILL);
		setLineSpeed(4f);

		InvincibleTime = Const.FPS * 5;
		CurrentInvinTime = 0;
		Invincible = false; // 无敌状态
		isTimeBomb = false; // 定时炸弹状态

		CurrentBombValue = 1;// 当前炸弹个数

		CurrentBombPower = 1;// 当前炸弹威力
		state = STATE_WALK;
	}

	public boolean isEyeSee() {
		return isEyeSee;
	}

	public boolean isFly() {
		return isFly;
	}

	public boolean isInvincible() {
		return Invincible;
	}

	public boolean isKickBomb() {
		return isKickBomb;
	}

	public boolean isTImeBomb() {
		return isTimeBomb;
	}

	public void reviseHero() {
		// Invincibility is opened before effect action 6 is set, so the revival animation replaces
		// the aura action 8 that OpenState_Invincible selects.
		setState(STATE_REVISE);
		ORI = ORI_DOWN;
		GameMain.instance.setGAME_STATE(GameMain.GAME_Run); // 回复状态
		OpenState_Invincible(true);
		effect.setAction(6, 1);
	}

	@Override
	public void setEnemyOri(int oriEnemy) { // 停止移动时切换为当前朝向的站立动画
		// Left, right, up and down map to standing actions 6, 7, 4, 5, and only when the new
		// direction is ORI_STILL.
		if (ORI != ORI_STILL && oriEnemy == ORI_STILL) {
			switch (ORI) {
			case ORI_LEFT:
				if (player.getCurrentActionID() != 6)
					player.setAction(6, -1);
				break;
			case ORI_RIGHT:
				if (player.getCurrentActionID() != 7)
					player.setAction(7, -1);
				break;
			case ORI_UP:
				if (player.getCurrentActionID() != 4)
					player.setAction(4, -1);
				break;
			case ORI_DOWN:
				if (player.getCurrentActionID() != 5)
					player.setAction(5, -1);
				break;
			}
		}
		super.setEnemyOri(oriEnemy);
	}

	public void setProperty_BombPower(int bp) {
		CurrentBombPower = bp;
	}

	public void setProperty_BombValue(int bv) {
		CurrentBombValue = bv;
	}

	public void setProperty_Speed(int bp) {
		lineSpeed = bp;
	}

	@Override
	public void setState(byte state) {
		// super.setState runs before the switch, so the state is already STATE_DEADING when isFly
		// is checked; the flying case then overwrites it at once.
		super.setState(state);
		switch (state) {
		case STATE_DEADING: // 被炸了，
			// A hit while flying costs only the fly state: invincibility starts and state returns
			// to STATE_WALK through a recursive call.
			if (isFly) {
				isFly = false;
				OpenState_Invincible(true);
				setState(STATE_WALK);
				return;
			}
			// 角色被炸死
			EnemyManage.instance.doEnemyHappy();
			// On a real death, EnemyManage is notified, body action 9 starts with argument 2,
			// sound 0 plays and the effect animation ends; Logic then waits on action 9.
			player.setAction(9, 2);
			FairySound.PlaySound(0);
			effect.endAction();
			break;
		}
	}
}
