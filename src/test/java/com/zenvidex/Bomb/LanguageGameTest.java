/*
 * Starts the game with a handler whose system language is 0 and checks that texts and animation
 * sheets switch to English, from the cover through level select and ready to the game screen.
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.*;

import com.zenvidex.Const.Const;
import com.zenvidex.Lan.Lan;
import com.zenvidex.Lan.LanEN;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.stage.AppConfig;
import org.junit.Test;

/** Job 18: a handler language other than 1 switches texts and art to English. */
public class LanguageGameTest {

	@Test
	public void job18_englishWhenTheHandlerSaysSo() {
		AppConfig cfg = new AppConfig();
		cfg.fontName = new String[] { "hkhbt.ttf", "hkhbt.ttf" };
		Play.start(new DesktopBomberGame() {
			@Override
			public int getSystemLanguage() {
				return 0;
			}
		}, cfg);
		Play.skipSplash();
		assertEquals(0, Const.lan);
		assertEquals(LanEN.goldLack, Lan.goldLack);
		assertArrayEquals(LanEN.propsStr, Lan.propsStr);
		// Each -en sheet must be cached in FairyPlayer.vPlayer and plain cover.ani must not be,
		// which shows the English file was loaded in its place.
		for (String art : new String[] { "cover-en.ani", "UI_Select-en.ani", "Tip-en.ani" })
			assertTrue(art, FairyPlayer.vPlayer.containsKey(Const.SpritePath + art));
		assertFalse(FairyPlayer.vPlayer.containsKey(Const.SpritePath + "cover.ani"));
		Play.tap(Play.rects("coverRect")[0]);
		Play.until(() -> Play.state() == GameCover.GAME_SELECT);
		Play.tap(Play.rects("selectRect")[20]);
		// Rect 20 of select and rect 23 of ready start a level, after which the English game UI
		// sheet must be cached.
		Play.tap(Play.rects("readyRect")[23]);
		assertTrue(FairyPlayer.vPlayer.containsKey(Const.SpritePath + "UI_Game-en.ani"));
	}
}
