/*
 * Static map dimensions shared by every layer. The LayoutMap constructor reads them, so
 * setMapMessage must run before any layer is built; although setMapMessage is an instance method,
 * it writes these static fields for all layers.
 */
package com.zenvidex.map;

/**
 * 地图基本信息：行、列、块宽、块高
 * */
public class MapMessage {
	public static int MAPROW = 0;
	public static int MAPLINE = 0;
	public static int BlockWidth = 0;
	public static int BlockHeight = 0;

	public int getBlockHeight() {
		return BlockHeight;
	}

	public int getBlockWidth() {
		return BlockWidth;
	}

	public int getMAPLINE() {
		return MAPLINE;
	}

	public int getMAPROW() {
		return MAPROW;
	}

	public void setMapMessage(int mAPROW, int mAPLINE, int blockWidth,
			int blockHeight) {
		MAPLINE = mAPLINE;
		MAPROW = mAPROW;
		BlockHeight = blockHeight;
		BlockWidth = blockWidth;
	}

}
