/*
 * Starts a fresh game with FreeType fonts and checks that a character shown for the first time
 * joins the font string and causes a new bitmap font, that colour and page texture outlast the
 * rebuild, and that ChangLine cuts a line where the next letter would pass the width.
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.*;

import com.badlogic.font.FairyFont;
import com.badlogic.gdx.graphics.Texture;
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
		// Ω must be missing at first, so that showing it in a tip is what adds it.
		assertFalse(font.free.mapStr[0].contains("Ω"));
		Object before = FairyFont.bitmapFont;
		Play.run(() -> GamePlat.tip.ShowTip("Ωmega", null, 2));
		Play.frames(2);
		assertTrue(font.free.mapStr[0].contains("Ω"));
		assertNotSame(before, FairyFont.bitmapFont);
		assertTrue(FairyFont.bitmapFont.getBounds("Ω").width > 0);

		Texture page = FairyFont.bitmapFont.getRegion().getTexture();
		float green = Play.on(() -> {
			font.setColor(0, 1, 0, 0, 1);
			font.checkFontString("Жук", 0);
			font.free.addFontString("ЖЖ", 0);
			return FairyFont.bitmapFont.getColor().g;
		});
		assertEquals("new letters keep the colour", 0, green, 1e-6);
		// The same Texture object after adding letters shows the page was refilled in place.
		assertSame("the page texture is reloaded, not made anew", page, FairyFont.bitmapFont.getRegion().getTexture());
		Play.run(() -> font.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear));

		// The width is the sum of ten single m widths less 0.5, so nine letters fit and the tenth
		// does not, giving a cut at 9.
		int[] cut = Play.on(() -> {
			font.setFontSize(31, 0);
			String text = "mmmmmmmmmm";
			float sum = 0;
			for (int i = 0; i < text.length(); i++)
				sum += FairyFont.bitmapFont.getBounds(text.substring(i, i + 1)).width;
			return new int[] { font.ChangLine(text, sum - 0.5f, FairyFont.bitmapFont) };
		});
		assertEquals("the last letter no longer fits", 9, cut[0]);
	}
}
