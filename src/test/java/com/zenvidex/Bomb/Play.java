package com.zenvidex.Bomb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.zenvidex.Const.Const;
import com.zenvidex.stage.AppConfig;
import com.zenvidex.util.FRect;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the game once in this JVM (surefire forks one per test class) with an empty save folder
 * and drives it as a player does: input goes through the window's input processor, everything
 * runs on the render thread.
 */
public final class Play {
	public static final File SAVES = new File(System.getProperty("user.home"), "dipper/bomber");

	/** Starts the game as DesktopBomberGame.main does and waits for the logo screen. */
	public static void start() {
		clearSaves();
		launch();
	}

	/** Starts the game with the save files as they are. */
	public static void launch() {
		DesktopBomberGame.main(new String[0]);
		awaitCreated();
	}

	/** Starts the game as the launcher does, with another handler or config. */
	public static void start(dipperHandler handler, AppConfig cfg) {
		clearSaves();
		new LwjglApplication(new GamePlat(handler, cfg), "A0", Const.StageWidth, Const.StageHeight, false);
		awaitCreated();
	}

	private static void clearSaves() {
		for (String n : new String[] { "game.dat", "config.dat" })
			new File(SAVES, n).delete();
	}

	private static void awaitCreated() {
		until(() -> GameInit.instance != null && GameInit.instance.cover != null);
	}

	/** Starts the game and gets past the logo and the splash images to the cover. */
	public static void toCover() {
		start();
		skipSplash();
	}

	public static void skipSplash() {
		until(() -> state() == GameCover.GAME_STORE);
		tap(400, 240);
		until(() -> state() == GameCover.GAME_COVER);
	}

	public static <T> T on(Callable<T> c) {
		Object[] out = new Object[1];
		Throwable[] err = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				out[0] = c.call();
			} catch (Throwable t) {
				err[0] = t;
			}
			done.countDown();
		});
		try {
			if (!done.await(20, TimeUnit.SECONDS))
				throw new AssertionError("render thread did not answer");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (err[0] != null)
			throw new AssertionError(err[0]);
		@SuppressWarnings("unchecked")
		T t = (T) out[0];
		return t;
	}

	public static void run(Runnable r) {
		on(() -> {
			r.run();
			return null;
		});
	}

	/** Lets n frames render. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++)
			run(() -> {
			});
	}

	public static void until(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			if (Gdx.app != null && on(() -> cond.getAsBoolean()))
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not reached");
			frames(1);
		}
	}

	/** A tap at screen point x, y (the 800x480 window maps 1:1 to the stage). */
	public static void tap(float x, float y) {
		run(() -> {
			Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, 0);
			Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, 0);
		});
		frames(1);
	}

	public static void tap(FRect r) {
		tap(r.CentleX(), r.CentleY());
	}

	/** Press and release with a move in between, as a swipe. */
	public static void swipe(float x, float y, float toX) {
		run(() -> {
			Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, 0);
			Gdx.input.getInputProcessor().touchUp((int) toX, (int) y, 0, 0);
		});
		frames(1);
	}

	public static void key(int keycode) {
		run(() -> {
			Gdx.input.getInputProcessor().keyDown(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
		frames(1);
	}

	public static void hold(int keycode, int n) {
		run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
		frames(n);
		run(() -> Gdx.input.getInputProcessor().keyUp(keycode));
	}

	/** game.dat as BombData writes it. */
	public static class Save {
		public int gold, reach, play, hero;
		public int[] props = new int[14];
		public int[][] heroData = new int[2][6];
		public int[] stars = new int[GameConst.weatherState.length];
	}

	public static Save save() {
		Save s = new Save();
		try (DataInputStream in = new DataInputStream(new FileInputStream(new File(SAVES, "game.dat")))) {
			s.gold = in.readInt();
			s.reach = in.readInt();
			s.play = in.readInt();
			for (int i = 0; i < s.props.length; i++)
				s.props[i] = in.readInt();
			s.hero = in.readByte();
			for (int[] h : s.heroData)
				for (int j = 0; j < h.length; j++)
					h[j] = in.readInt();
			for (int i = 0; i < s.stars.length; i++)
				s.stars[i] = in.readInt();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return s;
	}

	public static byte state() {
		return (Byte) get(GameCover.instance, "GAME_STATE");
	}

	public static byte gameState() {
		return (Byte) get(GameMain.instance, "GAME_STATE");
	}

	public static FRect[] rects(String name) {
		return (FRect[]) get(GameCover.instance, name);
	}

	private static Field field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new AssertionError("no field " + name);
	}

	public static Object get(Object o, String name) {
		try {
			return field(o, name).get(o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
