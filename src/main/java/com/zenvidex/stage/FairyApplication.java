/*
 * Runs a libGDX game with two stages, a game stage and a UI stage drawn on top, each drawn through
 * its own Graphics batch. Touches go to a gesture listener first and then to the UI and game
 * stages, which convert them to stage coordinates and pass them to overridable hooks. Keys reach
 * the hooks only through the UI stage. When isOpenCamearAble is set, keys F5/F6 and gestures (pan,
 * fling, pinch) move and zoom the game camera, and each move is clamped by correctCamear. create
 * must run before render, Logic or any camera call, because it builds the stages, cameras and
 * gesture state.
 */
package com.zenvidex.stage;

import com.badlogic.font.FairyFont;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.util.ScreenCapture;

import java.io.IOException;

public class FairyApplication implements ApplicationListener {
	private FairyStage StageGame;
	private FairyStage StageUI;
	private int Frame;
	public OrthographicCamera camera;
	public OrthographicCamera cameraui;
	private GestureOperating gesture;
	private MultiInputProcessor processor;
	public boolean isOpenCamearAble = false;
	public FairyFont font;
	public AppConfig appConfig;
	/**
	 * Starts at 30 fps, so Frame is 1000/30 = 33 ms until setFps changes it.
	 */
	public FairyApplication(AppConfig appConfig){
		setFps(30);
		this.appConfig=appConfig;
	}
	// On desktop, keyboard keys stand for the device-only keys: Backspace for Back, F1 for Menu,
	// F2 for Home, F3 for Search
	private int switchKeyCode(int keycode){
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			switch (keycode) {
			case Keys.BACKSPACE:
				keycode = Keys.BACK;
				break;
			case Keys.F1:
				keycode = Keys.MENU;
				break;
			case Keys.F2:
				keycode = Keys.HOME;
				break;
			case Keys.F3:
				keycode = Keys.SEARCH;
				break;
			}
		}
		return keycode;
	}
	/**
	 * Called once per frame from render. Holding F5 raises zoom by 0.01 per frame up to
	 * Const.CamearZoom, and holding F6 lowers it down to 1. F5 wins if both are held. After either
	 * change the position is clamped again, since the allowed range depends on zoom.
	 */
	public void Logic() {
		if (isOpenCamearAble) {
			if (Gdx.input.isKeyPressed(Keys.F5)) {
				this.camera.zoom += 0.01f;
				if (camera.zoom >= Const.CamearZoom) {
					camera.zoom = Const.CamearZoom;
				}
				correctCamear(this.camera.position.x, this.camera.position.y);
			} else {
				if (Gdx.input.isKeyPressed(Keys.F6)) {
					this.camera.zoom -= 0.01f;
					if (camera.zoom <= 1) {
						camera.zoom = 1;
					}
					correctCamear(this.camera.position.x, this.camera.position.y);
				}
			}
		}
	}
	public Vector2 convertPt2Game(float x ,float y){
		Vector2 vector2 =new Vector2();
		
		return vector2;
	}
	/**
	 * Maps a game-world point to UI stage coordinates. It takes the point's offset from the left
	 * edge of the visible game area, divides by the visible width to get a fraction, and scales by
	 * the UI width. Example: visible width x1 800 and camera x 400 put point x 200 at
	 * (200-400+400)/800 = 0.25 of the UI width.
	 */
	public Vector2 convertPt2HUD(float x, float y) {		
		Vector2 vector2 = new Vector2();
		float x1 =Const.GameViewWidth* camera.zoom;
		float x2 = Const.StageWidth/ cameraui.zoom;
		vector2.x = (x-camera.position.x + x1/2)/x1*x2;
		
		float y1 =Const.GameViewHeight* camera.zoom;
		float y2 = Const.StageHeight/ cameraui.zoom;
		vector2.y = (y-camera.position.y + y1/2)/y1*y2;		
		System.out.println(vector2.x +"  "+vector2.y);
		return vector2;
	}
	/**
	 * Clamps the requested centre and writes it to the game camera. The position stays between m/2
	 * and m/2+(n-StageWidth) horizontally, and between q and p vertically. At zoom 1, x runs from
	 * StageWidth/2 to GameViewWidth-StageWidth/2, so the view stays inside a GameViewWidth-wide
	 * world. y is capped at StageHeight/2, so the top edge never passes StageHeight, and the world
	 * extends downward by GameViewHeight-StageHeight.
	 */
	public void correctCamear(float x, float y) {
		float m = Const.StageWidth * camera.zoom;
		float n = Const.GameViewWidth / camera.zoom;
		if (x <= m / 2) {
			x = m / 2;
		} else {
			if (x >= (m / 2 + (n - Const.StageWidth))) {
				x = (m / 2 + (n - Const.StageWidth));
			}
		}
		float p = Const.StageHeight - Const.StageHeight * camera.zoom / 2;
		float q = (p + Const.StageHeight) - Const.GameViewHeight / camera.zoom;
		if (y >= p) {
			y = p;
		} else {
			if (y < q) {
				y = q;
			}
		}

		camera.position.set(x, y, 0);
	}

	public void create() {		
		font=new FairyFont(appConfig);
		gesture=new GestureOperating();
		// Gesture thresholds: tap square half-size 20, tap count interval 0.5 s, long press 2 s,
		// max fling delay 0.15 s.
		processor = new MultiInputProcessor(20, 0.5f, 2, 0.15f,gesture);
		StageGame = new FairyStage(Const.StageWidth, Const.StageHeight, false) {
			Vector2 screenCoords = new Vector2();
			Vector2 stageCoords = new Vector2();
			// Converts screen pixels to stage coordinates, then flips y so the hook measures y
			// downward from the stage's top edge.
			public boolean touchDown(int x, int y, int pointer, int button) {
				screenCoords.set(x, y);
				stageCoords = screenToStageCoordinates(screenCoords);
				return FairyApplication.this.touchDown(stageCoords.x,
						Const.StageHeight - stageCoords.y, pointer);
			}

			public boolean touchUp(int x, int y, int pointer, int button) {
				screenCoords.set(x, y);
				stageCoords = screenToStageCoordinates(screenCoords);
				return FairyApplication.this.touchUp(stageCoords.x,
						Const.StageHeight - stageCoords.y, pointer);
			}

			public boolean touchDragged(int x, int y, int pointer) {
				screenCoords.set(x, y);
				stageCoords = screenToStageCoordinates(screenCoords);
				return FairyApplication.this.touchDragged(stageCoords.x,
						Const.StageHeight - stageCoords.y, pointer);
			}

		};
		// Only this stage receives keys, because MultiInputProcessor forwards key events to the UI
		// slot alone. The hooks get the desktop-remapped code, but the stage's own handling gets
		// the raw one.
		StageUI = new FairyStage(Const.StageWidth, Const.StageHeight, false) {
			Vector2 screenCoords = new Vector2();
			Vector2 stageCoords = new Vector2();
			public boolean keyDown(int keycode) {
				FairyApplication.this.keyDown(switchKeyCode(keycode));
				return super.keyDown(keycode);
			}
			public boolean keyTyped(char character) {
				FairyApplication.this.keyType(switchKeyCode(character));
				return super.keyTyped(character);
			}
			public boolean keyUp(int keycode) {
				FairyApplication.this.keyUp(switchKeyCode(keycode));
				return super.keyUp(keycode);
			}
			public boolean touchDown(int x, int y, int pointer, int button) {
				screenCoords.set(x, y);
				stageCoords = screenToStageCoordinates(screenCoords);
				return FairyApplication.this.touchDownUI(stageCoords.x,
						Const.StageHeight - stageCoords.y, pointer);
			}

			public boolean touchUp(int x, int y, int pointer, int button) {
				screenCoords.set(x, y);
				stageCoords = screenToStageCoordinates(screenCoords);
				return FairyApplication.this.touchUpUI(stageCoords.x,
						Const.StageHeight - stageCoords.y, pointer);
			}

			public boolean touchDragged(int x, int y, int pointer) {
				screenCoords.set(x, y);
				stageCoords = screenToStageCoordinates(screenCoords);
				return FairyApplication.this.touchDraggedUI(stageCoords.x,
						Const.StageHeight - stageCoords.y, pointer);
			}
		};
		processor.setInputAdapter(StageGame, StageUI);
		// Must come after both stages exist, because each FairyStage constructor installs itself
		// as the input processor and this call replaces it.
		Gdx.input.setInputProcessor(processor);
		StageGame.setFont(font);
		// Logic, correctCamear and the gesture listener all use these fields, so they stay null
		// until create has run.
		camera = (OrthographicCamera) StageGame.getCamera();
		cameraui = (OrthographicCamera) StageUI.getCamera();
	}
	public void keyType(int keycode) {

	}
	@Override
	public void dispose() {

	}

	public void keyDown(int keycode) {
		
	}

	public void keyUp(int keycode) {
		// Desktop screenshot key
		if (Gdx.app.getType() == Application.ApplicationType.Desktop&&keycode==Keys.F12) {
			try {
				System.out.println("截屏~~~C://cap//"+System.currentTimeMillis()+".png");
				ScreenCapture.makeCapturePC("C://cap//"+System.currentTimeMillis()+".png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void pause() {

	}

	/**
	 * Each frame clears the screen, draws the game stage's actors and then the render hook, and
	 * advances any fling. It then draws the UI stage and its hook on top, so UI covers game
	 * content. Camera changes from Logic take effect on the next frame. Whatever remains of the
	 * Frame budget is slept away: a 10 ms frame at 33 ms sleeps 23 ms, and a frame of 33 ms or
	 * more does not sleep.
	 */
	public void render() {
		long time1 = System.currentTimeMillis();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		StageGame.draw();
		Graphics graphics = StageGame.getSpriteBatch();
		gesture.update();
		graphics.begin();
		render(graphics);
		graphics.end();
		StageUI.draw();
		graphics = StageUI.getSpriteBatch();
		graphics.begin();
		renderUI(graphics);
		graphics.end();
		Logic();
		long time2 = System.currentTimeMillis();
		if ((time2 - time1) < Frame) {
			try {
				Thread.sleep(Frame - (time2 - time1));			
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void render(Graphics graphics) {
	}

	public void renderUI(Graphics graphics) {
	}

	@Override
	public void resize(int width, int height) {
		// Records the real screen size and its ratio to the stage size; for example, a
		// 1600-pixel-wide window on an 800-wide stage gives ScreenZoomW 2.0.
		Const.ScreenWidth = width;
		Const.ScreenHeight = height;
		Const.ScreenZoomW = (float) Const.ScreenWidth
				/ (float) Const.StageWidth;
		Const.ScreenZoomH = (float) Const.ScreenHeight
				/ (float) Const.StageHeight;
	}

	@Override
	public void resume() {
	}

	public void setCamearAble(boolean flag) {
		isOpenCamearAble = flag;
	}

	/**
	 * Integer division: 60 fps gives a 16 ms frame. fps must be non-zero, or this throws
	 * ArithmeticException.
	 */
	public void setFps(int fps){
		Frame=1000/fps;
	}

	/**
	 * The touch hooks default to false, which lets MultiInputProcessor offer the event to the next
	 * stage. A UI hook returning true keeps the event from the game stage.
	 */
	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean touchDownUI(float x, float y, int pointer) {
		return false;
	}

	public boolean touchDragged(float x, float y, int pointer) {
		return false;
	}

	public boolean touchDraggedUI(float x, float y, int pointer) {
		return false;
	}

	public boolean touchUp(float x, float y, int pointer) {
		return false;
	}

	public boolean touchUpUI(float x, float y, int pointer) {
		return false;
	}

	/**
	 * Sets zoom to Const.CamearZoom and places the camera so its left edge is at x 0 and its top
	 * edge at y StageHeight.
	 */
	public void upDataCamearZoom() {
		camera.zoom = Const.CamearZoom;
		camera.position.set(Const.StageWidth * camera.zoom / 2, Const.StageHeight - Const.StageHeight * camera.zoom / 2, 0);
	}

	/**
	 * Receives the gestures detected by MultiInputProcessor and, only while isOpenCamearAble is
	 * true, turns them into camera motion on the game camera. Every callback returns false, so
	 * stage input is never blocked.
	 */
	class GestureOperating implements GestureDetector.GestureListener {
		float velX, velY;
		boolean flinging = false;
		float initialScale = 1;

		/**
		 * A new touch ends any fling and records the current zoom, so a pinch scales relative to
		 * the zoom at the start of the gesture.
		 */
		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			if (isOpenCamearAble) {
				flinging = false;
				initialScale = camera.zoom;
			}
			return false;
		}

		@Override
		public boolean tap(float x, float y, int count, int button) {
			if (isOpenCamearAble) {
				Gdx.app.log("GestureDetectorTest", "tap at " + x + ", " + y
						+ ", count: " + count);
			}
			return false;
		}

		@Override
		public boolean longPress(float x, float y) {
			if (isOpenCamearAble) {
				Gdx.app.log("GestureDetectorTest", "long press at " + x + ", "
						+ y);
			}
			return false;
		}

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			// Stores the release velocity scaled by zoom and halved; update then spends it over
			// the following frames.
			if (isOpenCamearAble) {
				flinging = true;
				velX = camera.zoom * velocityX * 0.5f;
				velY = camera.zoom * velocityY * 0.5f;
			}
			return false;
		}

		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			if (isOpenCamearAble) {
				// Screen x and world x point the same way, so deltaX is negated to move the
				// content with the finger. Screen y grows downward and world y upward, so deltaY
				// needs no flip. Scaling by zoom keeps the content under the finger at any zoom.
				deltaX = -deltaX;
				float x1 = deltaX * camera.zoom;
				float y1 = deltaY * camera.zoom;
				x1 += camera.position.x;
				y1 += camera.position.y;
				correctCamear(x1, y1);
			}
			return false;
		}

		@Override
		public boolean panStop(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean zoom(float initialDistance, float distance) {
			if (isOpenCamearAble) {
				// Zoom follows the ratio of finger distances: starting at 1, fingers spreading
				// from 200 to 400 apart give zoom 0.5, which is closer in.
				camera.zoom = initialScale * (initialDistance / distance);
				correctCamear(camera.position.x, camera.position.y);
			}
			return false;
		}

		@Override
		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
				Vector2 pointer1, Vector2 pointer2) {
			if (isOpenCamearAble) {
			}
			return false;
		}

		/**
		 * Called every frame from render. Velocity is in units per second, so it is multiplied by
		 * the frame time, and it decays by 2% per call. After 100 frames a velocity of 100 falls
		 * to about 13.3. Each axis snaps to 0 below 0.01, but flinging stays true until the next
		 * touch.
		 */
		public void update() {
			if (isOpenCamearAble && flinging) {
				velX *= 0.98f;
				velY *= 0.98f;
				camera.position.add(-velX * Gdx.graphics.getDeltaTime(),
						velY * Gdx.graphics.getDeltaTime(), 0);
				if (Math.abs(velX) < 0.01f)
					velX = 0;
				if (Math.abs(velY) < 0.01f)
					velY = 0;
				correctCamear(camera.position.x, camera.position.y);
			}
		}
	}

}
