/*
 * Runs the game from a cold start through the logo, loading screen and cover, then checks the
 * cover's music toggle, rate button and start button. The tests share one launched game and run in
 * name order, so job02 begins on the cover where job01 leaves it. The music setting is checked
 * both live and in config.dat on disk.
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.*;

import com.zenvidex.sound.FairyMusic;
import com.zenvidex.util.FRect;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/** Jobs 1 and 2: start, splash, cover; the second goes on from where the first ends. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartGameTest {

	/**
	 * Play.start runs once for the class, so the states below build on each other.
	 */
	@BeforeClass
	public static void startGame() {
		Play.start();
	}

	@Test
	public void job01_logoThenSplashThenCoverWithMusic() {
		assertEquals(GameCover.GAME_LOGO, Play.state());
		// The logo gives way to GAME_STORE with loadStore at 1, and a tap there opens the cover
		// with music 0 playing.
		Play.until(() -> Play.state() == GameCover.GAME_STORE);
		assertEquals(1, Play.get(GameCover.instance, "loadStore"));
		Play.tap(400, 240);
		assertEquals(GameCover.GAME_COVER, Play.state());
		assertTrue(Play.on(() -> FairyMusic.isPlaying(0)));
	}

	@Test
	public void job02_coverMusicRateAndStart() {
		FRect[] cover = Play.rects("coverRect");
		// Cover button 5 toggles music and writes the new flag to config.dat at once; two taps
		// return it to on.
		Play.tap(cover[5]);
		assertFalse(FairyMusic.MusicFlag);
		assertFalse(Play.on(() -> FairyMusic.isPlaying(0)));
		assertFalse(readConfig());
		Play.tap(cover[5]);
		assertTrue(FairyMusic.MusicFlag);
		assertTrue(readConfig());

		int[] rated = new int[1];
		// Replaces the platform handler so the rate request can be counted.
		GamePlat.instance.handler = new DesktopBomberGame() {
			@Override
			public void handleShowRate() {
				rated[0]++;
			}
		};
		Play.tap(cover[4]);
		assertEquals(1, rated[0]);

		// The start tap leaves the cover in place for a moment before it reaches mission select.
		Play.tap(cover[0]);
		assertEquals(GameCover.GAME_COVER, Play.state());
		Play.until(() -> Play.state() == GameCover.GAME_SELECT);
	}

	@Test
	public void job20_preDrawnFontsTakeTheirSizeFromTheFntFile() {
		// The expected sizes are 24 for titles and 20 for messages.
		assertEquals(24, com.badlogic.font.FairyFont.FontTitleSize);
		assertEquals(20, com.badlogic.font.FairyFont.FontMessageSize);
	}

	/**
	 * Reads the single boolean in config.dat; any read failure becomes an assertion failure.
	 */
	private static boolean readConfig() {
		try (DataInputStream in = new DataInputStream(new FileInputStream(new File(Play.SAVES, "config.dat")))) {
			return in.readBoolean();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
