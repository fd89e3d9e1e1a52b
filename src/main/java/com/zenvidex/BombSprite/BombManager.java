/*
 * Keeps the hero's bombs in six fixed slots and extra mini bombs in a growing array, and ticks and
 * paints every bomb not yet in STATE_BOOMED. setMapHero has to be called before any method that
 * reads the hero, because placing bombs, stepping-off checks, blocking and remote firing all use
 * the hero's position, bomb count, power and flags. A bomb placed under the hero is not solid
 * until CoiisionProps sees the hero's box leave it. After that, checkCoiisionProps blocks movement
 * into it and, with kick power, sends it flying. checkOutBomb sets off bombs in a blasted cell, so
 * explosions can chain.
 */
package com.zenvidex.BombSprite;

import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.util.FRect;

/*
 * 炸弹管理类
 */
public class BombManager {

	private static final int MaxBoomSize = 6;
	/**
	 * Only slots below the hero's bomb count are filled. A bomb in STATE_BOOMED has finished and its
	 * slot is reused.
	 */
	private Bomb[] boom = new Bomb[MaxBoomSize];
	/**
	 * Mini bombs have no per-hero limit. The array starts at 8 and doubles in addMiniBoom when
	 * every slot is live.
	 */
	private Bomb[] miniBomb = new Bomb[8];
	private FairyMap map;
	private BombHero hero;

	/**
	 * Set by each constructor call, so it points at the most recently built manager.
	 */
	public static BombManager instance;

	public BombManager() {
		instance = this;
		boom = new Bomb[MaxBoomSize];
	}

	public void BombPaint(Graphics g, int x1, int y1) {
		for (int i = 0; i < MaxBoomSize; i++) {
			// STATE_BOOMED means finished, so those bombs are neither painted nor run.
			if (boom[i] != null) {
				if (boom[i].state != Bomb.STATE_BOOMED
						) {
					boom[i].PaintInMap(g, 0, 0);
				}
			}
		}

		for (int i = 0; i < miniBomb.length; i++) {
			if (miniBomb[i] != null) {
				if (miniBomb[i].state != Bomb.STATE_BOOMED) {
					miniBomb[i].PaintInMap(g, 0, 0);
				}
			}
		}
	}

	/**
	 * Called from BombHero.Logic each frame while walking or dying. Finished bombs are skipped,
	 * and their slots stay filled until they are reused.
	 */
	public void BoomRun() {
		for (int i = 0; i < MaxBoomSize; i++) {
			if (boom[i] != null) {
				if (boom[i].state != Bomb.STATE_BOOMED
						) {
					boom[i].run();
				}
			}
		}

		for (int i = 0; i < miniBomb.length; i++) {
			if (miniBomb[i] != null) {
				if (miniBomb[i].state != Bomb.STATE_BOOMED) {
					miniBomb[i].run();
				}
			}
		}
	}

	/*
	 * 检测角色是否已离开自己放下的炸弹
	 */
	public boolean CoiisionProps(int x1, int y1) {
		// Hero box in screen coordinates, shifted by (x1, y1); it is the same for every slot.
		float r = hero.map.x + hero.Pos.x;
		float p = hero.map.y + hero.Pos.y;
		for (int i = 0; i < hero.getCurrentBombValue(); i++) { // 把chuisical_boom的数量和人当前炸弹数对应
			FRect r1 = new FRect(r + hero.CArea.x + x1, p + hero.CArea.y + y1,
					hero.CArea.width, hero.CArea.height);
			if (boom[i] != null) {
				if (boom[i].state == Bomb.STATE_READY && !boom[i]
						.collidesMapRect(r1)) { // 脱离后炸弹才参与碰撞
					boom[i].isCollision = true;
				}
			}
		}
		// Always returns false. Its only effect is setting isCollision on READY bombs the box no
		// longer touches, and nothing here clears that flag.
		return false;
	}

	/*
	 * 在当前格子添加爆炸
	 */
	public void addBoom() {
		// Pixel position divided by the cell size, e.g. x 140 gives cell 2.
		addBoom((int) hero.Pos.x / BoomConst.BlockWidth, (int) hero.Pos.y
				/ BoomConst.BlockHeight);
	}

	/**
	 * Searches only the first getCurrentBombValue() slots: with a count of 2 and both slots
	 * holding live bombs, nothing is placed. The duplicate check looks only at READY bombs, so a
	 * cell holding a kicked bomb can get a new one.
	 */
	public void addBoom(int x, int y) {
		// 如果这个格子已经有了炸弹，则返回
		for (int i = 0; i < hero.getCurrentBombValue(); i++) {
			if (boom[i] != null) {
				if (boom[i].state == Bomb.STATE_READY && x == boom[i].cellX
						&& y == boom[i].cellY) {
					return;
				}
			}
		}

		// 否则，遍历所有chuisical_boom，直到找到一个空位或已爆炸完的炸弹
		for (int i = 0; i < hero.getCurrentBombValue(); i++) {
			if (boom[i] == null) {
				FairyPlayer mBombAnim = new FairyPlayer(Const.SpritePath
						+ "GameEffect.ani", true);
				// A new bomb takes the current time-bomb flag, a one-cell collision box centred on
				// its cell, and the hero's current power.
				boom[i] = new Bomb(mBombAnim, map, hero, hero.isTimeBomb,
						false);
				boom[i].setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
				boom[i].setCell(x, y);
				boom[i].setColliSionArea(-BoomConst.BlockWidth / 2, -BoomConst.BlockHeight / 2,
						BoomConst.BlockWidth, BoomConst.BlockHeight);
				boom[i].setBombLevel(hero.getCurrentBombPower());
				return;
			} else {
				// 如果炸弹已经爆炸完毕，则换成新的炸弹，跳出循环
				if (boom[i].state == Bomb.STATE_BOOMED) {
					FairyPlayer mBombAnim = new FairyPlayer(Const.SpritePath
							+ "GameEffect.ani", true);
					boom[i] = new Bomb(mBombAnim, map, hero, hero.isTimeBomb,
							false);
					boom[i].setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
					boom[i].setCell(x, y);
					boom[i].setColliSionArea(-BoomConst.BlockWidth / 2, -BoomConst.BlockHeight / 2,
							BoomConst.BlockWidth, BoomConst.BlockHeight);
					boom[i].setBombLevel(hero.getCurrentBombPower());
					return;
				}
			}
		}
	}

	/**
	 * Mini bombs get the hero's time-bomb flag and true as the last argument, but no collision
	 * area or level. If all 8 slots are live, the array grows to 16, the old entries are copied,
	 * and the recursive call fills index 8.
	 */
	public void addMiniBoom(int x, int y) {
		int s = miniBomb.length;
		for (int i = 0; i < s; i++) {
			if (miniBomb[i] == null) {
				FairyPlayer mBombAnim = new FairyPlayer(Const.SpritePath
						+ "GameEffect.ani", true);
				miniBomb[i] = new Bomb(mBombAnim, map, hero,
						hero.isTimeBomb, true);
				miniBomb[i].setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
				miniBomb[i].setCell(x, y);
				return;
			} else {
				// 如果炸弹已经爆炸完毕，则换成新的炸弹，跳出循环
				if (miniBomb[i].state == Bomb.STATE_BOOMED) {
					FairyPlayer mBombAnim = new FairyPlayer(Const.SpritePath
							+ "GameEffect.ani", true);
					miniBomb[i] = new Bomb(mBombAnim, map, hero,
							hero.isTimeBomb, true);
					miniBomb[i].setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
					miniBomb[i].setCell(x, y);
					return;
				}
			}
		}

		// 当前炸弹自动两倍扩充
		Bomb[] bs = new Bomb[s * 2];
		for (int j = 0; j < s; j++) {
			bs[j] = miniBomb[j];
		}
		miniBomb = bs;
		// 加一个小炸弹
		addMiniBoom(x, y);
	}

	/**
	 * Returns true when the hero, moved by (x1, y1), would overlap a READY bomb that CoiisionProps
	 * has already made solid. With kick power the bomb is sent in direction ori, and movement is
	 * still blocked for this step.
	 */
	public boolean checkCoiisionProps(int x1, int y1, int ori) {
		float r = hero.map.x + hero.Pos.x;
		float p = hero.map.y + hero.Pos.y;
		for (int i = 0; i < hero.getCurrentBombValue(); i++) { // 把chuisical_boom的数量和人当前炸弹数对应
			FRect r1 = new FRect(r + hero.CArea.x + x1, p + hero.CArea.y + y1,
					hero.CArea.width, hero.CArea.height);
			if (boom[i] != null) {
				if (boom[i].state == Bomb.STATE_READY && boom[i]
						.collidesMapRect(r1) && boom[i].isCollision) { // 碰到已脱离的炸弹则被阻挡
					if (hero.isKickBomb) {
						boom[i].letFly(ori);
					}
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * 如果爆炸波及到一个格子，那么该格子中的炸弹都自动爆炸
	 */
	public void checkOutBomb(int y, int x) {
		// Parameters come as y then x. All six slots are scanned, not just the current bomb count,
		// so bombs placed before the count dropped still chain; only READY or kicked bombs are set
		// off.
		int s = boom.length;
		for (int i = 0; i < s; i++) {
			if (boom[i] != null && boom[i].cellX == x
					&& boom[i].cellY == y) {
				if (boom[i].state == Bomb.STATE_READY
						|| boom[i].state == Bomb.STATE_KICK) {
					boom[i].bomb();
				}
			}
		}
	}

	/*
	 * 如果这个游戏重新开始
	 */
	public void clear() {
		// Drops every bomb, and the mini bomb array goes back to 8 slots.
		boom = new Bomb[MaxBoomSize];
		miniBomb = new Bomb[8];
	}

	public void fireBomb() {
		// Detonates only READY remote bombs in the first getCurrentBombValue() slots.
		for (int i = 0; i < hero.getCurrentBombValue(); i++) {
			if (boom[i] != null) {
				if (boom[i].state == Bomb.STATE_READY)
					if (boom[i].isRemoteBomb) {
						boom[i].bomb();
					}
			}
		}
	}

	public Bomb[] getBomb() {
		// Returns the array itself; clear() replaces it, so a reference held from before keeps
		// pointing at the old bombs.
		return boom;
	}

	public boolean isHaveBomb(int x, int y) {
		int s = boom.length;
		// Scans all six slots and counts only READY bombs, so a kicked bomb does not occupy its
		// cell here.
		for (int i = 0; i < s; i++) {
			if (boom[i] != null && boom[i].state == Bomb.STATE_READY
					&& boom[i].cellX == x && boom[i].cellY == y) {
				return true;
			}
		}
		return false;
	}

	public void setMapHero(BombHero hero, FairyMap map) {
		this.hero = hero;
		this.map = map;
	}
}
