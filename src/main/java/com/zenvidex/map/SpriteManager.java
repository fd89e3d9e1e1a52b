package com.zenvidex.map;

import com.zenvidex.sprite.BlockSprite;

/**
 * Turns the cells of one map layer into sprites; FairyMapManager calls it for each layer that has
 * a manager.
 */
public abstract class SpriteManager {

	/**
	 * @param layerId cell[1] of the map cell
	 * @param specialId cell[0] of the map cell, 1-based
	 * @param x column
	 * @param y row
	 * @return the sprite to draw with the map, or null
	 */
	public abstract BlockSprite parseSprite(int layerId, int specialId, int x, int y);

	/** Drops every sprite made from the last map. */
	public abstract void clear();
}
