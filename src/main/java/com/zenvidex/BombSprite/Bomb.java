/*
 * A bomb sits in one map cell and waits on a frame timer before it explodes in a cross. A non-mini
 * remote bomb instead waits for an outside call to bomb(). It can also be kicked, and then it
 * slides until the next cell is blocked. run() is the per-frame driver, and PaintInMap draws
 * whatever the current state needs. Entering the exploding state through setSTATE first trims the
 * cross against RoadManager roadblocks, removing level-1 ones, and then hurts the hero and basic
 * enemies inside it. BombBorder holds the reach in each direction and is shared by the scan, the
 * damage test, the flame drawing and the debug outline.
 */
package com.zenvidex.BombSprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombEnemy.EnemyBasic;
import com.zenvidex.BombEnemy.EnemyManage;
import com.zenvidex.BombProps.RoadManager;
import com.zenvidex.BombProps.Roadblock;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.assets.Image;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sound.FairySound;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.FRect;

public class Bomb extends BlockSprite {	
	public static final int STATE_READY = 0;
	public static final int STATE_BOOMING = 1;
	public static final int STATE_BOOMED = 2;
	public static final int STATE_KICK = 3;
	
	/**
	 * IsMiniBomb
	 */
	private boolean isMiniBomb = false;
	/**
	 * 炸弹状态 0，准备爆炸状态 1，爆炸状态 2，已爆炸 3，被踢出
	 */
	public int state = STATE_READY;
	
	/**
	 *  是否是遥控炸弹
	 */
	public boolean isRemoteBomb = false;
	/**
	 * 计时炸弹记录
	 */
	private int CurrentTime = 0;
	
	/**
	 * 炸弹爆炸前的帧数
	 */
	private int BoomTime = 75; 
	
	/**
	 * 炸弹的各个方向的爆炸等级
	 */
	private int[] BombBorder;

	/**
	 * BombLevel is the reach in cells per direction, and setBombLevel copies it into BombBorder,
	 * whose indices are 0 up, 1 down, 2 left and 3 right. BombBorder exists only after
	 * setBombLevel has run, which the constructor does only for mini bombs, so other bombs need
	 * that call before exploding or before painting in debug mode.
	 */
	private int BombLevel = 1;    // 炸弹的等级
	/**
	 * BombFlag counts run() frames up to BombGap. Each time it gets there, BombCurrent moves to
	 * the next of the three flame textures, and after the third the bomb becomes STATE_BOOMED.
	 */
	private int BombFlag = 0;
	private int BombGap = 2;
	private int BombCurrent = 0;
	
	public boolean isCollision = false;
	
	// Kick direction, an ORI_ value
	private int flyOri = 0;
	
	/**
	 * Pixels moved per run() frame while kicked.
	 */
	private int lineSpeed = 10;
	
	private String[] BombStr = new String[]{
		"bomberbomb1.png",
		"bomberbomb2.png",
		"bomberbomb3.png"
	};
	
	private Texture[] BombImg = new Texture[3];
	/**
	 * Each row holds one flame texture cut into seven regions. drawBomb uses 0 to 3 as up, down,
	 * left and right end caps, 4 and 6 as horizontal and vertical middles, and 5 as the centre.
	 */
	private TextureRegion[][] BombReg = new TextureRegion[3][7];
	
	
	private BombHero hero;
	private FairyPlayer bombEffect;

	/**
	 * Non-mini remote bombs play action 5 and all others play action 4, and a mini bomb is also
	 * forced to level 1.
	 */
	public Bomb(FairyPlayer _sprite,FairyMap _map,BombHero _hero,boolean _isRemoteBomb,boolean _isMiniBomb) {
		super(_sprite,_map);
		hero = _hero;
		isRemoteBomb = _isRemoteBomb;
		isMiniBomb = _isMiniBomb;
		if (_isMiniBomb) {
			_sprite.setScale(0.55f, 0.55f);
			setBombLevel(1);
		} else {
			_sprite.setScale(0.85f, 0.85f);
		}
		if (isRemoteBomb && !_isMiniBomb) {			
			_sprite.setAction(5, -1);
		} else {
			_sprite.setAction(4, -1);			
		}
		bombEffect = new FairyPlayer(Const.SpritePath + "GameEffect.ani");
		Init();
	}
	
	/**
	 * 判断炸弹的碰撞边界
	 */
	private void CheckBombGround() {
		// 右边
		int len = BombLevel;
		// Each direction walks outward up to len cells, and every visited cell goes to
		// checkOutBomb, including the one that holds a roadblock. The first roadblock sets that
		// direction's reach to the free cells before it, is removed if it is level 1, and ends the
		// walk. For example, level 3 with a roadblock two cells right gives BombBorder[3] = 1.
		if (isMiniBomb) len = 1;
		Roadblock[][] rm = RoadManager.instance.roadArray;
		for (int i=0;i<len;i++) {
			Roadblock r1 = rm[cellY][cellX+i+1];
			BombManager.instance.checkOutBomb(cellY, cellX+i+1);
			if (r1 != null) {
				BombBorder[3] = i;
				if (r1.getLevel() == 1) {
					RoadManager.instance.removeSprite(r1);
				}
				break;
			}
		}
		// 左边
		for (int i=0;i<len;i++) {
			Roadblock r1 = rm[cellY][cellX-i-1];
			BombManager.instance.checkOutBomb(cellY, cellX-i-1);
			if (r1 != null) {
				BombBorder[2] = i;
				if (r1.getLevel() == 1) {
					RoadManager.instance.removeSprite(r1);
				}
				break;
			}
		}		
		// 上边
		for (int i=0;i<len;i++) {
			Roadblock r1 = rm[cellY-i-1][cellX];
			BombManager.instance.checkOutBomb(cellY-i-1, cellX);
			if (r1 != null) {
				BombBorder[0] = i;
				if (r1.getLevel() == 1) {
					RoadManager.instance.removeSprite(r1);
				}
				break;
			}
		}
		
		// 下边
		for (int i=0;i<len;i++) {
			Roadblock r1 = rm[cellY+i+1][cellX];
			BombManager.instance.checkOutBomb(cellY+i+1, cellX);
			if (r1 != null) {
				BombBorder[1] = i;
				if (r1.getLevel() == 1) {
					RoadManager.instance.removeSprite(r1);
				}
				break;
			}
		}		
	}
	/**
	 * 检查过程中炸死的敌人和Player
	 */
	private void CheckDead() {
		
		// One rectangle is the row from BombBorder[2] cells left to BombBorder[3] cells right, and
		// the other is the matching column, each shifted by half a cell because positions are cell
		// centres. With BlockWidth 40, centre x 140 and a reach of 2 each side, the row spans x 40
		// to 240.
		int checkX = (int) (mapPosX() - BombBorder[2] * BlockWidth);
		
		FRect checkRect  = new FRect(checkX - BlockWidth/2,mapPosY() - BlockHeight/2,BlockWidth * (BombBorder[2] + BombBorder[3] + 1),BlockHeight);
		
		int checkY = (int) (mapPosY() - BombBorder[0] * BlockHeight);
		FRect checkRect2  = new FRect(mapPosX() - BlockWidth/2,checkY - BlockHeight/2,BlockWidth,BlockHeight * (BombBorder[0] + BombBorder[1] + 1));
		
		if (hero.collidesMapRect(checkRect) || hero.collidesMapRect(checkRect2)) {
			// A dying or dead hero is not hurt again. Enemies in those states are skipped the
			// same way.
			if (hero.state != Enemy.STATE_DEADING && hero.state != Enemy.STATE_DEAD) {
				hero.hurtByBomb();
			}
		}
		Enemy[] em = EnemyManage.instance.getEnemy();
		int len = em.length;
		for (int i=0;i<len;i++) {
			// Only EnemyBasic entries are tested, and instanceof also skips null slots.
			if (em[i] instanceof EnemyBasic) {
				EnemyBasic eb = (EnemyBasic)em[i];
				if (eb != null && eb.state != Enemy.STATE_DEAD && eb.state != Enemy.STATE_DEADING) {				
					if (eb.collidesMapRect(checkRect) || eb.collidesMapRect(checkRect2)) {
						eb.hurtByBomb();
					}
				}
			}			
		}
	}
	
	
	/**
	 * 修正位置为格子的位置
	 */
	private void revisePos() {
		// Snaps to the cell that holds Pos. setCell then recentres it, so Pos.x 130 becomes
		// cell 2 at x 140.
		setCell((int)Pos.x/BlockWidth,(int)Pos.y/BlockHeight);		
	}
	
	/**
	 * 初始化
	 */
	public void Init() {
		for (int i=0;i<3;i++) {
			BombImg[i] = Image.CreateImage(Const.ImgPath + BombStr[i], true);
			for (int j=0;j<7;j++) {
				// Region j starts at x = j * 56 in its texture.
				BombReg[i][j] = Image.CreateTextureRegion(BombImg[i], j * 56, 0, 56, 56);
			}
		}
	}
	
	@Override
	public void PaintInMap(Graphics g,int X,int Y) {
		if (isShow) {
			float disx = map.x + Pos.x;
			float disy = map.y + Pos.y;
			// STATE_BOOMED has no case, so a spent bomb draws nothing.
			switch (state) {
			case STATE_READY:
				player.paint(g, X + disx, Y + disy);
				break;
			case STATE_BOOMING:	
				// The half-cell shift moves drawBomb from the cell centre to the cell's top-left
				// corner.
				drawBomb(g, - BlockWidth/2, - BlockHeight/2);
				bombEffect.paint(g, X + disx, Y + disy);				
				break;
			case STATE_KICK:
				// A kicked bomb shows frame 0 of its current action instead of animating.
				player.getAction(player.CurrentAction).getFrame(0).paint(g, X + disx, Y + disy);
				break;
			}
			// Outlines the same rectangles CheckDead tests, in yellow, plus CArea in blue.
			if (BoomConst.isDebug && !isMiniBomb) {
				int checkX = (int) (mapPosX() - BombBorder[2] * BlockWidth);
				FRect checkRect  = new FRect(checkX - BlockWidth/2,mapPosY() - BlockHeight/2,BlockWidth * (BombBorder[2] + BombBorder[3] + 1),BlockHeight);				
				int checkY = (int) (mapPosY() - BombBorder[0] * BlockHeight);
				FRect checkRect2  = new FRect(mapPosX() - BlockWidth/2,checkY - BlockHeight/2,BlockWidth,BlockHeight * (BombBorder[0] + BombBorder[1] + 1));
				// 绘制碰撞边界
				g.setColorRender(1, 1, 0, 1);
				g.drawRect(checkRect.x, checkRect.y, checkRect.width, checkRect.height);
				g.drawRect(checkRect2.x, checkRect2.y, checkRect2.width, checkRect2.height);
				// 绘制主碰撞区域
				g.setColorRender(0, 0, 1, 1);
				g.drawRect(X + disx + CArea.x, Y + disy + CArea.y, CArea.width, CArea.height);
			}
		}
	}	
	
	/**
	 * 开始爆炸
	 */
	public void bomb() {
		// Remote non-mini bombs go off only through this call, since run() never counts them down.
		setSTATE(STATE_BOOMING);
		FairySound.PlaySound(1);
	}
	
	public void drawBomb(Graphics g,float X,float Y) {
		// up
		for (int i=0;i<BombBorder[0];i++) {
			if (i == BombBorder[0] - 1) {
				g.draw(BombReg[BombCurrent][0], mapPosX() + X, mapPosY() - BlockHeight - i * BlockHeight + Y, Graphics.LEFT);				
			} else {
				if (i < BombLevel) {
					g.draw(BombReg[BombCurrent][6], mapPosX() + X, mapPosY() - BlockHeight - i * BlockHeight + Y, Graphics.LEFT);
				}
			}
		}
		
		// down
		for (int i=0;i<BombBorder[1];i++) {
			if (i == BombBorder[1] - 1) {
				g.draw(BombReg[BombCurrent][1], mapPosX() + X, mapPosY() + BlockHeight + i * BlockHeight + Y, Graphics.LEFT);	
			} else {
				if (i < BombLevel) {
					g.draw(BombReg[BombCurrent][6], mapPosX() + X, mapPosY() + BlockHeight + i * BlockHeight + Y, Graphics.LEFT);	
				}
			}
		}		
		
		// left
		for (int i=0;i<BombBorder[2];i++) {
			if (i == BombBorder[2] - 1) {
				g.draw(BombReg[BombCurrent][2], mapPosX() - BlockWidth - i * BlockWidth + X, mapPosY() + Y, Graphics.LEFT);						
			} else {
				if (i < BombLevel) {
					g.draw(BombReg[BombCurrent][4], mapPosX() - BlockWidth - i * BlockWidth + X, mapPosY() + Y, Graphics.LEFT);						
				}
			}
		}			

		// right
		for (int i=0;i<BombBorder[3];i++) {
			if (i == BombBorder[3] - 1) 	{
				g.draw(BombReg[BombCurrent][3], mapPosX() + BlockWidth + i * BlockWidth + X, mapPosY() + Y, Graphics.LEFT);	
			} else {
				if (i < BombLevel) {
					g.draw(BombReg[BombCurrent][4], mapPosX() + BlockWidth + i * BlockWidth + X, mapPosY() + Y, Graphics.LEFT);						
				}
			}
		}
		
		g.draw(BombReg[BombCurrent][5], mapPosX() + X, mapPosY() + Y, Graphics.LEFT);		
	}
	
	/**
	 * 踢出炸弹
	 */
	public void letFly(int _flyOri) {
		// Only a non-mini bomb that is still waiting starts sliding, but flyOri is stored even
		// when the state stays the same.
		if (!isMiniBomb && state == STATE_READY) {
			setSTATE(STATE_KICK);
		}
		flyOri = _flyOri;		
	}
	
	/**
	 * 每帧更新炸弹状态
	 */
	public void run() {
		switch (state) {
		case STATE_READY:
			player.playAction();
			// Timed bombs count one per frame and explode on the call after CurrentTime reaches
			// BoomTime, so the default of 75 explodes on the 76th call. The count is kept across a
			// kick.
			if (isRemoteBomb && !isMiniBomb) break;
			if (CurrentTime >= BoomTime) {
				bomb();
			} else {
				CurrentTime ++;
			}
			break;
		case STATE_BOOMING:
			// With BombGap 2, BombFlag climbs 0, 1, 2 before each step. The texture advances on
			// the 3rd and 6th calls, and the bomb is spent on the 9th.
			if (BombFlag >= BombGap) {
				if (BombCurrent >= 2) {
					setSTATE(STATE_BOOMED);
				} else {
					BombCurrent++;
					BombFlag = 0;
				}
			} else {
				BombFlag ++;
			}
			bombEffect.playAction();
			break;
		case STATE_KICK:
			caleCell();
			if (flyOri == ORI_UP || flyOri == ORI_DOWN) {
				// sty is the centre line of the row Pos.y is in. The first clause holds when that
				// centre lies within lineSpeed at or after Pos.y, so with sty 140 and lineSpeed 10
				// it matches Pos.y 131 to 140. If the next cell in the kick direction then holds a
				// wall, bomb or enemy, the bomb snaps to its cell centre and becomes ready again.
				int sty = (int)(Pos.y/BlockHeight) * BlockHeight + BlockHeight / 2;
				int yhj = 1;
				if (flyOri == ORI_UP) {
					yhj = -1;
				}
				if ((Pos.y <= sty && Pos.y + lineSpeed > sty) || (Pos.y >= sty && Pos.y + lineSpeed < sty)) {
					if (map.isCollidesMap(cellX, cellY + yhj) || GameMain.instance.bombManager.isHaveBomb(cellX, cellY + yhj) || EnemyManage.instance.isHaveEnemy(cellX, cellY + yhj)) {
						revisePos();
						setSTATE(STATE_READY);
						break;
					}
				}
			} else if (flyOri == ORI_LEFT || flyOri == ORI_RIGHT) {
				// Same centre-line test on the x axis for left and right kicks.
				int stx = (int)(Pos.x/BlockWidth) * BlockWidth + BlockWidth / 2;
				int xhj = 1;
				if (flyOri == ORI_LEFT) {
					xhj = -1;
				}
				if ((Pos.x <= stx && Pos.x + lineSpeed > stx) || (Pos.x >= stx && Pos.x + lineSpeed < stx)) {
					if (map.isCollidesMap(cellX + xhj, cellY) || GameMain.instance.bombManager.isHaveBomb(cellX + xhj, cellY) || EnemyManage.instance.isHaveEnemy(cellX + xhj, cellY)) {
						revisePos();
						setSTATE(STATE_READY);
						break;
					}					
				}				
			}
			// Nothing blocked, so the bomb moves lineSpeed pixels along flyOri this frame.
			switch (flyOri) {
			case ORI_LEFT:
					Pos.x -= lineSpeed;				
				break;
			case ORI_RIGHT:
				Pos.x += lineSpeed;
				break;
			case ORI_UP:
				Pos.y -= lineSpeed;
				break;
			case ORI_DOWN:
				Pos.y += lineSpeed;
				break;
			}
			break;
		}
	}	
	/**
	 * 设置炸弹等级
	 * @param flag
	 */
	public void setBombLevel(int flag) {
		// Resets every direction's reach, which undoes any trimming CheckBombGround applied.
		BombLevel = flag;
		BombBorder = new int[]{BombLevel,BombLevel,BombLevel,BombLevel};
	}
	/**
	 * 设定爆炸时间（秒）
	 * @param _t
	 */
	public void setBoomTime(int _t) {
		// Converts seconds to run() frames, so 3 seconds at an FPS of 25 give the default of 75.
		BoomTime = _t*Const.FPS;
	}
	@Override
	public void setCell(int _cellX,int _cellY) {
		cellX = _cellX;
		cellY = _cellY;
		// Half a cell is added, so Pos is the cell centre.
		Pos.x = cellX*BlockWidth + BlockWidth / 2;
		Pos.y = cellY*BlockHeight + BlockHeight / 2;		
	}
	
	public void setSTATE(int _state) {
		state = _state;
		switch (_state) {
		// state is assigned before the checks run, and only STATE_BOOMING has side effects.
		// CheckBombGround must come before CheckDead because the damage rectangles and the flame
		// use the reach it trims.
		case STATE_BOOMING:
			CheckBombGround(); // 检查爆炸范围，并清除可炸物品
			CheckDead();       // 检查爆炸死亡
			bombEffect.setAction(15,1);
			break;
		}
	}
}
