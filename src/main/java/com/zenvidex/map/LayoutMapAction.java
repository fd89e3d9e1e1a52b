/*
 * Layer drawn from animation frames: each cell holds {frame, player index}, where frame 0 means
 * empty and frame n paints frame n-1 of player[index], centred in the cell. The three-dimensional
 * MapArray hides the base grid and is not created here, so setMapArray(int[][][]) and setPlayer
 * must be called before Paint or any collision query. Collision reads slot 0 of each cell and is
 * off while isDecorate is true.
 */
package com.zenvidex.map;

import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.Ftool;
import com.zenvidex.util.SysLog;

/**[Action]由动画帧绘制的地图层*/
public class LayoutMapAction extends LayoutMap {

	private FairyPlayer[] player;
	public int[][][] MapArray;

	public LayoutMapAction(FairyMap map, String LayoutName) {
		super(map);
		this.LayoutName = LayoutName;
	}

	private void DrawSprite(Graphics g, int x, int y, int data[]) {
		if (data[0] != 0) {
			// Cell centre in map space: with BlockWidth 32, column 2 gives 64 + 16 = 80, which is
			// then shifted by map.x onto the screen.
			int posx = (int) (BlockWidth * x + BlockWidth / 2);
			int posy = (int) (BlockHeight * y + BlockHeight / 2);
			player[data[1]].getFrame(data[0] - 1).paint(g, posx + map.x,
					posy + map.y);
		}
	}

	public void Paint(Graphics g) {
		// Every cell is visited on each call, with no clipping to the stage.
		for (int y = 0; y < MapLine; y++) {
			for (int x = 0; x < MapRow; x++) {
				if (MapArray[y][x][0] != 0) {
					DrawSprite(g, x, y, MapArray[y][x]);
				}
			}
		}
	}

	public void setPlayer(FairyPlayer[] player) {
		this.player = player;
	}

	public void loadData(BlockSprite[] bsprite) {
	}

	/**
	 * Writes frame 0 and player 1 whatever value is passed, so the cell ends up empty.
	 */
	public void setMapArray(int column, int line, int value) {
		MapArray[line][column][0] = 0;
		MapArray[line][column][1] = 1;
	}

	public void setMapArray(int column, int line, int frame, int player) {
		MapArray[line][column][0] = frame;
		MapArray[line][column][1] = player;
	}

	public void setMapArray(int[][][] mapArray) {
		this.MapArray = mapArray;
	}

	public boolean collidesWith(int iRow, int iLine) {
		if (isDecorate)
			return false;
		if (MapArray[iLine][iRow][0] != 0)
			return true;
		return false;
	}

	public int[] collidesWith(Enemy enemy) {
		if (isDecorate)
			return null;

		// The box test matches the base class but reads slot 0 of each cell, and a hit returns
		// {line, column}.
		int x1 = (int) (enemy.Pos.x + enemy.CArea.x + map.x);
		int y1 = (int) (enemy.Pos.y + enemy.CArea.y + map.y);
		int x2 = (int) (x1 + enemy.CArea.width);
		int y2 = (int) (y1 + enemy.CArea.height);

		if (Ftool.intersectRect(x1, y1, x2, y2, map.x, map.y, map.x
				+ map.MapWidth, map.y + map.MapHeight)) {
			int sx = Math.max(0, (int) ((x1 - map.x) / BlockWidth));
			int sy = Math.max(0, (int) ((y1 - map.y) / BlockHeight));

			int ex = (int) (x2 - map.x - 1) / BlockWidth;
			if (ex >= MapRow) {
				ex = MapRow - 1;
			}
			int ey = (int) (y2 - map.y - 1) / BlockHeight;
			if (ey >= MapLine) {
				ey = MapLine - 1;
			}

			for (int i = sx; i <= ex; i++) {
				for (int j = sy; j <= ey; j++) {
					if (MapArray[j][i][0] != 0) {
						return new int[] { j, i };
					}
				}
			}
		} else {
			SysLog.Loge("the role not in map Rect " + x1 + "  " + y1 + "  "
					+ x2 + "  " + y2 + "  " + map.x + "  " + map.y + "  "
					+ (map.x + map.MapWidth) + "  " + (map.y + map.MapHeight));
		}
		return null;
	}
}
