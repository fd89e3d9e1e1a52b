/*
 * Grid-based map layer: it holds an int grid sized from the shared MapMessage values, filled by
 * loadData or the setters, and answers collision queries in map cells. The base Paint and
 * single-cell collidesWith do nothing, and subclasses override them with their own
 * three-dimensional MapArray, which hides this one. Screen coordinates become cells by subtracting
 * map.x/map.y and dividing by the block size.
 */
package com.zenvidex.map;

import com.zenvidex.Graphics.Graphics;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.Ftool;
import com.zenvidex.util.SysLog;

import java.io.DataInputStream;

/**
 * 地图的布局层基类
 * */
public class LayoutMap {
	public static final byte LAYOUT_ACTION = 4;
	public static final byte LAYOUT_DATA = 1;
	public static final byte LAYOUT_LOGIC = 2;
	public static final byte LAYOUT_SPRITE = 3;
	public int MapRow = 0;
	public int MapLine = 0;
	public int BlockWidth = 0;
	public int BlockHeight = 0;
	public int[][] MapArray;
	public boolean isDecorate = true;
	public String LayoutName = "";
	public boolean isShowMap = true;
	public FairyMap map;

	public LayoutMap(FairyMap map) {
		this.map = map;
		setMapRowLine(MapMessage.MAPROW, MapMessage.MAPLINE);
		setBlockSize(MapMessage.BlockWidth, MapMessage.BlockHeight);
		// The grid is indexed [line][column]. While MapMessage is still zero this is an empty
		// array, so MapMessage must be set before any layer is built.
		MapArray = new int[MapLine][MapRow];
	}

	/**
	 * Clears only the first MapLine by MapRow cells of the given matrix, so a smaller matrix
	 * throws.
	 */
	public void ClearAllData(int[][] matrix) {
		for (int y = 0; y < MapLine; y++) {
			for (int x = 0; x < MapRow; x++) {
				matrix[y][x] = 0;
			}
		}
	}

	public void Paint(Graphics g) {
	}

	public boolean collidesWith(int iRow, int iLine) {
		return false;
	}

	/**
	 * 
	 * @param enemy
	 * @return 返回碰撞的网格对应二维数组的（行，列）
	 */
	public int[] collidesWith(Enemy enemy) {
		// The collision box is in screen space (enemy position plus box offset plus map offset),
		// matching the map rectangle it is tested against below.
		int x1 = (int) (enemy.Pos.x + enemy.CArea.x + map.x);
		int y1 = (int) (enemy.Pos.y + enemy.CArea.y + map.y);
		int x2 = (int) (x1 + enemy.CArea.width);
		int y2 = (int) (y1 + enemy.CArea.height);

		if (Ftool.intersectRect(x1, y1, x2, y2, map.x, map.y, map.x
				+ map.MapWidth, map.y + map.MapHeight)) {
			// Cell range covered by the box; BlockWidth and BlockHeight must be non-zero. The end
			// uses x2 - 1 so a box ending on a cell edge stays in that cell: width 32, box 0..32
			// gives ex = 0. Starts are clamped to the first cell and ends to the last.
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

			// Scans column by column, top to bottom, and returns the first non-zero cell as {line,
			// column}. Null means there was no hit or the box lies outside the map.
			for (int i = sx; i <= ex; i++) {
				for (int j = sy; j <= ey; j++) {
					if (MapArray[j][i] != 0) {
						return new int[] { j, i };
					}
				}
			}
		} else {

			SysLog.Loge("the role not in map Rect" + x1 + "  " + y1 + "  "
					+ x2 + "  " + y2 + "  " + map.x + "  " + map.y + "  "
					+ (map.x + map.MapWidth) + "  " + (map.y + map.MapHeight));
		}
		return null;
	}

	public void loadData(DataInputStream dis) {
		try {
			// The stream holds the line count, then the column count, then every cell row by row.
			// MapRow and MapLine are left as they were, so they must match the stream. On a read
			// error the partly filled array stays in MapArray.
			int ml = dis.readInt();
			int mr = dis.readInt();
			MapArray = new int[ml][mr];

			for (int i = 0; i < ml; i++) {
				for (int j = 0; j < mr; j++) {
					MapArray[i][j] = dis.readInt();
				}
			}
			setMapArray(MapArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBlockSize(int blockWidth, int blockHeight) {
		BlockWidth = blockWidth;
		BlockHeight = blockHeight;
	}

	public void setDecorate(boolean isDecorate) {
		this.isDecorate = isDecorate;
	}

	public void setMapArray(int column, int line, int value) {
		MapArray[line][column] = value;
	}

	public void setMapArray(int column, int line, int frame, int player) {
	}

	public void setMapArray(int[][] mapArray) {
		MapArray = mapArray;
	}

	public void setMapRowLine(int maprow, int mapline) {
		MapRow = maprow;
		MapLine = mapline;
	}
}
