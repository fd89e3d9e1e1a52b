package com.zenvidex.sprite;

import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.MapMessage;
import com.zenvidex.util.FRect;

/**
 * Pos is relative to the owning map; the absolute position is map.x/map.y plus Pos. Sprites are
 * chained through pre/next by SpriteList.
 */
public class BlockSprite extends Const {
	public FairyMap map;//所属地图对象
	public int id;//精灵id 啊
	public boolean isShow = true;//是否可见啊
	public boolean isDead;
	public Vector2 Pos = new Vector2(-50, -50);//精灵坐标Y轴向下
	public FRect CArea;//精灵碰撞区域
	public FairyPlayer player;

	/**
	 * A sprite has only one pair of links, so it can sit in at most one SpriteList at a time.
	 */
	public BlockSprite pre;//该精灵的前一个
	public BlockSprite next;//该精灵的后一个

	public int cellX;
	public int cellY;
	public int BlockWidth;
	public int BlockHeight;
	
	public String SpriteName;

	public BlockSprite() {
	}
	
	/**
	 * @param n
	 */
	public BlockSprite(FairyPlayer n) {
		player=n;
	}

	public BlockSprite(FairyPlayer n,FairyMap map) {
		player=n;
		this.map = map;
	}

	/**
	 * 进行该精灵的逻辑操作
	 */
	public void Logic() {
		if (!isShow)//如果精灵部位可见则停止逻辑
			return;
	}

	/**
	 * 进行绘制操作
	 * @param g
	 */
	public void Paint(Graphics g) {

	}

	/**
	 * 在地图中渲染精灵
	 * @param g
	 * @param MX
	 * @param MY
	 */
	public void PaintInMap(Graphics g, int MX, int MY) {
		if (!isShow)//如果精灵部位可见则停止绘制
			return;
		// Map offset and then the MX/MY offset are added to Pos. map must be set first.
		float realX = map.x + Pos.x;//j绝对坐标
		float realY = map.y + Pos.y;
		player.paint(g, MX+realX, MY+realY);
	}
	/**
	 * 丛最上层来渲染该精灵
	 * @param g
	 */
	public void PaintInTop(Graphics g) {
		float realX = map.x + Pos.x;//j绝对坐标
		float realY = map.y + Pos.y;
		player.paint(g, realX, realY);
	}

	/**
	 * 计算该精灵的多边形坐标
	 */
	public void caleCell() {
		// The cast applies to Pos.x before the division, using MapMessage block sizes rather than
		// this sprite's BlockWidth. For example, 95.7 with 32-wide blocks gives cell 2, and -10
		// truncates toward zero to cell 0.
		cellX = (int) Pos.x / MapMessage.BlockWidth;
		cellY = (int) Pos.y / MapMessage.BlockHeight;
	}

	/**
	 * 判断和地图精灵碰撞
	 * @param rect  碰撞区域信息
	 * @return
	 */
	public boolean collidesMapRect(FRect rect) {
		float realX = map.x + Pos.x;//绝对坐标
		float realY = map.y + Pos.y;
		// This test works in absolute coordinates, so rect must be absolute too. CArea must be set
		// by setColliSionArea first.
		return rect.intersects(new FRect(realX + CArea.x, realY + CArea.y, CArea.width, CArea.height));
	}

	/**
	 * 判断和地图精靈碰撞
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean collidesRect(float x, float y) {
		// Unlike collidesMapRect, this works in map-relative coordinates and ignores map.x/map.y.
		FRect rect = new FRect(Pos.x + CArea.x, Pos.y + CArea.y, CArea.width, CArea.height);
		return rect.contains(x, y);
	}

	/**
	 * 判断和地图精靈碰撞
	 * @param rect  碰撞区域信息
	 * @return
	 */
	public boolean collidesRect(FRect rect) {
		return rect.intersects(new FRect(Pos.x + CArea.x, Pos.y + CArea.y, CArea.width, CArea.height));
	}

	/**
	 * 判断和普通精灵的碰撞
	 * @param sprite BlockSpite
	 * @return
	 */
	public boolean collidesWith(BlockSprite sprite) {
		return sprite.collidesRect(new FRect(Pos.x + CArea.x, Pos.y + CArea.y, CArea.width, CArea.height));
	}

	/**
	 * j判断和地图对象的碰撞
	 * @param sprite BlockSprite
	 * @return
	 */
	public boolean collidesWithMapSprite(BlockSprite sprite) {
		float x = sprite.Pos.x + sprite.CArea.x;
		float y = sprite.Pos.y + sprite.CArea.y;
		float width = sprite.CArea.width;
		float height = sprite.CArea.height;

		return collidesRect(new FRect(x, y, width, height));
	}

	/**
	 * 返回精灵的绝对x坐标
	 * @return 绝对x坐标
	 */
	public float mapPosX() {
		return map.x + Pos.x;
	}

	/**
	 * 返回精灵的绝对y坐标
	 * @return 绝对y坐标
	 */
	public float mapPosY() {
		return map.y + Pos.y;
	}
	/**
	 * 设置每块小区域的尺寸
	 * @param blockWidth  块区域宽
	 * @param blockHeight  块区域高
	 */
	public void setBlockSize(int blockWidth, int blockHeight) {
		BlockWidth=blockWidth;
		BlockHeight=blockHeight;
	}
	/**
	 * 设置地图信息
	 * @param cellX  占地图横向
	 * @param cellY  后向
	 */
	public void setCell(int cellX, int cellY) {
		this.cellX = cellX;
		this.cellY = cellY;
		// Centres the sprite in the cell using integer division. For example, cell (2,3) with
		// 32x32 blocks gives Pos (80,112), and an odd width of 33 uses half 16. Block size must be
		// set first, or the position is 0.
		Pos.x = this.cellX * BlockWidth + BlockWidth / 2;
		Pos.y = this.cellY * BlockHeight + BlockHeight / 2;
	}
	/**
	 * 设置地图信息
	 * @param cellX  占地图横向
	 * @param cellY  后向
	 * @param blockWidth  块区域宽
	 * @param blockHeight  块区域高
	 */
	public void setCell(int cellX, int cellY,int blockWidth, int blockHeight) {
		// The size is stored before the position, so the centre uses the new block size.
		setBlockSize(blockWidth,blockHeight);
		this.cellX = cellX;
		this.cellY = cellY;
		Pos.x = this.cellX * BlockWidth + BlockWidth / 2;
		Pos.y = this.cellY * BlockHeight + BlockHeight / 2;
	}

	/**
	 * 设置精灵的碰撞区域
	 * @param x 
	 * @param y
	 * @param w
	 * @param h
	 */
	public void setColliSionArea(int x, int y, int w, int h) {
		// A new rect is made on each call, so this sprite's area is never shared.
		CArea = new FRect();
		CArea.set(x, y, w, h);
	}

	/**
	 * 设置精灵的碰撞区域
	 * @param farea 碰撞区域
	 */
	public void setColliSionArea(FRect farea) {
		// The passed rect itself is kept, so later changes to farea move this sprite's collision
		// area.
		CArea = farea;
	}
	public void setFairyMap(FairyMap map){
		this.map=map;
	}
	/**
	 * 设置图面所属地图对象
	 * @param map
	 */
	public void setMap(FairyMap map) {
		this.map = map;
	}

	/**
	 * 设置精灵位置
	 * @param x
	 * @param y
	 */
	public void setPosition(float x, float y) {
		Pos.x = x;
		Pos.y = y;
	}
	
	/**
	 * 设置精灵名字
	 * @param name
	 */
	public void setSpriteName(String name) {
		SpriteName=name;
	}


	/**
	 * @param b
	 */
	public void setVisible(boolean b) {
		this.isShow = b;
		
	}
}
