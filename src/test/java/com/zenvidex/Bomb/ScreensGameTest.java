/*
 * Walks the menu screens (cover, mission select, ready, shop, hero) by tapping the hit rectangles
 * each screen exposes by name and by sending key 67 for back. A handler installed once per class
 * counts the exit and offer callbacks in the shared calls array. Before each test the game is
 * reset to the cover and then tapped into mission select, so every test starts on the select
 * screen. Gold, props and hero stats are checked both live and in Play.save().
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.*;

import com.zenvidex.Lan.Lan;
import com.zenvidex.util.FRect;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

/** Jobs 3 to 6 and 19: the menu screens, driven by taps and keys. */
public class ScreensGameTest {
	/**
	 * Slot 0 counts handleExit calls and slot 1 counts handleShowOffer calls; counts persist for
	 * the whole class.
	 */
	static final int[] calls = new int[3];

	@BeforeClass
	public static void startGame() {
		Play.toCover();
		GamePlat.instance.handler = new DesktopBomberGame() {
			@Override
			public void handleExit() {
				calls[0]++;
			}

			@Override
			public void handleShowOffer() {
				calls[1]++;
			}
		};
	}

	@Before
	public void backToSelect() {
		Play.run(() -> {
			// The touch pad is closed and the state forced to the cover before tapping, so a test
			// that ended in a game or another screen cannot leak into the next one.
			GameInit.instance.setGameModel(GameInit.instance.cover, false);
			GamePlat.instance.touchPad.closeTouch();
			GameCover.instance.setGAME_STATE(GameCover.GAME_COVER);
		});
		Play.tap(Play.rects("coverRect")[0]);
		Play.until(() -> Play.state() == GameCover.GAME_SELECT);
	}

	private static void toReady() {
		// Tap target 20 of the select screen moves it to the ready screen.
		Play.tap(Play.rects("selectRect")[20]);
		assertEquals(GameCover.GAME_READY, Play.state());
	}

	@Test
	public void job03_missionSelect() {
		FRect[] r = Play.rects("selectRect");
		// With mission 3 reached, missions up to 3 are selectable.
		Play.run(() -> BombData.instance.setReachMission(3));
		Play.tap(r[2]);
		assertEquals(1, Play.get(GameCover.instance, "selectClass"));
		Play.tap(r[1]);
		assertEquals(0, Play.get(GameCover.instance, "selectClass"));
		// Mission taps start at r[8] for mission 2, so r[10] is mission 4.
		Play.tap(r[8]);
		assertEquals(2, Play.get(GameCover.instance, "selectMission"));
		Play.tap(r[10]); // mission 4 is not reached
		assertEquals(2, Play.get(GameCover.instance, "selectMission"));
		// A 100-pixel swipe left steps one mission forward (2 to 3); the swipe right below steps
		// back.
		Play.swipe(r[20].CentleX(), r[20].CentleY(), r[20].CentleX() - 100);
		assertEquals(3, Play.get(GameCover.instance, "selectMission"));
		Play.swipe(r[20].CentleX(), r[20].CentleY(), r[20].CentleX() + 100);
		assertEquals(2, Play.get(GameCover.instance, "selectMission"));
		Play.run(() -> BombData.instance.setReachMission(13));
		// With mission 13 reached, the swipe from the r[15] choice must land on 10.
		Play.tap(r[15]);
		Play.swipe(r[20].CentleX(), r[20].CentleY(), r[20].CentleX() - 100);
		assertEquals("a swipe reaches mission 10", 10, Play.get(GameCover.instance, "selectMission"));
		Play.tap(r[8]);
		Play.tap(r[18]);
		assertEquals(GameCover.MODE_HEAD, Play.get(GameCover.instance, "mode"));
		Play.tap(r[17]);
		assertEquals(GameCover.MODE_NOMAL, Play.get(GameCover.instance, "mode"));
		toReady();
		assertEquals(2, BombData.instance.getPlayMission());
		Play.key(67);
		assertEquals(GameCover.GAME_SELECT, Play.state());
		Play.tap(r[5]);
		assertEquals(GameCover.GAME_COVER, Play.state());
	}

	@Test
	public void job04_readyScreenBuysProps() {
		toReady();
		FRect[] r = Play.rects("readyRect");
		int gold = BombData.instance.getGold();
		int stock = BombData.instance.getProps(GameConst.sellPropsId[0]);
		// The first tap on an item does not charge; only the second tap buys it.
		Play.tap(r[0]);
		assertEquals(gold, BombData.instance.getGold());
		Play.tap(r[0]);
		assertEquals(gold - GameConst.propsPrice[0], BombData.instance.getGold());
		// The stock rises after the purchase is processed, so the test waits rather than asserting
		// at once.
		Play.until(() -> BombData.instance.getProps(GameConst.sellPropsId[0]) == stock + 1);
		assertEquals(gold - GameConst.propsPrice[0], Play.save().gold);
		// rollingGold counts toward the real balance over frames until the two match.
		Play.until(() -> (Integer) Play.get(GameCover.instance, "rollingGold") == BombData.instance.getGold());

		// Spending all but 10 gold makes the next purchase fail.
		Play.run(() -> BombData.instance.spendGold(BombData.instance.getGold() - 10));
		Play.tap(r[1]);
		Play.tap(r[1]);
		assertEquals(10, BombData.instance.getGold());
		assertTrue(GamePlat.tip.isShow);
		assertEquals(Lan.goldLack, Play.get(GamePlat.tip, "Message"));
		// Button 1 of the low-gold tip opens the shop.
		Play.tap(((FRect[]) Play.get(GamePlat.tip, "rect"))[1]);
		assertEquals(GameCover.GAME_SHOP, Play.state());

		Play.tap(Play.rects("shopRect")[13]);
		Play.tap(r[21]);
		assertEquals(GameCover.GAME_HERO, Play.state());
		// heroRect[0] returns to the ready screen and readyRect[9] returns to select.
		Play.tap(Play.rects("heroRect")[0]);
		Play.tap(r[9]);
		assertEquals(GameCover.GAME_SELECT, Play.state());
		toReady();
		// readyRect[23] starts play: the display becomes GameMain and its state GAME_Run.
		Play.tap(r[23]);
		assertSame(GameMain.instance, Play.get(GameInit.instance, "display"));
		assertEquals(GameMain.GAME_Run, Play.gameState());
	}

	@Test
	public void job05_shop() {
		toReady();
		Play.tap(Play.rects("readyRect")[20]);
		assertEquals(GameCover.GAME_SHOP, Play.state());
		FRect[] r = Play.rects("shopRect");
		int gold = BombData.instance.getGold();
		Play.tap(r[2]);
		assertEquals(gold + Lan.shopGold[2], BombData.instance.getGold());
		assertEquals(gold + Lan.shopGold[2], Play.save().gold);
		Play.tap(r[14]);
		// calls[1] counts offers across the whole class, so this expects the first offer tap in
		// it.
		assertEquals(1, calls[1]);
		Play.key(67);
		assertEquals(GameCover.GAME_READY, Play.state());
		Play.tap(Play.rects("readyRect")[20]);
		Play.tap(r[13]);
		assertEquals(GameCover.GAME_READY, Play.state());
	}

	@Test
	public void job06_heroScreen() {
		toReady();
		Play.run(() -> BombData.instance.addGold(20000));
		Play.tap(Play.rects("readyRect")[21]);
		FRect[] r = Play.rects("heroRect");
		// The tip's confirm rectangle is read before any tip is shown.
		FRect ok = ((FRect[]) Play.get(GamePlat.tip, "rect"))[1];
		Play.tap(r[22]);
		assertEquals(1, BombData.instance.getHeroId());
		Play.tap(r[21]);
		assertEquals(0, BombData.instance.getHeroId());
		Play.tap(r[22]);
		assertEquals(1, Play.save().hero);

		// Each of the five power upgrades asks for confirmation and costs Lan.heroUpdataMoney at
		// that level; a sixth tap must not even open the tip.
		for (int lv = 0; lv < 5; lv++) {
			int gold = BombData.instance.getGold();
			Play.tap(r[3]);
			assertTrue(GamePlat.tip.isShow);
			Play.tap(ok);
			assertEquals(lv + 1, BombData.instance.getBombPower());
			assertEquals(gold - Lan.heroUpdataMoney[lv], BombData.instance.getGold());
		}
		Play.tap(r[3]);
		assertFalse("no upgrade past level 5", GamePlat.tip.isShow);
		Play.tap(r[8]);
		Play.tap(ok);
		Play.tap(r[13]);
		// Button 2 of the tip declines, so the r[13] purchase is not made.
		FRect cancel = ((FRect[]) Play.get(GamePlat.tip, "rect"))[2];
		Play.tap(cancel);
		assertEquals(1, BombData.instance.getBombNumber());
		assertEquals(0, BombData.instance.getBombSpeed());

		// Items 0 to 2 are the permanent props at r[18] to r[20], each costing Lan.foreverProps
		// and stored at hero data index 3 plus the item.
		for (int item = 0; item < 3; item++) {
			int gold = BombData.instance.getGold();
			Play.tap(r[18 + item]);
			assertEquals(Lan.propsStr[item], Play.get(GamePlat.tip, "Message"));
			Play.tap(ok);
			assertEquals(1, BombData.instance.getHeroData((byte) (3 + item)));
			assertEquals(gold - Lan.foreverProps, BombData.instance.getGold());
		}
		// Hero 1's row holds power 5 at index 0 and the last permanent prop at index 5.
		assertEquals(5, Play.save().heroData[1][0]);
		assertEquals(1, Play.save().heroData[1][5]);
		Play.key(67);
		assertEquals(GameCover.GAME_READY, Play.state());
	}

	@Test
	public void job19_backspaceAndScreenshot() {
		// Back from select returns to the cover; back again from the cover calls handleExit.
		Play.key(67);
		assertEquals(GameCover.GAME_COVER, Play.state());
		Play.key(67);
		assertEquals(1, calls[0]);
		File caps = new File("C:/cap");
		int before = caps.exists() ? caps.list().length : 0;
		// Key 255 must add exactly one file to C:/cap.
		Play.key(255);
		assertEquals(before + 1, caps.list().length);
	}
}
