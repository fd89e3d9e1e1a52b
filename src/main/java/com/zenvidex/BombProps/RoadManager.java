/*
 * Tracks destructible road blocks in two places: a Vector for per-frame logic and painting, and a
 * grid roadArray indexed [y][x] for lookup by cell. setMap allocates the grid, so it must run
 * before parseSprite. removeSprite plays an effect at the block, clears its layer-1 map cell and
 * drops it from the grid, list and map manager. It then asks PropsManager to reveal any prop on
 * that cell.
 */
package com.zenvidex.BombProps;

import com.zenvidex.Bomb.AniManager;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.MapMessage;
import com.zenvidex.map.SpriteManager;
import com.zenvidex.sprite.BlockSprite;

import java.util.Vector;

/**
 * 路道管理类，所有的路道都在此中实现。管理所有的路道碰撞等逻辑。<br>
 */
public class RoadManager extends SpriteManager 
{

	/**
	 * This is set in the constructor, so it refers to the most recently built manager.
	 */
	public static RoadManager instance;//单例对象
	public Vector<BlockSprite> road = new Vector<BlockSprite>();//路道集合
	/**
	 * Both players are shared by all blocks of their layer, which works because a Roadblock only
	 * draws a fixed frame by id.
	 */
	private FairyPlayer player1;//路道动画1
	private FairyPlayer player2;//路道动画2
	public FairyMap map;//地图对象
	public BombHero hero;//英雄
	private PropsManager propsManager;//道具管理器
	public Roadblock[][] roadArray;//路道二次数组
	public RoadManager(PropsManager propsManager)
	{
		player1 = new FairyPlayer(Const.SpritePath + "MapElement",true);//分类
		player2 = new FairyPlayer(Const.SpritePath + "MapPropsElement",true);//分类
		this.propsManager = propsManager;
		instance = this;
	}
	
	public Vector<BlockSprite> getRoadSprite() {
		return road;
	}

	public void logic() {
		int size = road.size();
		for(int i=0;i<size;i++)
		{
			road.get(i).Logic();
		}
	}

	public void paint(Graphics g) {
		int size = road.size();
		for(int i=0;i<size;i++)
		{
			road.get(i).PaintInMap(g,0,0);
		}
	}

	public void removeSprite(BlockSprite roadSprite) {
			//移除障碍时产生特效
			System.out.println("remoe roadsprite");
			// The position is read from roadArray before the entry is nulled two lines below.
			AniManager.addAnimation(new FairyPlayer(Const.SpritePath + "GameEffect.ani"), (int)this.roadArray[roadSprite.cellY][roadSprite.cellX].Pos.x, (int)this.roadArray[roadSprite.cellY][roadSprite.cellX].Pos.y, 16);
			// Writing 0 to layer 1 empties that cell in the map's data as well.
			map.getLayout(1).setMapArray(roadSprite.cellX, roadSprite.cellY, 0);//并改变地图中对应的道路障碍物层
			this.roadArray[roadSprite.cellY][roadSprite.cellX] = null;
			road.remove(roadSprite);
			map.mapManager.removeSprite(roadSprite);
			// This runs last, so a prop hidden under the block shows once the block is gone.
			propsManager.checkHaveProps(roadSprite.cellX,roadSprite.cellY);
		
	}

	public void setMap(FairyMap mapManager,BombHero hero) {
		this.map = mapManager;
		this.hero = hero;
		// A new empty grid of MAPLINE rows by MAPROW columns is made on each call.
		this.roadArray = new Roadblock[MapMessage.MAPLINE][MapMessage.MAPROW];
	}

	public BlockSprite parseSprite(int layerId,int specialId,int x,int y) {//添加路道障碍层
		Roadblock sprite;
		if(layerId == 0)//層ID，0为路障
		{	
			// Map ids are 1-based, so specialId minus 1 is the frame index.
			sprite = new Roadblock(player1,map,layerId, specialId-1);
			sprite.setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
			sprite.setCell(x, y);
		}
		else
		{
			sprite = new Roadblock(player2,map,layerId, specialId-1);
			sprite.setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
			sprite.setCell(x, y);
		}
		road.add(sprite);
		// Rows are y and columns are x, matching the lookups in removeSprite.
		this.roadArray[y][x] = sprite;
		return sprite;
		
	}

	@Override
	public void clear() {
		// Only the list is emptied; the grid keeps its entries until the next setMap.
		this.road.clear();
	}

}
