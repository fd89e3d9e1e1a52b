/*
 * Loads a binary map file into tile sheets, typed layers and sprite templates, then holds the
 * scroll offset used for painting and collision tests. LoadData resets the block manager, the
 * logic layers and the map manager before it reads, so anything the manager held must be set again
 * afterwards. Painting and collision checks walk the layers in file order, and Paint leaves out
 * the layers the manager marks for its own parsing. x and y are the pixel offset added to every
 * tile, so scrolling right makes them more negative.
 */
package com.zenvidex.map;

import com.badlogic.gdx.Gdx;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.io.FairyIO;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.SysLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class FairyMap extends Const {
	public float x, y;// 地图的绘制位置
	public int MapLayoutLength;
	public int MapWidth, MapHeight;
	public String MapName = "default";

	public LayoutMap[] layout;
	public FairyMapManager mapManager;
	public BlockManager blockManager;
	/**
	 * Holds only the logic layers, in file order, which also sit in their slots in layout;
	 * LoadData empties it before each load.
	 */
	public Vector<LayoutMapLogic> logicLayout = new Vector<LayoutMapLogic>();

	public FairyMap(FairyMapManager manager) {
		this.mapManager = manager;
		this.blockManager = new BlockManager(this);
	}

	public void LoadData(String fileName) {
		blockManager.clear();
		logicLayout.removeAllElements();
		mapManager.clear();
		x = 0;
		y = 0;
		DataInputStream data = new DataInputStream(FairyIO
				.getFileHandle((fileName)).read());
		try {
			// A file without the expected header int stops loading here, after the resets above
			// have already run.
			if (data.readInt() != 16715018)
				return;
			MapName = data.readUTF();
			// These are static and BlockManager reads them while slicing sheets, so they must be
			// set before addImageBlock runs. MapWidth is columns times tile width, so 40 columns
			// of 32 gives 1280.
			MapMessage.MAPROW = data.readInt();
			MapMessage.MAPLINE = data.readInt();
			MapMessage.BlockWidth = data.readInt();
			MapMessage.BlockHeight = data.readInt();
			MapWidth = MapMessage.MAPROW * MapMessage.BlockWidth;
			MapHeight = MapMessage.MAPLINE * MapMessage.BlockHeight;
			int ImageLength = data.readInt();
			blockManager.setImageCount(ImageLength);
			for (int i = 0; i < ImageLength; i++) {
				{
					String imgName = data.readUTF();
					int imgrow = data.readInt();
					int imgline = data.readInt();
					blockManager.addImageBlock(Const.MapPath + imgName, imgrow, imgline);
				}
			}
			MapLayoutLength = data.readInt();
			boolean[] parseInfo = mapManager.getParseState();
			// A mismatch is only logged. Paint later indexes parseInfo by layer, so it needs at
			// least MapLayoutLength entries.
			if (parseInfo.length != getLayoutCount()) {
				Gdx.app.log("1", "传入解析组与 地图层数不匹配");
			}
			layout = new LayoutMap[MapLayoutLength];
			for (int layoutNum = 0; layoutNum < MapLayoutLength; layoutNum++) {
				// A flag other than the four LAYOUT_ values reads no body and leaves the slot null.
				byte layoutFlag = data.readByte();

				// Each layer body is a name, a decorate flag, its dimensions and then ints in
				// nested order, with the last index changing fastest.
				if (layoutFlag == LayoutMap.LAYOUT_DATA) {
					String layoutName = data.readUTF();
					boolean isDecorate = data.readBoolean();
					int imger = data.readInt();
					int imgel = data.readInt();
					int imgec = data.readInt();
					int[][][] axis = new int[imger][imgel][imgec];
					for (int x = 0; x < imger; x++)
						for (int y = 0; y < imgel; y++)
							for (int z = 0; z < imgec; z++) {
								axis[x][y][z] = data.readInt();
							}
					layout[layoutNum] = new LayoutMapData(this, layoutName,
							blockManager);
					((LayoutMapData) layout[layoutNum]).setMapArrayData(axis);
					layout[layoutNum].setDecorate(isDecorate);
				} else if (layoutFlag == LayoutMap.LAYOUT_LOGIC) {
					String layoutName = data.readUTF();
					boolean isDecorate = data.readBoolean();
					int imger = data.readInt();
					int imgel = data.readInt();
					int[][] axis = new int[imger][imgel];
					for (int x = 0; x < imger; x++)
						for (int y = 0; y < imgel; y++)
							axis[x][y] = data.readInt();
					layout[layoutNum] = new LayoutMapLogic(this, layoutName);
					layout[layoutNum].setMapArray(axis);
					logicLayout.add((LayoutMapLogic) layout[layoutNum]);
					layout[layoutNum].setDecorate(isDecorate);
				} else if (layoutFlag == LayoutMap.LAYOUT_SPRITE) {
					String layoutName = data.readUTF();
					boolean isDecorate = data.readBoolean();
					int imger = data.readInt();
					int imgel = data.readInt();
					int imgec = data.readInt();
					int[][][] axis = new int[imger][imgel][imgec];
					for (int x = 0; x < imger; x++)
						for (int y = 0; y < imgel; y++)
							for (int z = 0; z < imgec; z++) {
								axis[x][y][z] = data.readInt();
							}
					layout[layoutNum] = new LayoutMapSprite(this, layoutName);
					((LayoutMapSprite) layout[layoutNum]).setMapArray(axis);
					layout[layoutNum].setDecorate(isDecorate);
				} else if (layoutFlag == LayoutMap.LAYOUT_ACTION) {
					String layoutName = data.readUTF();
					boolean isDecorate = data.readBoolean();
					int imger = data.readInt();
					int imgel = data.readInt();
					int imgec = data.readInt();
					int[][][] axis = new int[imger][imgel][imgec];
					for (int x = 0; x < imger; x++)
						for (int y = 0; y < imgel; y++)
							for (int z = 0; z < imgec; z++) {
								axis[x][y][z] = data.readInt();
							}
					layout[layoutNum] = new LayoutMapAction(this, layoutName);
					((LayoutMapAction) layout[layoutNum]).setMapArray(axis);
					layout[layoutNum].setDecorate(isDecorate);
				}
			}

			// Two name lists follow the layers: sprite templates shared by every sprite layer,
			// then templates shared by every action layer.
			int row = data.readInt();
			FairyPlayer[] player = new FairyPlayer[row];
			for (int x = 0; x < row; x++) {
				String name = data.readUTF();
				player[x] = new FairyPlayer(Const.SpritePath + name);
			}
			int collunm = data.readInt();
			FairyPlayer[] block = new FairyPlayer[collunm];
			for (int x = 0; x < collunm; x++) {
				String name = data.readUTF();
				block[x] = new FairyPlayer(Const.SpritePath + name);
			}
			for (int i = 0; i < MapLayoutLength; i++) {
				if (layout[i] instanceof LayoutMapSprite)
					((LayoutMapSprite) layout[i]).setPlayer(player);
				else if (layout[i] instanceof LayoutMapAction)
					((LayoutMapAction) layout[i]).setPlayer(block);
			}

		} catch (IOException e) {
			// A read failure is only printed, so a truncated file leaves the map partly loaded;
			// the stream is closed in both cases.
			e.printStackTrace();
		} finally {
			try {
				data.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void LoadSprite(BlockSprite[] compType, int Layer) {
		if (layout[Layer] instanceof LayoutMapSprite) {
			((LayoutMapSprite) layout[Layer]).loadData(compType);
		} else {
			SysLog.Logi("载入地图精灵错误，本层数非精灵层");
		}
	}

	public void Logic() {

	}

	/**
	 * ORI_LEFT means -x, ORI_RIGHT +x, ORI_UP -y and ORI_DOWN +y. The speed is truncated, so 2.7 moves by 2
	 * and anything under 1 does not move.
	 */
	public void MoveTo(int direction, float lineSpeed) {
		int movex = 0, movey = 0;
		switch (direction) {
		case ORI_RIGHT:
			movex = (int) (0 + lineSpeed);
			break;
		case ORI_LEFT:
			movex = (int) (0 - lineSpeed);
			break;
		case ORI_UP:
			movey = (int) (0 - lineSpeed);
			break;
		case ORI_DOWN:
			movey = (int) (0 + lineSpeed);
			break;

		}
		// Each call changes only one axis, and although the offset is a float, each step is a
		// whole number of pixels.
		setPosition(x + movex, y + movey);
	}

	public void Paint(Graphics graphics) {
		boolean[] parseInfo = mapManager.getParseState();
		// Slots whose parse state is true are skipped here; FairyMapManager.LoadSprite turns such
		// sprite and action layers into sprites instead.
		for (int i = 0; i < MapLayoutLength; i++)
			if (!parseInfo[i])
				layout[i].Paint(graphics);
	}

	public int[] collidesWidth(Enemy hero1) {
		// Returns the first hit from the lowest-numbered layer that reports one.
		// FairyMapManager.Move reads [0] as the row and [1] as the column.
		for (int i = 0; i < MapLayoutLength; i++) {
			int[] temp = layout[i].collidesWith(hero1);
			if (temp != null)
				return temp;
		}
		return null;
	}

	public LayoutMap getLayout(int type) {
		return layout[type];
	}

	public int getLayoutCount() {
		return MapLayoutLength;
	}

	public Vector<LayoutMapLogic> getLogicData() {
		return logicLayout;
	}

	public float[] getMapPosition() {
		// Negated offset, which is the map point at the screen's top-left corner; with x at -96
		// this gives 96.
		return new float[] { -x, -y };
	}

	/**
	 * x and y are cell coordinates, column then row, as Move passes them. Returns true as soon as
	 * any layer reports a hit.
	 */
	public boolean isCollidesMap(int x, int y) {
		for (int i = 0; i < MapLayoutLength; i++) {
			if (layout[i].collidesWith(x, y))
				return true;
		}
		return false;
	}

	public void setCell(int x, int y, int cell, int Layer) {
		layout[Layer].setMapArray(x, y, cell);
	}

	/**
	 * 设置地图的初始化区域
	 * 
	 * @param blockCol
	 *            初始的列
	 * @param blockLine
	 *            初始的行
	 */

	public void setInitBlock(int blockCol, int blockLine) {
		// Scrolls so the given cell sits at the top-left: column 3 with BlockWidth 32 gives x -96.
		setPosition(-blockCol * MapMessage.BlockWidth,
				(-blockLine * MapMessage.BlockHeight));
	}

	/**
	 * 设置地图的绘制位置
	 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

}
