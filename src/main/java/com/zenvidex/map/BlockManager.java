/*
 * Keeps a map's tile sheets and draws single tiles from them at grid positions shifted by the
 * map's scroll. setImageCount allocates the slots, addImageBlock fills them in call order, and
 * DrawBlock picks a sheet by index; clear drops them all.
 */
package com.zenvidex.map;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.assets.Image;

public class BlockManager {

	private int CurUseImg = 0;
	private ImageBlock[] imageBlock;
	private FairyMap map;
	public int ImageCount = 0;

	class ImageBlock {
		private TextureRegion[] mapRegion;
		public Texture texture;
		int IMGRow, IMGLine;

		public ImageBlock(Texture texture, int row, int line) {
			this.IMGLine = line;
			this.IMGRow = row;
			this.texture = texture;
			mapRegion = new TextureRegion[IMGLine * IMGRow];
			InitBlock();
		}

		private void InitBlock() {
			mapRegion = new TextureRegion[IMGLine * IMGRow];
			for (int line = 0; line < IMGLine; line++) {
				for (int row = 0; row < IMGRow; row++) {
					mapRegion[row + IMGRow * line] = Image.CreateTextureRegion(
							texture, row * MapMessage.BlockWidth, line
									* MapMessage.BlockHeight,
							MapMessage.BlockWidth, MapMessage.BlockHeight);
				}
			}
		}

		public void drawBlock(Graphics graphics, int block, float x, float y) {
			graphics.draw(mapRegion[block], x, y, Graphics.LEFT);
		}
	}

	public BlockManager(FairyMap map) {
		this.map = map;
		CurUseImg = 0;
	}

	/**
	 * @param graphics
	 * @param blockIndex
	 *            图片索引
	 * @param col
	 *            图片所在的列
	 * @param line
	 *            图片所在的行
	 * @param imageIndex
	 *            图片的在哪一张图里面
	 */
	public void DrawBlock(Graphics graphics, int blockIndex, int col, int line,
			int imageIndex) {
		// blockIndex counts from 1, so 1 draws region 0. The screen position is the cell's pixel
		// origin plus the map offset.
		imageBlock[imageIndex].drawBlock(graphics, blockIndex - 1, col
				* MapMessage.BlockWidth + map.x, line * MapMessage.BlockHeight
				+ map.y);
	}

	public void addImageBlock(String mapName, int row, int line) {
		Texture temp = Image.CreateImage(mapName, true);
		imageBlock[CurUseImg] = new ImageBlock(temp, row, line);
		CurUseImg++;
	}

	public void clear() {
		CurUseImg = 0;
		imageBlock = null;
	}

	public void setImageCount(int count) {
		this.ImageCount = count;
		imageBlock = new ImageBlock[count];
	}

}
