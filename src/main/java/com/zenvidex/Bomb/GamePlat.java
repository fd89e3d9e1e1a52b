/*
 * Sets up the 800 by 480 platform application at 30 FPS and creates a GameInit as the game system,
 * which receives every lifecycle, key, touch and drawing call. Each render advances three camera
 * effects (shake, zoom pulse, and spin with zoom) before the game draws. While the tip is shown,
 * world touches are swallowed and UI touches go to the tip. Otherwise UI touches go to the
 * touchpad first and reach the game only when the pad does not take them.
 */
package com.zenvidex.Bomb;

import com.badlogic.font.FairyFont;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.Lan.Lan;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.gamebasic.GameSystem;
import com.zenvidex.stage.AppConfig;
import com.zenvidex.stage.FairyApplication;
import com.zenvidex.ui.FairyTip;
import com.zenvidex.ui.FairyTouchpad;

public class GamePlat extends FairyApplication {
	/**
	 * Set by the constructor; the camera effect methods reach the camera through it.
	 */
	public static GamePlat instance;// 引用

	public static FairyTip tip;

	public FairyTouchpad touchPad;

	private GameSystem gameSystem;

	public dipperHandler handler;

	public boolean isOpenFps = true;

	/**
	 * 平台初始化
	 */
	public GamePlat(dipperHandler handler, AppConfig appConfig) {
		super(appConfig);
		instance = this;
		setFps(30);// 全局设定FPS
		setCamearAble(false);// 全局设定是否默认打开镜头穿插
		Const.setStageSize(800, 480);
		Const.setGameViewSize(800, 480);
		this.handler = handler;
		// 全局对象化
		gameSystem = new GameInit();
	}

	/**
	 * 绘制一个透明黑屏
	 */
	public static void DarkScreen(Graphics g, float r) {
		g.setColorRender(0, 0, 0, r);
		g.fillRect(0, 0, Const.ScreenWidth, Const.ScreenHeight);
	}

	/**
	 * Null until shakeScreen picks a table; shakeRun reads it only while ShakeScreen is true.
	 */
	private int[][] UseShake;// 当前震动使用的数组

	/**
	 * Each row is an absolute x, y offset for one frame, which shakeRun turns into a step from the
	 * previous row.
	 */
	private int[][] Shake1 = { { -3, 3 }, { -2, 2 }, { 1, -1 }, { -1, 1 },
			{ 2, -2 }, { -1, 1 } };

	private int[][] Shake2 = { { -4, 0 }, { 2, 0 }, { -2, 0 }, { 2, 0 }, { -4, 0 } };

	private int[][] Shake3 = { { -2, 0 }, { 2, 0 }, { -2, 0 }, { 2, 0 }, { -2, 0 } };

	private int[][] Shake4 = { { -4, -4 }, { 2, 0 }, { -2, 0 }, { 2, 0 }, { -2, 0 } };

	private int[][] Shake5 = { { 0, 2 }, { 0, 1 }, { 0, -1 }, { 0, 0 } };

	/**
	 * The offset already applied, so the next step and the final reset move the camera by
	 * differences rather than absolutes.
	 */
	private int reviseShakeX;

	private int reviseShakeY;

	private boolean ShakeScreen = false;

	private int ShakeCurrent = 0;// 当前震动数据

	/**
	 * 摇晃效果
	 */
	private void shakeRun() {
		if (ShakeScreen) {
			int vx, vy;
			if (ShakeCurrent < UseShake.length) {
				// For Shake1 from rest, row {-3,3} gives vx -3 and vy 3, and the next row {-2,2}
				// gives vx 1 and vy -1.
				vx = UseShake[ShakeCurrent][0] - reviseShakeX;
				vy = UseShake[ShakeCurrent][1] - reviseShakeY;
				reviseShakeX = UseShake[ShakeCurrent][0];
				reviseShakeY = UseShake[ShakeCurrent][1];
				ShakeCurrent++;
			} else {// 动画时间走完
				ShakeCurrent = 0;
				ShakeScreen = false;
				// Takes back the whole accumulated offset so the camera ends where the shake
				// began.
				vx = -reviseShakeX;
				vy = -reviseShakeY;
				reviseShakeX = 0;
				reviseShakeY = 0;
			}
			// x is negated but y is not, so the net shift is (-reviseShakeX, reviseShakeY), and
			// the undo in shakeScreen mirrors those signs.
			instance.camera.translate(-vx, vy);
		}
	}

	/**
	 * 震动效果
	 * 
	 * @param shakeMode
	 */
	public void shakeScreen(int shakeMode) {
		ShakeScreen = true;
		ShakeCurrent = 0;
		switch (shakeMode) {
		case 0:
			UseShake = Shake1;
			break;
		case 1:
			UseShake = Shake2;
			break;
		case 2:
			UseShake = Shake3;
			break;
		case 3:
			UseShake = Shake4;
			break;
		case 4:
			UseShake = Shake5;
			break;
		// Any other mode keeps the previously chosen table but still restarts it.
		default:
			break;
		}
		// Restarting mid-shake first removes the offset still applied, so shakes do not stack.
		instance.camera.translate(reviseShakeX, -reviseShakeY);
		// 直接设成原点
		reviseShakeX = 0;
		reviseShakeY = 0;
	}

	private boolean ZoomScreen = false;

	private int ZoomCurrent = 0;// 当前缩放数据

	/**
	 * -1 means no pulse is running; otherwise it holds the zoom to restore.
	 */
	private float SourceZoom = -1;

	private float[] Zoom1 = { 0.93F, 1.01F, 1.05F, 1.00F, 0.93F, 0.99F, 1.03F,
			1.05F };

	/**
	 * 镜头缩放效果
	 */
	public void ZoomRun() {
		if (ZoomScreen) {
			if (ZoomCurrent < Zoom1.length) {
				// Factors scale the captured base: base 2.0 gives 1.86, 2.02, 2.10 and so on, then
				// exactly 2.0 once the table runs out.
				instance.camera.zoom = SourceZoom * Zoom1[ZoomCurrent];
				ZoomCurrent++;
			} else {
				ZoomScreen = false;
				instance.camera.zoom = SourceZoom;
				SourceZoom = -1;
			}
		}
	}

	/**
	 * 镜头缩放效果
	 */
	public void ZoomScreen() {
		ZoomScreen = true;
		ZoomCurrent = 0;
		// On a restart the base is put back first, so a mid-pulse scaled zoom is not captured as
		// the new base.
		if (SourceZoom != -1) {
			instance.camera.zoom = SourceZoom;
		}
		SourceZoom = instance.camera.zoom;
	}

	private float zoomAdd[] = { 3.3F, 3.2F, 3.1F, 3.0F, 2.9F, 2.8F, 2.7F, 2.6F,
			2.5F, 2.4F, 2.3F, 2.2F, 2.1F, 2F, 1.9F, 1.8F, 1.7F, 1.6F, 1.5F,
			1.4F, 1.3F, 1.2F, 1.1F, 1F };

	private int ZoomRorateCur = 0;

	private boolean ZoomRorate = false;

	private void ZoomRoteateRun() {
		if (ZoomRorate) {
			if (ZoomRorateCur < zoomAdd.length) {
				// Overwrites zoom rather than scaling it; 24 steps of 15 turn the camera 360 in
				// total and leave zoom at 1.
				instance.camera.zoom = zoomAdd[ZoomRorateCur];
				instance.camera.rotate(15);
				ZoomRorateCur++;
			} else {
				ZoomRorate = false;
			}
		}
	}

	public void ZoomRorateScreen() {
		// Requests while a spin runs are ignored, so it is not cut short.
		if (!ZoomRorate) {
			ZoomRorateCur = 0;
			ZoomRorate = true;
		}
	}

	@Override
	public void Logic() {
		super.Logic();
		gameSystem.Logic();
	}

	@Override
	public void create() {
		super.create();
		Const.lan = handler.getSystemLanguage();
		// Only Chinese keeps the default text; any other value switches to English.
		if (Const.lan != Const.CN_ZH) {
			Lan.switchLanEN();
		}
		gameSystem.create();
		upDataCamearZoom();// 重置镜头
		touchPad = new FairyTouchpad(new FairyPlayer(Const.SpritePath
				+ "UI_TouchPad01", true), 100);
		touchPad.setGameSystem(gameSystem);
		tip = new FairyTip();
		font.setFontOffset(0, -2, FairyFont.FontTitle);
		font.setFontOffset(0, -9, FairyFont.FontMessage);
	}

	@Override
	public void dispose() {
		super.dispose();
		gameSystem.dispose();
	}

	/**
	 * @ 单播放器平台监听按键按下
	 */
	@Override
	public void keyDown(int keycode) {
		gameSystem.keyDown(keycode);
	}

	/**
	 * @ 单播放器平台监听按键输入
	 */
	@Override
	public void keyType(int keycode) {
		gameSystem.keyType(keycode);
	}

	/**
	 * @ 单播放器平台监听按键抬起
	 */
	@Override
	public void keyUp(int keycode) {
		super.keyUp(keycode);
		gameSystem.keyUp(keycode);
	}

	@Override
	public void pause() {
		super.pause();
		gameSystem.pause();
	}

	public void render(Graphics g) {
		// Each effect moves one step per render, before the game draws with the updated camera.
		super.render(g);
		shakeRun();
		ZoomRun();
		ZoomRoteateRun();
		gameSystem.render(g);
	}

	@Override
	public void renderUI(Graphics graphics) {
		super.renderUI(graphics);
		gameSystem.renderUI(graphics);
		
		graphics.setFontSize(23, FairyFont.FontMessage);
		
		// Painted after the game UI and before the touchpad, so it covers the game but not the
		// pad.
		if (tip.isShow) {
			tip.Paint(graphics);
		}

		touchPad.renderUI(graphics);
	}

	@Override
	public void resume() {
		super.resume();
		gameSystem.resume();
	}

	/**
	 * 触摸摁下
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		// While a tip is shown the touch is reported as handled and reaches neither the base class
		// nor the game.
		if (tip.isShow) {
			return true;
		} else {
			super.touchDown(x, y, pointer);
			return gameSystem.touchDown(x, y);
		}
	}

	/**
	 * 触摸摁下
	 */
	@Override
	public boolean touchDownUI(float x, float y, int pointer) {
		// The base class sees every UI touch, and true is returned unless the game itself handles
		// the touch.
		super.touchDownUI(x, y, pointer);
		if (tip.isShow) {
			tip.PressDown(x, y);
		} else {
			if (touchPad.touchUIDown(x, y, pointer)) {
			} else {
				return gameSystem.touchUIDown(x, y);
			}
		}
		return true;
	}

	/**
	 * 触摸拖动
	 */
	@Override
	public boolean touchDragged(float x, float y, int pointer) {
		if (tip.isShow) {
			return true;
		} else {
			super.touchDragged(x, y, pointer);
			return gameSystem.touchDragged(x, y);
		}
	}

	/**
	 * 触摸拖动
	 */
	@Override
	public boolean touchDraggedUI(float x, float y, int pointer) {
		super.touchDraggedUI(x, y, pointer);
		// Same routing as touchDownUI, except a shown tip is not told about drags.
		if (tip.isShow) {
			return true;
		} else if (touchPad.touchUIDragged(x, y, pointer)) {
		} else {
			return gameSystem.touchUIDragged(x, y);
		}
		return true;
	}

	/**
	 * 触摸抬起
	 */
	@Override
	public boolean touchUp(float x, float y, int pointer) {
		if (tip.isShow) {
			return true;
		} else {
			super.touchUp(x, y, pointer);
			return gameSystem.touchUp(x, y);
		}
	}

	/**
	 * 触摸抬起
	 */
	@Override
	public boolean touchUpUI(float x, float y, int pointer) {
		super.touchUpUI(x, y, pointer);
		if (tip.isShow) {
			// The tip gets the release that pairs with its PressDown.
			tip.ReleaseUp(x, y);
		} else {
			if (touchPad.touchUIUp(x, y, pointer)) {
			} else {
				return gameSystem.touchUIUp(x, y);
			}
		}
		return true;
	}
}
