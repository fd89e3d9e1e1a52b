/*
 * Shared tile size in pixels for grid math, plus a global debug flag.
 */
package com.zenvidex.BombConst;

public class BoomConst {

	public static final int BlockWidth = 56;
	public static final int BlockHeight = 56;
	public static boolean isDebug=false;
}
