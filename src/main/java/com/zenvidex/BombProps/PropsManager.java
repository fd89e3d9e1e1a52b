/*
 * Holds every prop in one Vector. parseSprite builds a Props for each layer-0 map entry, while
 * logic and paint walk the list every frame. checkHaveProps reveals props under a cell once its
 * block is destroyed. setMap must run before parseSprite, since each new prop captures map and
 * hero when it is created.
 */
package com.zenvidex.BombProps;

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
 * 道具管理类，所有的道具都在此中实现。管理所有的道具碰撞等逻辑。<br>
 */
public class PropsManager extends SpriteManager {

	public Vector<BlockSprite> props = new Vector<BlockSprite>();//道具集合
	private BombHero hero;
	public FairyMap map;
	public PropsManager(){
		// The player is not kept; it is built only for the side effects of its construction.
		new FairyPlayer(Const.SpritePath + "Props",true);//导入精灵分类
	}
	
	public Vector<BlockSprite> getRoadSprite() {
		return props;
	}

	public void logic() {
		int size = props.size();
		for(int i=0;i<size;i++)
		{
			props.get(i).Logic();
		}
	}

	public void paint(Graphics g) {
		int size = props.size();
		for(int i=0;i<size;i++)
		{
			// Props are drawn shifted half a block on each axis from their centred Pos, while road
			// blocks use 0,0.
			props.get(i).PaintInMap(g,MapMessage.BlockWidth/2,MapMessage.BlockHeight/2);
		}
	}

	public void removeSprite(BlockSprite roadSprite) {
		props.remove(roadSprite);
	}

	public void setMap(FairyMap mapManager,BombHero _hero) {
		this.map = mapManager;
		this.hero = _hero;
	}

	public BlockSprite parseSprite(int layerId,int specialId,int x,int y) {//增加道具
		BlockSprite sprite = null;//结果
		// Any layer other than 0 adds nothing and returns null.
		switch(layerId) //层ID
		{
			case 0:
			{	
				sprite = new Props(new FairyPlayer(Const.SpritePath + "Props",true),map,hero, specialId-1);
				sprite.setBlockSize(BoomConst.BlockWidth, BoomConst.BlockHeight);
				sprite.setCell(x, y);
				props.add(sprite);
				break;
			}
		}
		return sprite;
	}
	
	/**
	 * 检查该格子是否有道具，有则显示，并不再受透视开关影响
	 */
	public void checkHaveProps(int x, int y) {
		int size = props.size();
		for(int i=0;i<size;i++)
		{
			// The cast holds because parseSprite only ever adds Props.
			Props s = (Props) props.get(i);
			if(s.cellX==x&&s.cellY==y){
				// This must come before clearing isAllowEye, or Props.setVisible would ignore the
				// reveal.
				s.setVisible(true);
				s.isAllowEye = false;
			}
		}
	}

	@Override
	public void clear() {
		this.props.clear();
	}
}
