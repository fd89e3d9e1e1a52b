package com.zenvidex.BombSprite;

import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.Const.Const;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;

/*
 * 眩晕管理类
 */
public class DizzManager {

	private BombHero hero;
	private DizzStrick[] strick; // 眩晕道具
	private FairyMap map;

	public DizzManager(FairyMap map, BombHero hero) {
		this.map = map;
		this.hero = hero;
		strick = new DizzStrick[2];
	}

	/*
	 * 加一个眩晕
	 */
	private void addDizz(DizzStrick s) {
		// Reuses a null slot or one in STATE_EXECUTEED and registers the new sprite with the map.
		// When all slots are live, the array doubles, e.g. 2 to 4, and the call repeats.
		int size = strick.length;
		for (int i = 0; i < size; i++) {
			if (strick[i] != null) {
				if (strick[i].state == DizzStrick.STATE_EXECUTEED) { // 之前消失的
					strick[i] = s;
					map.mapManager.addSprite(s);
					return;
				}
			} else {
				if (strick[i] == null) {
					strick[i] = s;
					map.mapManager.addSprite(s);
					return;
				} else {
					continue;
				}
			}
		}

		// 翻倍
		DizzStrick[] sk = new DizzStrick[strick.length * 2];
		int x = strick.length;
		for (int i = 0; i < x; i++) {
			sk[i] = strick[i];
		}
		strick = sk;
		addDizz(s);
	}

	public void Logic() {
		int s = strick.length;
		for (int i = 0; i < s; i++) {
			if (strick[i] != null) {
				strick[i].Logic();
			}
		}
	}

	public void addDizz(int cellX, int cellY) {
		FairyPlayer pl = new FairyPlayer(Const.SpritePath + "Props",
				true);
		DizzStrick s = new DizzStrick(pl, map, hero);
		s.setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
		s.setCell(cellX, cellY); // 加一个眩晕道具
		addDizz(s);
	}

	/*
	 * 清理所有眩晕中的道具，重新开始游戏时要用到
	 */
	public void clear() {
		// Replaces only the array; sprites already added to map.mapManager are not removed here.
		strick = new DizzStrick[2];
	}

	public DizzStrick[] getDizz() {
		return strick;
	}

	/*
	 * 删除这个道具
	 */
	public void removeDizz(DizzStrick strick) {
		// Unregisters only from the map. The array entry stays until STATE_EXECUTEED lets addDizz
		// reuse the slot.
		map.mapManager.removeSprite(strick);
	}

	/*
	 * 设置当前游戏地图
	 */
	public void setMap(FairyMap map) {
		this.map = map;
	}
}
