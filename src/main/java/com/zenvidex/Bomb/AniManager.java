/*
 * Pools short one-shot animations at map positions for a single active manager reached through a
 * static instance. addAnimation drops each request into the first free slot, reusing finished
 * slots before growing the array. Logic advances every live animation, and Paint draws them
 * shifted by the map's current x and y.
 */
package com.zenvidex.Bomb;

import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;

public class AniManager
{
	/**
	 * Set by every constructor call, so the static addAnimation always targets the most recently
	 * created manager and needs one to exist first.
	 */
	public static AniManager instance;
	private FairyMap map;
	private Animation ani[] = new Animation[32];

	public AniManager(FairyMap map)
	{
		instance = this;
		this.map = map;
	}

	/**
	 * Takes the first null or finished slot; when all 32 are busy the array doubles to 64 and the
	 * recursive call lands in the new null slot at index 32.
	 */
	private void AddAnimation(FairyPlayer player, int x, int y, int actionId)
	{
		for (int i = 0; i < ani.length; i++)
		{
			if (ani[i] == null)
			{
				// 第一次创建此动画
				ani[i] = new Animation(player, x, y, actionId);
				return;
			}
			if (ani[i] != null && ani[i].isDead == true)
			{
				// 设置动画
				ani[i].setAnimation(player, x, y, actionId);
				return;
			}
		}

		Animation[] tempAnimations = new Animation[ani.length * 2];

		for (int i = 0; i < ani.length; i++)
		{
			tempAnimations[i] = ani[i];
		}
		ani = tempAnimations;

		// 添加到动画播放器
		AddAnimation(player, x, y, actionId);
	}

	/** 添加一个动画 */
	public static void addAnimation(FairyPlayer player, int x, int y, int actionId)
	{
		instance.AddAnimation(player, x, y, actionId);
	}

	public void Clear()
	{
		// Replaces the whole pool, so running animations are dropped rather than finished.
		ani = new Animation[32];
	}

	public void Logic()
	{
		for (int i = 0; i < ani.length; i++)
		{
			if (ani[i] != null && ani[i].isDead == false)
			{
				ani[i].logic();
			}
		}
	}

	public void Paint(Graphics g)
	{
		for (int i = 0; i < ani.length; i++)
		{
			if (ani[i] != null && ani[i].isDead == false)
			{
				ani[i].paint(g);
			}
		}
	}

	/** 动画内部类 */
	class Animation
	{
		public FairyPlayer player;// 素材资源
		/**
		 * True marks the slot as free for reuse; setAnimation flips it to false.
		 */
		public boolean isDead = true;// 动画否结束
		public int x;
		public int y;

		public Animation(FairyPlayer player, int x, int y, int actionId)
		{
			setAnimation(player, x, y, actionId);
		}

		public void clear()
		{
			player = null;
		}

		public void logic()
		{
			if (isDead == false)
			{
				player.playAction();
				if (player.isEnd())
				{
					isDead = true;
				}
			}
		}

		public void paint(Graphics g)
		{
			if (isDead == false)
			{
				// Stored x and y are map positions; adding map.x and map.y places them on screen
				// as the map scrolls.
				player.paint(g, x + map.x, y + map.y);
			}
		}

		/** 设置动画 */
		public void setAnimation(FairyPlayer player, int x, int y, int actionId)
		{
			this.x = x;
			this.y = y;
			this.player = player;
			isDead = false;
			player.setAction(actionId, 1);
		}
	}
}
