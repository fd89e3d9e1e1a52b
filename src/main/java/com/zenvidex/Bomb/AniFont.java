package com.zenvidex.Bomb;

import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;

public class AniFont
{
	private char sourceFont[];// 字库数字
	private FairyPlayer player;// 播放器
	private int aniFontWidth = 0;// 字体宽度
	private int aniFontHeight = 0;// 字体高度

	public AniFont(FairyPlayer player, final char font[], int width, int height)
	{
		this.player = player;
		sourceFont = font;
		aniFontWidth = width;
		aniFontHeight = height;
	}

	/**
	 * Anchor bits as in Graphics: HCENTER centres the text and RIGHT right-aligns it; VCENTER and
	 * BOTTOM shift it up by half or by the full glyph height.
	 */
	public void drawFont(Graphics g, String str, int x, int y, int Anchor)
	{
		int step = 0;
		int number = sourceFont.length;
		int ix = x + (aniFontWidth / 2);
		if ((Anchor & Graphics.HCENTER) != 0)
		{
			// The width counts every character of str, including any not in sourceFont, which take
			// no space when drawn.
			ix -= str.length() * aniFontWidth / 2;
		} else if ((Anchor & Graphics.RIGHT) != 0)
		{
			ix -= str.length() * aniFontWidth;
		}
		int iy = y + (aniFontHeight / 2);
		if ((Anchor & Graphics.VCENTER) != 0)
		{
			iy -= aniFontHeight / 2;
		} else if ((Anchor & Graphics.BOTTOM) != 0)
		{
			iy -= aniFontHeight;
		}

		int length = str.length();

		for (int i = 0; i < length; i++)
		{
			char ch = str.charAt(i);
			for (int j = 0; j < number; j++)
			{
				if (ch == sourceFont[j])
				{
					// The frame index is the character's position in sourceFont.
					player.getFrame(j).paint(g, ix + step, iy);
					step += aniFontWidth;
					break;
				}
			}
		}
	}

}
