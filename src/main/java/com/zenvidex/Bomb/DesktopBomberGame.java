/*
 * Desktop launcher and platform handler: main sets the font config, builds GamePlat with this
 * handler and opens an LWJGL window sized from Const. Hooks for exit, ads, leaderboards, sharing,
 * rating and toasts are empty here, and purchases credit gold directly.
 */
package com.zenvidex.Bomb;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.zenvidex.Const.Const;
import com.zenvidex.Lan.Lan;
import com.zenvidex.stage.AppConfig;

public class DesktopBomberGame implements dipperHandler
{

	private static GamePlat game;

	public DesktopBomberGame()
	{
	}

	@Override
	public void initSdk()
	{
	}

	public static void main(String[] argv)
	{
		AppConfig cfg = new AppConfig();
		cfg.fontType = 0;
		// The same font file fills both entries of the font list.
		cfg.fontName = new String[]{"hkhbt.ttf", "hkhbt.ttf"};

		game = new GamePlat(new DesktopBomberGame(), cfg);

		new LwjglApplication(game, Const.GameName, Const.StageWidth, Const.StageHeight, false);
	}

	@Override
	public void handleExit()
	{
	}

	@Override
	public void handleBuy(int giftId)
	{
		// giftId indexes Lan.shopGold, and addGold saves right away with no payment step.
		BombData.instance.addGold(Lan.shopGold[giftId]);
	}

	@Override
	public int getSystemLanguage()
	{
		// Always reports Chinese rather than asking the system.
		return Const.CN_ZH;
	}

	@Override
	public void handleShowBanner(boolean yes)
	{

	}

	@Override
	public void handleShowFullAd(boolean yes)
	{

	}

	@Override
	public void handleShowLeader()
	{
	}

	@Override
	public void handleShowOffer()
	{
	}

	@Override
	public void handleShowRate()
	{
	}

	@Override
	public void handleShowShare()
	{
	}

	/**
	 * Empty, so BombData's missing-storage message never appears on desktop.
	 */
	@Override
	public void showToast(String string)
	{

	}

}
