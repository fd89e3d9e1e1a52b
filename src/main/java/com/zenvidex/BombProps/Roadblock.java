/*
 * A static map block that draws one fixed frame of its shared player, chosen by id, at its cell
 * centre offset by the map origin. Logic does nothing beyond the isDead check, and level records
 * the layer it was built from.
 */
package com.zenvidex.BombProps;

import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.BlockSprite;

/**
 * 路道，通道完成其逻辑功能
 */
public class Roadblock extends BlockSprite 
{
	private int level;

	public Roadblock(FairyPlayer player,FairyMap map,int level,int id) {
		super(player,map);
		// RoadManager passes the layer id here: 0 for MapElement blocks, any other value for
		// MapPropsElement blocks.
		this.level = level;//代表路道对应的structlayer
		this.id = id;
	}

	@Override
	public void Logic() 
	{
		if(isDead)//已破壞，则不处理
			return;
		
	}

	@Override
	public void PaintInMap(Graphics g, int x, int y) 
	{
		if(isDead||!isShow)//隱藏或已經破壞，則不處理
			return;
		float _x = map.x + Pos.x;
		float _y = map.y + Pos.y;
		// getFrame draws a single frame with no playback state, so one player can serve many
		// blocks.
		player.getFrame(id).paint(g,x+_x,y+_y);
	}
	
	public void Reward() 
	{

		
	
	}

	/**
	 * 
	 * @return 是一个障碍或者是一个道具
	 */
	public int getLevel() {
		return this.level;
	}
	
	public void setCell(int x, int y) {
		this.cellX = x;
		this.cellY = y;
		// This centres the block in its cell, e.g. with BlockHeight 32 and cellY = 2, Pos.y = 64 +
		// 16 = 80.
		Pos.x = this.cellX*BlockWidth + BlockWidth/2;
		Pos.y = this.cellY*BlockHeight + BlockHeight/2;
	
	}

}
