package com.zenvidex.Bomb;

import static org.junit.Assert.*;

import com.badlogic.font.FairyFont;
import com.zenvidex.stage.AppConfig;
import org.junit.Test;

/** Job 20: FreeType fonts, built at run time and growing with new characters, when fontType is 1. */
public class FontGameTest {

	@Test
	public void job20_freeTypeFontsGrow() {
		AppConfig cfg = new AppConfig();
		cfg.fontType = FairyFont.FontTypeFree;
		cfg.fontName = new String[] { "hkhbt.ttf", "hkhbt.ttf" };
		Play.start(new DesktopBomberGame(), cfg);
		Play.skipSplash();
		FairyFont font = GamePlat.instance.font;
		assertNotNull(font.free);
		assertTrue(FairyFont.FontTitleSize > 0);
		assertTrue(FairyFont.FontMessageSize > 0);
		assertFalse(font.free.mapStr[0].contains("Ω"));
		Object before = FairyFont.bitmapFont;
		Play.run(() -> GamePlat.tip.ShowTip("Ωmega", null, 2));
		Play.frames(2);
		assertTrue(font.free.mapStr[0].contains("Ω"));
		assertNotSame(before, FairyFont.bitmapFont);
		assertTrue(FairyFont.bitmapFont.getBounds("Ω").width > 0);
	}
}
