/*
 * Collision layer that keeps using the inherited two-dimensional grid. Its loadData and Paint are
 * empty, so cells come only from the setters.
 */
package com.zenvidex.map;

import com.badlogic.gdx.graphics.Color;
import com.zenvidex.Graphics.Graphics;

import java.io.DataInputStream;

/**[Logic]测试碰撞层*/
public class LayoutMapLogic extends LayoutMap {

	public static Color[] ColorState = { Color.GRAY, Color.RED, Color.YELLOW,
			Color.BLUE };

	public LayoutMapLogic(FairyMap map, String LayoutName) {
		super(map);
		this.LayoutName = LayoutName;
	}

	public void ClearAllData() {
		super.ClearAllData(MapArray);
	}

	/**
	 * Outlines a cell in the colour for state sate, which must be 0 to 3, inset by one pixel.
	 */
	public void DrawLogicState(Graphics g, int sate, int x, int y) {
		g.setColor(ColorState[sate]);
		g.drawRect(1 + BlockWidth * x, 1 + BlockHeight * y, BlockWidth - 1,
				BlockHeight - 1);
	}

	public void loadData(DataInputStream dis) {

	}

	public void Paint(Graphics g) {

	}

	public boolean collidesWith(int iRow, int iLine) {
		if (isDecorate)
			return false;
		if (MapArray[iLine][iRow] != 0)
			return true;
		return false;
	}

	public void setMapArray(int column, int line, int value) {
		super.setMapArray(column, line, value);
	}
}
