/*
 * Layer drawn from tile blocks: each cell holds {block id, extra value passed to
 * BlockManager.DrawBlock}, and only ids above zero are drawn. The constructor drops the base grid
 * and allocates its own [line][column][2] array from MapMessage, which setMapArrayData can
 * replace. Paint draws only the cells that fall on the stage, and collision queries test slot 0
 * and are skipped while isDecorate is true.
 */
package com.zenvidex.map;

import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.Ftool;
import com.zenvidex.util.SysLog;

/**[Data]由图块数据绘制的地图层，isDecorate为true时不参与碰撞*/
public class LayoutMapData extends LayoutMap {
	private BlockManager blockManager;
	public int[][][] MapArray;

	public LayoutMapData(FairyMap map, String LayoutName,
			BlockManager blockManager) {
		super(map);
		super.MapArray = null;
		this.blockManager = blockManager;
		this.LayoutName = LayoutName;
		MapArray = new int[MapMessage.MAPLINE][MapMessage.MAPROW][2];
	}

	public void setMapArrayData(int[][][] Array) {
		MapArray = Array;
	}

	public void setMapArray(int column, int line, int value) {
		// Sets only the block id; slot 1 keeps its value.
		MapArray[line][column][0] = value;
	}

	public void Paint(Graphics g) {
		// Visible cell range: with map.x at -100, BlockWidth 32 and a stage 480 wide, Ax = 100/32
		// = 3 and Bx = 580/32 + 1 = 19. The +1 covers a partly shown last cell, and the clamps
		// keep the range inside the grid.
		int Ax = (int) (((0 - map.x) / BlockWidth));
		int Ay = (int) (((0 - map.y) / BlockHeight));
		int Bx = (int) (((Const.StageWidth - map.x) / BlockWidth) + 1);
		int By = (int) (((Const.StageHeight - map.y) / BlockHeight) + 1);
		if (Ax < 0)
			Ax = 0;
		if (Bx > MapRow)
			Bx = MapRow;
		if (Ay < 0)
			Ay = 0;
		if (By > MapLine)
			By = MapLine;

		for (int y = Ay; y < By; y++) {
			for (int x = Ax; x < Bx; x++) {
				if (MapArray[y][x][0] > 0) {
					blockManager.DrawBlock(g, MapArray[y][x][0], x, y,
							MapArray[y][x][1]);
				}
			}
		}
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

		int x1 = (int) ((enemy.Pos.x + enemy.CArea.x + map.x));
		int y1 = (int) ((enemy.Pos.y + enemy.CArea.y + map.y));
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
