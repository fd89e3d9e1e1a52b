/*
 * Ties one map to a hero and a list of sprites. It turns marked sprite and action layers into
 * sprites, draws them, and moves the hero while scrolling the map to keep the hero near the screen
 * centre. setMapAndSprite must run after FairyMap.LoadData, because loading calls clear, which
 * drops the map and hero that LoadSprite, Move and Paint use. Move rolls back any step that hits a
 * map cell and can then slide the hero around a corner by calling itself with a side direction.
 */
package com.zenvidex.map;

import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.sprite.SpriteList;

import java.util.Arrays;
import java.util.Comparator;

public class FairyMapManager {

	private FairyMap map;
	private Enemy hero;
	private SpriteList spriteList;
	/**
	 * One flag per layer index, true where a SpriteManager was supplied. getParseState returns
	 * this same array, and FairyMap.Paint uses it to skip layers.
	 */
	private boolean[] isSelfParse;
	private boolean isOpenHeroOffset = false;
	private SpriteManager[] spriteManager;

	public FairyMapManager(SpriteManager[] spriteManager) {
		this.spriteManager = spriteManager;
		spriteList = new SpriteList();// 怪物数组
		isSelfParse = new boolean[spriteManager.length];
		for (int i = 0; i < spriteManager.length; i++)
			isSelfParse[i] = spriteManager[i] != null;
	}

	/**
	 * 绘制怪物
	 * 
	 * @param isDepth
	 *            深度
	 */
	public void DrawSprite(Graphics g, boolean isDepth) {
		BlockSprite[] sprites = new BlockSprite[spriteList.size];
		BlockSprite node = spriteList.start;
		int i = 0;
		while (node != null) {
			sprites[i] = node;
			node = node.next;
			i++;
		}
		if (isDepth) {
			// Sorting by ascending y draws sprites lower on screen last, so they appear on top.
			// The difference is truncated to int, so y 10.4 and 10.9 compare equal and, because
			// this sort is stable, keep their list order.
			Arrays.sort(sprites, new Comparator<BlockSprite>() {

				@Override
				public int compare(BlockSprite b1, BlockSprite b2) {
					return (int) (b1.Pos.y - b2.Pos.y);
				}
			});
		}
		for (BlockSprite sprite : sprites) {
			sprite.PaintInMap(g, 0, 0);
		}
	}

	public void LoadSprite() {
		if (spriteManager == null)
			return;
		// Sprites are appended to spriteList, which is not emptied here; only each parsed layer's
		// own manager is cleared first.
		for (int layer = 0; layer < map.getLayoutCount(); layer++) {
			LayoutMap layout = map.layout[layer];
			if ((layout instanceof LayoutMapSprite) && isSelfParse[layer]) {
				spriteManager[layer].clear();
				LayoutMapSprite spriteLayer = (LayoutMapSprite) layout;
				int Row = spriteLayer.MapArray.length;
				// Needs at least one row. Cells are [row][column][channel]: a nonzero channel 0
				// marks a sprite, and parseSprite receives channel 1, channel 0, then the column
				// and row.
				int Column = spriteLayer.MapArray[0].length;
				for (int j = 0; j < Row; j++) {
					for (int k = 0; k < Column; k++) {
						if (spriteLayer.MapArray[j][k][0] != 0) {
							BlockSprite result = spriteManager[layer]
									.parseSprite(spriteLayer.MapArray[j][k][1],
											spriteLayer.MapArray[j][k][0], k, j);
							if (result != null)
								spriteList.add(result);
						}
					}
				}
			} else if (layout instanceof LayoutMapAction && isSelfParse[layer]) {

				spriteManager[layer].clear();
				LayoutMapAction actionLayer = (LayoutMapAction) layout;
				int Row = actionLayer.MapArray.length;
				int Column = actionLayer.MapArray[0].length;
				for (int j = 0; j < Row; j++) {
					for (int k = 0; k < Column; k++) {
						if (actionLayer.MapArray[j][k][0] != 0) {
							BlockSprite result = spriteManager[layer]
									.parseSprite(actionLayer.MapArray[j][k][1],
											actionLayer.MapArray[j][k][0], k, j);
							if (result != null)
								spriteList.add(result);
						}
					}
				}
			}
		}
	}

	public boolean Move(int Direction, FairyMap map) {
		if (hero == null)
			return false;
		// Only walking and rushing heroes are allowed to move.
		if (hero.state != Enemy.STATE_WALK && hero.state != Enemy.STATE_RUSH)
			return false;
		// Positions are captured before moving so a blocked step can be undone exactly.
		float LineSpeed = hero.lineSpeed;
		float mapX = map.x;
		float mapY = map.y;
		float heroX = hero.Pos.x;
		float heroY = hero.Pos.y;
		float heroPosX = hero.Pos.x + mapX;
		float heroPosY = hero.Pos.y + mapY;
		switch (Direction) {
		case Const.ORI_UP:
			// The map scrolls only when the hero is in the upper half of the screen and the map's
			// top edge is off screen. MoveTo gets the negated speed, so with speed 3 and mapY -100
			// the map goes to -97, opposite to the hero.
			if ((heroPosY > Const.HALF_HEIGHT) || mapY >= 0) {
				hero.Move(Direction, LineSpeed);
			} else {
				map.MoveTo(Direction, -LineSpeed);
				hero.Move(Direction, LineSpeed);
			}
			hero.WalkTo(Direction);
			break;
		case Const.ORI_DOWN:
			if ((heroPosY <= Const.HALF_HEIGHT)
					|| ((Const.StageHeight - mapY) >= map.MapHeight)) {
				hero.Move(Direction, LineSpeed);
			} else {
				map.MoveTo(Direction, -LineSpeed);
				hero.Move(Direction, LineSpeed);
			}
			break;// 下
		case Const.ORI_LEFT:
			if ((heroPosX > Const.HALF_WIDTH) || mapX >= 0) {
				hero.Move(Direction, LineSpeed);
			} else {
				map.MoveTo(Direction, -LineSpeed);
				hero.Move(Direction, LineSpeed);
			}
			break;// 左
		case Const.ORI_RIGHT:
			if ((heroPosX <= Const.HALF_WIDTH)
					|| ((Const.StageWidth - mapX) >= map.MapWidth)) {
				hero.Move(Direction, LineSpeed);
			} else {
				map.MoveTo(Direction, -LineSpeed);
				hero.Move(Direction, LineSpeed);
			}
			break;// 右
		}
		hero.WalkTo(Direction);
		// A hit restores the saved positions before any slide and returns true; a free step
		// returns false.
		int hitCell[] = map.collidesWidth(hero);
		if (hitCell != null) {
			// 回退 重画
			map.setPosition(mapX, mapY);
			hero.setPosition(heroX, heroY);
			// Corner sliding uses the blocked cell, with hitCell[0] as its row and hitCell[1] as
			// its column. If the hero sits in the first third of that cell and the side cells are
			// free, it is nudged that way. With BlockHeight 48, an offset under 16 nudges up and
			// one over 32 nudges down.
			if (isOpenHeroOffset) {
				// The hero and the blocked cell are both in screen pixels, so their difference
				// does not depend on scroll.
				int initX = (int) (hero.Pos.x + map.x);
				int initY = (int) (hero.Pos.y + map.y);
				int hitX = (int) (hitCell[1] * MapMessage.BlockWidth + map.x);
				int hitY = (int) (hitCell[0] * MapMessage.BlockHeight + map.y);
				switch (Direction) {
				case Const.ORI_LEFT:
					// Cells are tested column first. Moving left, it checks the blocked column and
					// the one right of it, in the row above, which is the path the hero would take
					// upward.
					if (!map.isCollidesMap(hitCell[1], hitCell[0] - 1)
							&& !map.isCollidesMap(hitCell[1] + 1, hitCell[0] - 1)
							&& ((initY - hitY) < MapMessage.BlockHeight / 3)) {// 上

						// The recursive call rolls back on its own if the side step is also
						// blocked, and it may slide again from there.
						Move(Const.ORI_UP, map);
						hero.WalkTo(Const.ORI_UP);

					}
					if (!map.isCollidesMap(hitCell[1], hitCell[0] + 1)
							&& !map.isCollidesMap(hitCell[1] + 1, hitCell[0] + 1)
							&& ((initY - hitY) > MapMessage.BlockHeight * 2 / 3)) {// 下
						Move(Const.ORI_DOWN, map);
						hero.WalkTo(Const.ORI_DOWN);
					}
					break;
				case Const.ORI_RIGHT:
					if (!map.isCollidesMap(hitCell[1] - 1, hitCell[0] - 1)
							&& !map.isCollidesMap(hitCell[1], hitCell[0] - 1)
							&& ((initY - hitY) < MapMessage.BlockHeight / 3)) {// 上

						Move(Const.ORI_UP, map);
						hero.WalkTo(Const.ORI_UP);

					}
					if (!map.isCollidesMap(hitCell[1] - 1, hitCell[0] + 1)
							&& !map.isCollidesMap(hitCell[1], hitCell[0] + 1)
							&& ((initY - hitY) > MapMessage.BlockHeight * 2 / 3)) {// 下
						Move(Const.ORI_DOWN, map);
						hero.WalkTo(Const.ORI_DOWN);
					}
					break;
				case Const.ORI_UP:
					// Moving up, it checks the column to the left, in the blocked row and the row
					// below it; the right-hand test mirrors this.
					if (!map.isCollidesMap(hitCell[1] - 1, hitCell[0] + 1)
							&& !map.isCollidesMap(hitCell[1] - 1, hitCell[0])
							&& ((initX - hitX) < MapMessage.BlockWidth / 3)) {// 左
						Move(Const.ORI_LEFT, map);
						hero.WalkTo(Const.ORI_LEFT);
					}
					if (!map.isCollidesMap(hitCell[1] + 1, hitCell[0])
							&& !map.isCollidesMap(hitCell[1] + 1, hitCell[0] + 1)
							&& ((initX - hitX) > MapMessage.BlockWidth * 2 / 3)) {// 右
						Move(Const.ORI_RIGHT, map);
						hero.WalkTo(Const.ORI_RIGHT);
					}
					break;
				case Const.ORI_DOWN:
					if (!map.isCollidesMap(hitCell[1] - 1, hitCell[0] - 1)
							&& !map.isCollidesMap(hitCell[1] - 1, hitCell[0])
							&& ((initX - hitX) < MapMessage.BlockWidth / 3)) {// 左
						Move(Const.ORI_LEFT, map);
						hero.WalkTo(Const.ORI_LEFT);
					}
					if (!map.isCollidesMap(hitCell[1] + 1, hitCell[0])
							&& !map.isCollidesMap(hitCell[1] + 1, hitCell[0] - 1)
							&& ((initX - hitX) > MapMessage.BlockWidth * 2 / 3)) {// 右
						Move(Const.ORI_RIGHT, map);
						hero.WalkTo(Const.ORI_RIGHT);
					}
					break;
				}
			}
			return true;
		}
		return false;
	}

	public void Paint(Graphics graphics) {
		map.Paint(graphics);
		if (hero != null)
			hero.Paint(graphics);
	}

	public void addSprite(BlockSprite sprite) {
		spriteList.add(sprite);
	}

	public void clear() {
		this.spriteList.removeAll(); // 移动的集合移除
		this.hero = null;
		this.map = null;
	}

	public boolean[] getParseState() {
		return isSelfParse;
	}

	public SpriteList getSpriteList() {
		return spriteList;
	}

	public void removeSprite(BlockSprite sprite) {
		spriteList.remove(sprite);
	}

	public void setHeroOffset(boolean isOpenHeroOffset) {
		this.isOpenHeroOffset = isOpenHeroOffset;
	}

	public void setMapAndSprite(FairyMap map, Enemy hero, boolean HeroInMapCenter) {
		this.hero = hero;
		this.map = map;
		if (HeroInMapCenter) {
			hero.setMap(map);
			// Centres the view on the hero, then clamps it. With HALF_WIDTH 400, a hero at 100
			// gives x 300, which is clamped to 0. Near the far edge, x becomes the negative of the
			// map width minus the screen width.
			float x = -(hero.mapPosX() - Const.HALF_WIDTH);
			float y = -(hero.mapPosY() - Const.HALF_HEIGHT);
			float maxx = hero.mapPosX() + Const.HALF_WIDTH, maxy = hero
					.mapPosY() + Const.HALF_HEIGHT;
			if (x > 0) {
				x = 0;
			}
			if (y > 0) {
				y = 0;
			}
			if (maxx > map.MapWidth) {
				x = -(map.MapWidth - Const.ScreenWidth);
			}
			if ((maxy > map.MapHeight)) {
				y = -(map.MapHeight - Const.ScreenHeight);
			}
			System.out.println("hero in mapCenter,set the map Position to" + x
					+ "  " + y);
			map.setPosition(x, y);
		}

	}
}
