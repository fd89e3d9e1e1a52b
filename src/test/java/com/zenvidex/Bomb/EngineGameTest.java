/*
 * Drives the one running game from the test thread to check camera shake, zoom and rotation, the
 * first flash of RenderEffect, a second FairyPlayer of a cached file, and pinch and pan gestures
 * on the camera. Every action is posted to the render thread with Play.run or Play.on, then whole
 * frames are let through before the camera or private effect fields are read. All tests share the
 * game, its camera and its effect object, so what one test leaves behind, such as the zoom after
 * the pinch, is what the next one starts from.
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.Const.Const;
import com.zenvidex.assets.Image;
import com.zenvidex.gamebasic.RenderEffect;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 21, the parts that need the window: camera effects, the flash and the gestures. */
public class EngineGameTest {

	/**
	 * Runs once for the class, so the game is started and brought to the cover a single time for
	 * all tests.
	 */
	@BeforeClass
	public static void startGame() {
		Play.toCover();
	}

	/**
	 * Read straight from the test thread on each call, so a value seen here is the one left by the
	 * last finished frame.
	 */
	static OrthographicCamera camera() {
		return GamePlat.instance.camera;
	}

	@Test
	public void job21_shakeZoomRotate() {
		// Start position and zoom are the reference values: the shake must end back at x and the
		// plain zoom effect back at zoom.
		float x = camera().position.x, zoom = camera().zoom;
		boolean[] moved = new boolean[1];
		Play.run(() -> GamePlat.instance.shakeScreen(1));
		// Checked after each of eight single frames because the shake may already be back at x by
		// the last one; one frame off x is enough.
		for (int i = 0; i < 8; i++) {
			Play.frames(1);
			moved[0] |= camera().position.x != x;
		}
		assertTrue(moved[0]);
		assertEquals("shake ends where it began", x, camera().position.x, 0.01);

		Play.run(() -> GamePlat.instance.ZoomScreen());
		Play.frames(2);
		// Two frames in the zoom is still moving; by twelve frames it must be back within 0.001 of
		// where it began.
		assertNotEquals(zoom, camera().zoom, 0.001);
		Play.frames(10);
		assertEquals(zoom, camera().zoom, 0.001);

		Play.run(() -> GamePlat.instance.ZoomRorateScreen());
		Play.frames(2);
		// The rotating zoom must rise above 3 early and, after 32 frames, settle at exactly 1 with
		// up.y at 1, meaning the turn ran all the way round rather than stopping partway.
		assertTrue(camera().zoom > 3);
		Play.frames(30);
		assertEquals(1, camera().zoom, 0.001);
		assertEquals("full turn", 1, camera().up.y, 0.01);
	}

	@Test
	public void job21_flash() {
		RenderEffect effect = GameInit.instance.effect;
		// A 4 by 4 corner of bg01.png is the flash image; the texture is made inside Play.on
		// because libGDX textures need the render thread's GL context.
		TextureRegion white = Play.on(() -> Image.CreateTextureRegion(Image.CreateImage(Const.ImgPath + "bg01.png"), 0, 0, 4, 4));
		Play.run(() -> effect.openFlash1(white, 1, 1));
		// The flash fields are private, so they are read by reflection through Play.get.
		assertTrue((Boolean) Play.get(effect, "isOpenFlash1"));
		Play.frames(5);
		assertNotEquals(0, Play.get(effect, "Flash1CurrentAlpha"));
		Play.frames(25);
		assertFalse((Boolean) Play.get(effect, "isOpenFlash1"));
		// Rate 3 with the same second argument: the message ties this to 20, which 3 does not
		// divide, and the flash must still close within 30 frames.
		Play.run(() -> effect.openFlash1(white, 3, 1));
		Play.frames(30);
		assertFalse("a rate that does not divide 20 ends too", (Boolean) Play.get(effect, "isOpenFlash1"));
	}

	@Test
	public void aSecondPlayerOfACachedFileCountsItsActions() {
		String file = Const.SpritePath + "GameEffect.ani";
		// Both players are made in one render-thread call; the second one finds the file already
		// cached and must still count 20 actions, as the first does.
		int[] counts = Play.on(() -> new int[] { new FairyPlayer(file, true).getActionCount(), new FairyPlayer(file, true).getActionCount() });
		assertArrayEquals(new int[] { 20, 20 }, counts);
	}

	@Test
	public void job21_cameraGestures() {
		// Pointer 0 stays at x 300 while pointer 1 moves from 500 to 700, so the gap between
		// fingers doubles from 200 to 400.
		float zoom = camera().zoom;
		Play.run(() -> {
			Gdx.input.getInputProcessor().touchDown(300, 240, 0, 0);
			Gdx.input.getInputProcessor().touchDown(500, 240, 1, 0);
			Gdx.input.getInputProcessor().touchDragged(700, 240, 1);
			Gdx.input.getInputProcessor().touchUp(700, 240, 1, 0);
			Gdx.input.getInputProcessor().touchUp(300, 240, 0, 0);
		});
		// With the camera not enabled the same pinch must leave the zoom untouched.
		assertEquals("locked without setCamearAble", zoom, camera().zoom, 0.001);

		Play.run(() -> {
			GamePlat.instance.setCamearAble(true);
			Gdx.input.getInputProcessor().touchDown(300, 240, 0, 0);
			Gdx.input.getInputProcessor().touchDown(500, 240, 1, 0);
			Gdx.input.getInputProcessor().touchDragged(700, 240, 1);
			Gdx.input.getInputProcessor().touchUp(700, 240, 1, 0);
			Gdx.input.getInputProcessor().touchUp(300, 240, 0, 0);
		});
		// The doubled gap halves the zoom; the expected 0.5 assumes the zoom was 1 before the
		// pinch.
		assertEquals("pinch out zooms in", 0.5f, camera().zoom, 0.01);
		float x = camera().position.x;
		// One finger moves left from 300 to 200 in two drags; a larger camera x afterwards means
		// the view moves with the finger.
		Play.run(() -> {
			Gdx.input.getInputProcessor().touchDown(300, 240, 0, 0);
			Gdx.input.getInputProcessor().touchDragged(250, 240, 0);
			Gdx.input.getInputProcessor().touchDragged(200, 240, 0);
			Gdx.input.getInputProcessor().touchUp(200, 240, 0, 0);
			// Disables the camera again so the gestures of later tests don't move it.
			GamePlat.instance.setCamearAble(false);
		});
		assertTrue("pan follows the finger", camera().position.x > x);
	}
}
