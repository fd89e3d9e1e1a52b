/*
 * Drives the bomb game's front-end screens: a logo animation, a run of five splash images, the
 * cover, level selection, a pre-level ready screen with a prop shop, a gold shop and a hero
 * upgrade screen. One byte state, changed through setGAME_STATE, decides which branch renderUI
 * draws and animates and which branch the key and touch handlers use; Logic and render do no
 * per-state work. Touch is split in two: touchUIDown stores the press point and the index of the
 * rectangle hit in pushButId, and touchUIUp acts on the release and then resets pushButId to -1,
 * so several buttons fire only when pressed and released on the same rectangle. Sprite frames and
 * hit rectangles loaded in init serve both drawing and hit testing, while gold, props, progress
 * and upgrades are read and saved through BombData.instance.
 */
package com.zenvidex.Bomb;

import com.badlogic.font.FairyFont;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.Lan.Lan;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.gamebasic.GameBasic;
import com.zenvidex.sound.FairyMusic;
import com.zenvidex.sound.FairySound;
import com.zenvidex.ui.FairyTip;
import com.zenvidex.ui.TipListener;
import com.zenvidex.until.PickListener;
import com.zenvidex.until.PickableHUD;
import com.zenvidex.util.FRect;
import com.zenvidex.weather.WeatherManager;

public class GameCover extends GameBasic {
	/**
	 * Screen-state values kept in GAME_STATE; no state uses the value 5. MODE_NOMAL and MODE_HEAD
	 * are a separate pair, used only by the mode field.
	 */
	public final static byte GAME_LOGO = 0;
	public final static byte GAME_COVER = 1;
	public final static byte GAME_SELECT = 2;
	public final static byte GAME_READY = 3;
	public final static byte GAME_SHOP = 4;
	public final static byte MODE_NOMAL = 0;
	public final static byte MODE_HEAD = 1;
	public final static byte GAME_HERO = 6;
	public final static byte GAME_STORE = 7;
	/**
	 * Set by the constructor, so it refers to the most recently constructed cover.
	 */
	public static GameCover instance;
	/**
	 * Changed only through setGAME_STATE, which also runs the entry work for each state and clears
	 * the zoom animation.
	 */
	private byte GAME_STATE = GAME_LOGO;
	private byte mode = MODE_NOMAL;
	/**
	 * Index into the current screen's rectangle array that was hit on press, or -1 for none;
	 * drawing code reads it to show a pressed look, and several release handlers also require it
	 * to match.
	 */
	private int pushButId = -1;
	/**
	 * Zero-based class (0 to 3) and one-based mission (1 to 10); together they form the mission id
	 * selectClass * 10 + selectMission, so class 2 mission 3 gives 23.
	 */
	private int selectClass = 0;
	private int selectMission = 1;
	/**
	 * Pulse curve for the GO button: 41 alphas that rise from 0.1 to 1 and fall to 0, one entry
	 * per frame, so a full pulse takes 41 frames.
	 */
	private float[] butAlpha = { 0.1f, 0.15f, 0.2f, 0.25f, 0.3f, 0.35f, 0.4f,
			0.45f, 0.5f, 0.55f, 0.6f, 0.65f, 0.7f, 0.75f, 0.8f, 0.85f, 0.9f,
			0.95f, 1, 1, 0.95f, 0.9f, 0.85f, 0.8f, 0.75f, 0.7f, 0.65f, 0.6f,
			0.55f, 0.5f, 0.45f, 0.4f, 0.35f, 0.3f, 0.25f, 0.2f, 0.15f, 0.1f,
			0.05f, 0f, 0f };
	/**
	 * Used as a whole-number index into butAlpha even though it is a float.
	 */
	private float curAlpha = 0f;
	private FairyPlayer cover;
	private FRect[] coverRect;
	/**
	 * angle spins the faint cover overlay from 0 to 360 degrees; upDis is the hero's bob offset,
	 * kept between -15 and 15; ori 2 means upDis is falling and 3 means it is rising.
	 */
	private int angle = 0;
	private int upDis = 0;
	private int ori = 2;
	/**
	 * Hero position on the cover; heroSlideX holds the whole-number x while the hero slides off
	 * screen.
	 */
	private float heroPosx, heroPosy;
	private int heroSlideX;
	private FairyPlayer select;
	private FRect[] selectRect, titleRect, shopRect, readyRect, propsRect,
			heroRect;
	public FairyPlayer props;
	/**
	 * Y of the figure crossing the cover: it starts at 550 and drops 4 pixels per frame while
	 * girlOri is 2, which is the only value it ever holds.
	 */
	private int girlPosY = 550;
	private int girlOri = 2;
	// 預載圖
	String[] bg = { "bg01.png", "bg02.png", "bg03.png", "bg04.png", "bg05.png" };
	/**
	 * English image names, used in place of bg whenever the language is not CN_ZH; the two arrays
	 * must keep the same order and length.
	 */
	String[] bgen = { "bg01-en.png", "bg02-en.png", "bg03-en.png",
			"bg04-en.png", "bg05-en.png" };
	/**
	 * How many splash images have been loaded so far; reaching 5 ends the sequence.
	 */
	private int loadStore = 0;
	private Texture storeTexture;
	/**
	 * Frame clock for the current splash image. It rises by 2 each frame, and 300 ends the image.
	 */
	private int storeAlpha = 0;
	/**
	 * True while the cover hero is sliding away after the start button is pressed.
	 */
	boolean isTraning = false;
	private Texture textBack = null;
	/**
	 * Press point from touchUIDown; touchUIUp compares the release with it to detect horizontal
	 * swipes on the selection screen.
	 */
	private float pressDownX = 0;
	private float pressDownY = 0;
	/**
	 * Prop slot (0 to 8) highlighted on the ready screen, or -1; a second tap on the same slot
	 * buys that prop.
	 */
	int selectedProp = -1;
	/**
	 * Gold figure shown on the ready screen; each frame it moves toward the real balance, so
	 * purchases roll down instead of jumping.
	 */
	private int rollingGold = 0;
	/**
	 * Zoom animation on an upgraded ability icon: heroSelectId says which ability, herobutID which
	 * pip in its row, and zoomStep the current index into GameConst.butZoombut.
	 */
	private int heroSelectId = -1;
	private int herobutID = 0;
	private int zoomStep = 0;
	/**
	 * On the hero screen this is overwritten every frame from BombData, so the value stored here
	 * only lasts until the next draw.
	 */
	private int selectHero = 0;
	public GameInit gameInit;

	/**
	 * Constructs a BombData, loads the logo animation and starts in the logo state. Everything
	 * else is loaded later in init, once the logo has played to its last frame.
	 */
	public GameCover(GameInit gameInit) {
		instance = this;
		this.gameInit = gameInit;
		new BombData();
		logo = new FairyPlayer(Const.SpritePath + "logo.ani", true);
		logo.setAction(0, 1);
		setGAME_STATE(GAME_LOGO);
	}

	/**
	 * Disposed at the end of init, after the logo state is left.
	 */
	private FairyPlayer logo;

	/**
	 * Disposes the previous level preview before loading the new one, so previews don't
	 * accumulate. The path comes from GameConst.mapPath[selectClass][selectMission - 1], so the
	 * mission must be one-based and the class zero-based. Every call reloads from disk, even when
	 * the class and mission have not changed.
	 */
	private void loadBackTexture(int selectClass, int selectMission) {
		if (textBack != null) {
			textBack.dispose();
			textBack = null;
		}
		textBack = new Texture(Gdx.files.internal(Const.Root + "prtScn//"
				+ GameConst.mapPath[selectClass][selectMission - 1] + ".png"));
	}

	private void loadStore() {
		if (storeTexture != null)
			storeTexture.dispose();
		storeTexture = null;
		// Five splash images are shown in turn; after the fifth the cover screen starts. The
		// previous image is disposed and the reference cleared first, so a new texture is loaded
		// for each image.
		if (loadStore >= 5) {
			setGAME_STATE(GAME_COVER);
		} else {
			// CN_ZH takes its images from bg; every other language uses bgen.
			if (Const.lan == Const.CN_ZH) {
				storeTexture = new Texture(Gdx.files.internal(Const.ImgPath
						+ bg[loadStore]));
			} else {
				storeTexture = new Texture(Gdx.files.internal(Const.ImgPath
						+ bgen[loadStore]));
			}
			// Resetting the clock makes the new image fade in from black, as the first one did.
			storeAlpha = 0;
			loadStore++;
		}
	}

	@Override
	public void create() {
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Does nothing for any state; all per-frame movement happens in renderUI.
	 */
	@Override
	public void Logic() {

		switch (GAME_STATE) {
		case GAME_LOGO:

			break;
		}
	}

	@Override
	public void render(Graphics g) {
		switch (GAME_STATE) {
		}
	}

	/**
	 * Called once from renderUI when the logo reaches its last frame. It loads the cover and
	 * selection sprites for the current language and caches the hit rectangles of fixed selection
	 * frames: 1 for level select, 19 for the title, 20 for the shop, 27 for the ready screen and
	 * 43 for the hero screen. Save data must be loaded before resetClassMission, because that
	 * method reads the stored play mission. After that the splash sequence starts, music track 4
	 * plays and the logo is released.
	 */
	public void init() {
		if (Const.lan == Const.CN_ZH) {
			cover = new FairyPlayer(Const.SpritePath + "cover.ani", true);
		} else {
			cover = new FairyPlayer(Const.SpritePath + "cover-en.ani", true);
		}
		coverRect = cover.getFrame(0).getRectangles();
		props = new FairyPlayer(Const.SpritePath + "Props", true);
		if (Const.lan == Const.CN_ZH) {
			select = new FairyPlayer(Const.SpritePath + "UI_Select", true);
		} else {
			select = new FairyPlayer(Const.SpritePath + "UI_Select-en", true);
		}
		selectRect = select.getFrame(1).getRectangles();
		titleRect = select.getFrame(19).getRectangles();
		shopRect = select.getFrame(20).getRectangles();
		readyRect = select.getFrame(27).getRectangles();
		propsRect = select.getFrame(40).getRectangles();
		heroRect = select.getFrame(43).getRectangles();

		BombData.instance.LoadDataConfig();
		BombData.instance.LoadData();
		resetClassMission();
		setGAME_STATE(GAME_STORE);
		FairyMusic.PlayMusic(4, true);
		logo.dispose();
	}

	/**
	 * Puts the cover hero back at the centre of coverRect[2] and clears the slide flag.
	 * setGAME_STATE calls it on every entry to the cover, so returning to the cover shows the hero
	 * at rest again.
	 */
	public void initCover() {
		heroPosx = coverRect[2].CentleX();
		heroPosy = coverRect[2].CentleY();
		heroSlideX = coverRect[2].CentleX();
		isTraning = false;
	}

	/**
	 * Only sets the flag; renderUI then moves the hero each frame and switches to level select
	 * once it is off screen.
	 */
	public void doTranScene() {
		isTraning = true;
	}

	/**
	 * Draws the current state each frame and also advances that state's animations and counters,
	 * so these timings run at one step per rendered frame.
	 */
	@Override
	public void renderUI(Graphics g) {
		switch (GAME_STATE) {

		case GAME_LOGO:
			// 開始遊戲畫面
			g.setColorRender(1, 1, 1, 1f);
			// A white backdrop fills the screen behind the logo.
			g.fillRect(0, 0, Const.ScreenWidth, Const.ScreenHeight);
			g.setColorRender(1, 1, 1, 1f);
			logo.paint(g);
			logo.playAction();
			// init changes the state to GAME_STORE, so this branch runs only until the logo's last
			// frame is reached.
			if (logo.isLastFrame()) {
				init();
			}
			break;
		// The first frame here finds no texture and loads splash image 0; each image is drawn
		// centred as a 664 by 441 box.
		case GAME_STORE:
			// store
			if (storeTexture == null)
				loadStore();
			g.draw(storeTexture, (Const.StageWidth - 664) / 2,
					(Const.StageHeight - 441) / 2, Graphics.LEFT);
			// Timeline per image: from 0 to 100 a black overlay fades out, with alpha (255 -
			// storeAlpha * 2.55) / 255, which is 0.5 at 50. From 100 to 200 the image shows
			// clearly. From 200 to 300 the overlay fades back in, with alpha 0.5 at 250 and 1 at
			// 300. At 2 per frame this takes 150 frames per image.
			storeAlpha += 2;
			if (storeAlpha <= 100) {
				g.setColorRender(0, 0, 0, (255f - storeAlpha * 2.55f) / 255f);
				g.fillRect(0, 0, Const.StageWidth, Const.StageHeight);
			}
			if (storeAlpha >= 200 && storeAlpha <= 300) {

				g.setColorRender(0, 0, 0, (255f - (300 - storeAlpha) * 2.55f) / 255f);
				g.fillRect(0, 0, Const.StageWidth, Const.StageHeight);
			}
			g.setColorRender(1, 1, 1, 1f);
			// After the fifth image, loadStore switches to GAME_COVER instead of loading another.
			if (storeAlpha >= 300)
				loadStore();

			break;
		case GAME_COVER:
			// 遊戲封面畫面
			cover.getFrame(0).paint(g);
			// Wraps after 360, so the overlay turns one degree per frame.
			angle++;
			if (angle > 360)
				angle = 0;
			cover.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			// A faint copy of frame 2, at alpha 0.2 and scale 1.3, rotates behind the cover art;
			// the alpha is set back to 1 straight after.
			g.setAlpha(0.2f);
			cover.getFrame(2).paint(g, Const.HALF_WIDTH + 100,
					Const.HALF_HEIGHT + 100, 1.3f, 1.3f, angle, true);
			g.setAlpha(1f);
			cover.getFrame(5).paint(g);
			// While the start button is held it is drawn 3 pixels lower to look pressed.
			if (pushButId == 0) {
				cover.getFrame(7).paint(g, coverRect[0].CentleX(),
						coverRect[0].CentleY() + 3);
			} else {
				cover.getFrame(7).paint(g, coverRect[0].CentleX(),
						coverRect[0].CentleY());
			}
			// The figure climbs 4 pixels per frame from 550 and wraps back to 550 once it is above
			// -50, about 150 frames per pass. Its x drifts with y: at 550, x = 700 + 39.3, which
			// gives 739; at -50 the cast truncates 696.4 to 696.
			if (girlOri == 2) {
				if (girlPosY < -50) {
					girlPosY = 550;
				} else {
					girlPosY -= 4;
				}
			}
			int girlX = (int) (700.0 + girlPosY * 0.071428575);

			cover.getFrame(3).paint(g, girlX, girlPosY);
			cover.getFrame(6).paint(g);
			cover.getFrame(11).paint(g, coverRect[4].CentleX(),
					coverRect[4].CentleY());
			// The sound icon uses frame 10 when music is on and frame 9 when it is off.
			if (FairyMusic.MusicFlag) {
				cover.getFrame(10).paint(g, coverRect[5].CentleX(),
						coverRect[5].CentleY());
			} else {
				cover.getFrame(9).paint(g, coverRect[5].CentleX(),
						coverRect[5].CentleY());
			}

			cover.getFrame(1).paint(g, coverRect[1].CentleX(),
					coverRect[1].CentleY());
			// Idle bob: with ori 2, upDis falls until the next step would pass -15, then ori flips
			// to 3 and it rises to 15. Only the y offset bobs; x stays at heroPosx.
			if (isTraning == false) {
				if (ori == 2) {
					if (upDis - 1 < -15) {
						ori = 3;
					} else {
						upDis--;
					}
				} else if (ori == 3) {
					if (upDis + 1 > 15) {
						ori = 2;
					} else {
						upDis++;
					}
				}
				cover.getFrame(4).paint(g, heroPosx,
						coverRect[2].CentleY() + upDis);
			} else {
				// Slide-out: x drops 25 per frame and y is x times 0.409, so the hero moves
				// diagonally up and to the left. Starting at x = 400 it passes -150 after 23
				// frames, and level select begins; this frame still draws the hero at the final
				// position.
				heroSlideX -= 25;
				final float posY = heroSlideX * 0.409017741680145f;
				heroPosx = heroSlideX;
				heroPosy = posY;
				if (heroSlideX < -150) {
					setGAME_STATE(GAME_SELECT);
				}
				cover.getFrame(4).paint(g, heroPosx, heroPosy);
			}

			break;
		case GAME_SELECT:
			// 選關畫面
			if (textBack == null)
				loadBackTexture(selectClass, selectMission);
			// The preview is reloaded here when none is held, for example on first entry after
			// init.
			cover.getFrame(0).paint(g);
			g.setColorRender(0, 0, 0, 0.5f);
			g.fillRect(selectRect[0].x, selectRect[0].y - 1,
					selectRect[0].width + 2, selectRect[0].height);
			select.getFrame(1).paint(g);
			if (textBack != null)
				g.draw(textBack, selectRect[20].CentleX() - 200,
						selectRect[20].CentleY() - 110);
			// Class tabs use selectRect 1 to 4. Tab i draws frame (i - 1) * 2 + 2, or the next
			// frame up plus marker frame 10 when it is the selected class; class 2 (tab 3)
			// switches from frame 6 to frame 7.
			for (int i = 1; i <= 4; i++) {
				if (selectClass == i - 1) {
					select.getFrame((i - 1) * 2 + 2 + 1).paint(g,
							selectRect[i].CentleX(), selectRect[i].CentleY());
					select.getFrame(10).paint(g,
							selectRect[i].CentleX(), selectRect[i].CentleY());
				} else {
					select.getFrame((i - 1) * 2 + 2).paint(g,
							selectRect[i].CentleX(), selectRect[i].CentleY());
				}
			}
			select.getFrame(11).paint(g, selectRect[6].CentleX(),
					selectRect[6].CentleY());
			if (pushButId == 5) {
				select.getFrame(12).paint(g, selectRect[5].CentleX(),
						selectRect[5].CentleY(), 0.9f, 0.9f, 0, true);
			} else {
				select.getFrame(12).paint(g, selectRect[5].CentleX(),
						selectRect[5].CentleY());
			}
			// 排版
			select.getFrame(13).paint(g, selectRect[20].CentleX(),
					selectRect[20].CentleY());
			// Mission buttons use selectRect 7 to 16. missionIndex is selectClass * 10 + (i - 7)
			// and is checked against the reached mission: the selected mission is drawn at 1.2
			// scale if missionIndex <= reach, other missions are drawn open if missionIndex <
			// reach, and the rest are drawn locked. For class 1 the third button has missionIndex
			// 12 and is open only when reach exceeds 12.
			for (int i = 7; i <= 16; i++) {
				// 計算儲存到第幾個圖片
				int missionIndex = (selectClass * 10) + (i - 7);
				if ((selectMission - 1 == i - 7)
						&& missionIndex <= BombData.instance.getReachMission()) {
					select.getFrame(14).paint(g,
							selectRect[i].CentleX(), selectRect[i].CentleY(),
							120f / 100, 120f / 100, 0, true);
				} else if (missionIndex < BombData.instance.getReachMission()) {
					select.getFrame(14).paint(g,
							selectRect[i].CentleX(), selectRect[i].CentleY());
				} else {
					select.getFrame(15).paint(g,
							selectRect[i].CentleX(), selectRect[i].CentleY());
				}
				// Buttons are labelled 1 to 10, but the tenth shows "0".
				int number = i - 6;
				String label = number == 10 ? "0" : number + "";
				GameInit.number0.drawFont(g, label, selectRect[i].CentleX(),
						selectRect[i].CentleY(), Graphics.CENTER);

				select.getFrame(16).paint(g, selectRect[i].CentleX(),
						selectRect[i].CentleY());
			}

			// Frame 17 or 18 shows which of the two modes is active.
			if (mode == MODE_NOMAL) {
				select.getFrame(17).paint(g, selectRect[19].CentleX(),
						selectRect[19].CentleY());
			} else if (mode == MODE_HEAD) {
				select.getFrame(18).paint(g, selectRect[19].CentleX(),
						selectRect[19].CentleY());
			}
			break;
		case GAME_READY:
			// 準備畫面
			cover.getFrame(0).paint(g);
			g.setColorRender(0, 0, 0, 0.5f);
			g.fillRect(84, 60, 635, 370);
			select.getFrame(27).paint(g);
			select.getFrame(19).paint(g);
			select.getFrame(28).paint(g, titleRect[0].CentleX(),
					titleRect[0].CentleY());
			// 道具視窗
			int missionId = selectClass * 10 + selectMission;
			// The header shows class and mission as, for example, "1-1" for selectClass 0 and
			// mission 1, whose missionId is 1.
			GameInit.number3.drawFont(g, ((selectClass + 1) + "-" + selectMission),
					readyRect[22].CentleX(),
					readyRect[22].CentleY(),
					Graphics.CENTER);
			// 任務完成的星星數量
			int missionStar = BombData.instance.getMission(missionId);
			// Five star slots use readyRect 10 to 14; slots at or past the stored star count are
			// tinted dark. With 3 stars, slots 0 to 2 are drawn normally and slots 3 and 4 dark.
			for (int i = 10; i <= 14; i++) {
				if (i - 10 >= missionStar) {
					g.setColor(0.2f, 0.1f, 0.3f, 1f);
					select.getFrame(29).paint(g,
							readyRect[i].CentleX(), readyRect[i].CentleY());
					g.setColor(1, 1, 1, 1);
				} else {
					select.getFrame(29).paint(g,
							readyRect[i].CentleX(), readyRect[i].CentleY());
				}
			}
			// 天氣狀況
			int[] weatherType = new int[3];
			// Weather icons start as {0, 1, 2}. If the mission's weatherState flag is 0 this
			// becomes {0}. If the flag is 1, the weather kind gives {1} for cloud, {1, 2} for
			// cloud with thunder or {2} for thunder. Any other combination keeps all three icons.
			// Each entry adds 30 to select a frame and fills readyRect 15 onward.
			weatherType[1] = 1;
			weatherType[2] = 2;
			if (GameConst.weatherState[missionId - 1][0] == 0) {
				weatherType = new int[1];
			} else if (GameConst.weatherState[missionId - 1][0] == 1) {

				if (GameConst.weatherState[missionId - 1][1] == WeatherManager.WEATHER_CLOUD) {
					weatherType = new int[1];
					weatherType[0] = 1;
				} else if (GameConst.weatherState[missionId - 1][1] == WeatherManager.WEATHER_CLOUD_THUNDER) {
					weatherType = new int[2];
					weatherType[0] = 1;
					weatherType[1] = 2;
				} else if (GameConst.weatherState[missionId - 1][1] == WeatherManager.WEATHER_THUNDER) {
					weatherType = new int[1];
					weatherType[0] = 2;

				}
			}
			for (int i = 0; i < weatherType.length; i++) {
				select.getFrame(weatherType[i] + 30).paint(g,
						readyRect[i + 15].CentleX(),
						readyRect[i + 15].CentleY());
			}
			// 金滾動畫

			if (rollingGold > BombData.instance.getGold()) {
				// Counting down: steps are 20 while the next value is above 100, 5 between 11 and
				// 100, and 1 below that; the figure snaps to the balance when subtracting 2 would
				// pass it. Going from 150 to 90 shows 130, 110 and then 90.
				int nextGold = rollingGold - 2;
				if (nextGold < BombData.instance.getGold()) {
					rollingGold = BombData.instance.getGold();
				} else {
					if (nextGold > 100) {
						rollingGold -= 20;
					} else if (nextGold > 10 && nextGold <= 100) {
						rollingGold -= 5;
					} else {
						rollingGold -= 1;
					}
				}
			} else if (rollingGold < BombData.instance.getGold()) {
				// Counting up: 2 per frame, snapping to the balance when the next step would pass
				// it.
				int nextGold = rollingGold + 2;
				if (nextGold > BombData.instance.getGold()) {
					rollingGold = BombData.instance.getGold();
				} else {
					rollingGold += 2;
				}

			}

			GameInit.number2.drawFont(g, rollingGold + "",
					readyRect[18].CentleX(),
					readyRect[18].CentleY(), Graphics.CENTER);
			// 道具說明
			if (Const.lan == Const.CN_ZH) {
				// The tip for the highlighted prop uses a smaller font and a higher offset in
				// languages other than CN_ZH.
				g.setFontSize(20, FairyFont.FontTitle);
				if (selectedProp >= 0 && selectedProp <= 8) {
					g.drawColorText(g, Lan.tip[selectedProp],
							readyRect[24].x,
							readyRect[24].CentleY() - 5,
							Graphics.LEFT | Graphics.VCENTER, 0xff000000, 0xffffffff, FairyFont.FontTitle, 1f);
				}
			} else {
				g.setFontSize(15, FairyFont.FontTitle);
				if (selectedProp >= 0 && selectedProp <= 8) {
					g.drawColorText(g, Lan.tip[selectedProp],
							readyRect[24].x,
							readyRect[24].CentleY() - 12,
							Graphics.LEFT | Graphics.VCENTER, 0xff000000, 0xffffffff, FairyFont.FontTitle, 1f);
				}
			}

			// 返回
			if (pushButId == 9) {
				select.getFrame(12).paint(g,
						readyRect[9].CentleX(),
						readyRect[9].CentleY(), 0.9f,
						0.9f, 0, true);
			} else {
				select.getFrame(12).paint(g,
						readyRect[9].CentleX(),
						readyRect[9].CentleY());
			}
			select.getFrame(26).paint(g);
			// 商店、角色按鍵
			for (int i = 20; i <= 21; i++) {
				if (pushButId == i) {
					select.getFrame(39).paint(g, readyRect[i].CentleX(),
							readyRect[i].CentleY());
				} else {
					select.getFrame(38).paint(g, readyRect[i].CentleX(),
							readyRect[i].CentleY());
				}
				// Frames 35 and 36 are the icons on the shop and hero buttons; frames 38 and 39
				// are their normal and pressed backgrounds.
				select.getFrame(i - 20 + 35).paint(g,
						readyRect[i].CentleX(), readyRect[i].CentleY());
			}

			// GO按鍵
			if (pushButId == 23) {
				select.getFrame(34).paint(g,
						readyRect[23].CentleX(),
						readyRect[23].CentleY(), 0.95f,
						0.95f, 0, true);
			} else {
				select.getFrame(33).paint(g,
						readyRect[23].CentleX(),
						readyRect[23].CentleY());
				// While GO is not pressed, a grey copy is drawn on top with the pulse alpha, and
				// the index advances and wraps at 41. The colour is reset to white afterwards so
				// later draws are not tinted.
				curAlpha++;
				if (curAlpha >= butAlpha.length)
					curAlpha = 0;
				g.setColor(0.5f, 0.5f, 0.5f, butAlpha[(int) curAlpha]);
				select.getFrame(33).paint(g,
						readyRect[23].CentleX(),
						readyRect[23].CentleY());
				g.setColor(1, 1, 1, 1);
			}

			// 選取道具
			if (selectedProp >= 0 && selectedProp <= 8) {
				// Frame 72 marks the highlighted prop slot.
				select.getFrame(72).paint(
						g, readyRect[selectedProp].CentleX(),
						readyRect[selectedProp].CentleY());
			}
			// 列出的道具
			for (int i = 0; i <= 8; i++) {
				// The nine for-sale props use readyRect 0 to 8, each with its price in the
				// bottom-right corner. The icon frame in action 14 is chosen by
				// GameConst.sellPropsId, the same mapping the buy code uses.
				props.getAction(14).getFrame(GameConst.sellPropsId[i])
						.paint(g, readyRect[i].CentleX(),
								readyRect[i].CentleY());
				GameInit.number2.drawFont(g,
								GameConst.propsPrice[i] + "",
								(int) readyRect[i].right() - 5,
								(int) readyRect[i].bottom() - 5,
								Graphics.RIGHT | Graphics.BOTTOM);
			}
			// 排版的道具
			g.setFontSize(15, FairyFont.FontMessage);
			g.setFontColor(FairyFont.FontMessage, 1, 1, 1, 1);
			// The owned count of each sale prop is shown at readyRect 25 to 33, so sale slot i
			// lines up with inventory slot i + 25, the target of the purchase flight.
			for (int i = 25; i <= 25 + 8; i++) {

				int propid = GameConst.sellPropsId[i - 25];
				int propsNumber = BombData.instance.getProps(propid);
				props.getAction(14).getFrame(propid).paint(g,
						readyRect[i].CentleX(),
						readyRect[i].CentleY(), 0.6f, 0.6f, 0, true);
				g.drawString("X" + propsNumber, readyRect[i].right(),
						readyRect[i].CentleY() - 8, FairyFont.FontMessage,
						Graphics.RIGHT | Graphics.TOP);
			}
			// 購買道具的飛行動畫
			PickableHUD[] nodes = PickableHUD.nodes;
			// Flight animations from purchases are drawn and advanced only here, so they move only
			// while the ready screen is shown.
			for (int i = 0; i < nodes.length; i++) {
				if (nodes[i] != null) {
					nodes[i].Paint(g);
					nodes[i].Logic();
				}
			}
			break;
		case GAME_SHOP:
			// The title comes from frame 23; rectangles 0 to 5 are gold packs, 6 to 11 their
			// captions, 12 the balance, 13 back and 14 the offer button.
			cover.getFrame(0).paint(g);
			g.setColorRender(0, 0, 0, 0.5f);
			g.fillRect(150, 50, 523, 380);
			select.getFrame(20).paint(g);
			select.getFrame(19).paint(g);
			select.getFrame(23).paint(g, titleRect[0].CentleX(),
					titleRect[0].CentleY());
			// 返回
			if (pushButId == 13) {
				select.getFrame(12).paint(g,
						shopRect[13].CentleX(),
						shopRect[13].CentleY(), 0.9f, 0.9f, 0,
						true);
			} else {
				select.getFrame(12).paint(g,
						shopRect[13].CentleX(),
						shopRect[13].CentleY());
			}

			if (pushButId == 14) {
				select.getFrame(25).paint(g,
						shopRect[14].CentleX(),
						shopRect[14].CentleY(), 0.9f, 0.9f,
						0, true);
			} else {
				select.getFrame(24).paint(g,
						shopRect[14].CentleX(),
						shopRect[14].CentleY());
			}
			// 金幣購買
			for (int i = 0; i < 6; i++) {

				// A pack is drawn with frame 22 while pressed and frame 21 otherwise, and its
				// amount sits just above the top edge of its rectangle.
				if (pushButId == i) {
					select.getFrame(22).paint(g, shopRect[i].CentleX(),
							shopRect[i].CentleY());
				} else {
					select.getFrame(21).paint(g, shopRect[i].CentleX(),
							shopRect[i].CentleY());
				}
				GameInit.number2.drawFont(g,Lan.shopGold[i]+"",
								shopRect[i].CentleX(),
								(int) shopRect[i].y, Graphics.HCENTER | Graphics.BOTTOM);
				
			}
			for (int i = 6; i < 12; i++) {
				
				GameInit.number2.drawFont(g,Lan.shopTitle[i - 6],
								shopRect[i].CentleX(),
								shopRect[i].CentleY(), Graphics.CENTER);
				
			}

			GameInit.number2.drawFont(g,BombData.instance.getGold() + "",
							shopRect[12].CentleX(),
							shopRect[12].CentleY(), Graphics.CENTER);
			
			break;
		// The animated hero preview plays whichever action was set on entry or by the last
		// portrait tap; frame 45 marks the chosen portrait.
		case GAME_HERO:
			cover.getFrame(0).paint(g);
			g.setColorRender(0, 0, 0, 0.5f);
			g.fillRect(80, 55, 635, 370);
			select.getFrame(43).paint(g);
			select.paint(g, heroRect[23].CentleX(),
					heroRect[23].CentleY());
			select.playAction();
			// The chosen hero is re-read from BombData every frame, so a portrait tap shows at
			// once.
			selectHero = BombData.instance.getHeroId();
			if (selectHero == BombData.HERO_MAN) {
				select.getFrame(48).paint(g,
						heroRect[21].CentleX(),
						heroRect[21].CentleY());
				select.getFrame(49).paint(g,
						heroRect[22].CentleX(),
						heroRect[22].CentleY());
				select.getFrame(45).paint(g,
						heroRect[21].CentleX(),
						heroRect[21].CentleY());
			} else if (selectHero == BombData.HERO_GIRL) {
				select.getFrame(47).paint(g,
						heroRect[21].CentleX(),
						heroRect[21].CentleY());
				select.getFrame(50).paint(g,
						heroRect[22].CentleX(),
						heroRect[22].CentleY());
				select.getFrame(45).paint(g,
						heroRect[22].CentleX(),
						heroRect[22].CentleY());
			}

			// 選擇角色
			for (int i = 1; i <= 2; i++) {
				// Buttons 1 and 2 shrink to 0.95 scale while held, and so does back.
				if (pushButId == i) {
					select.getFrame(39).paint(g, heroRect[i].CentleX(),
							heroRect[i].CentleY(), 0.95f, 0.95f, 0, true);
				} else {
					select.getFrame(38).paint(g, heroRect[i].CentleX(),
							heroRect[i].CentleY());
				}
			}
			select.getFrame(46).paint(g,
					heroRect[1].CentleX(),
					heroRect[1].CentleY());
			select.getFrame(42).paint(g,
					heroRect[2].CentleX(),
					heroRect[2].CentleY());
			// 返回按鈕
			if (pushButId == 0) {
				select.getFrame(12).paint(g,
						heroRect[0].CentleX(),
						heroRect[0].CentleY(), 0.95f, 0.95f,
						0, true);
			} else {
				select.getFrame(12).paint(g,
						heroRect[0].CentleX(),
						heroRect[0].CentleY());
			}

			// 能力排版
			// 攻击力
			int powerLv = BombData.instance.getHeroData(BombData.BOMB_POWER);
			// Three rows of five pips: power uses heroRect 3 to 7, bomb count 8 to 12 and speed 13
			// to 17. Pips at an index at or above the level are drawn empty; with powerLv 2, pips
			// 0 and 1 are filled.
			for (int i = 3; i <= 7; i++) {
				if (i - 3 >= powerLv) {
					select.getFrame(68).paint(g,
							heroRect[i].CentleX(), heroRect[i].CentleY());
				} else {
					// The pip whose index matches herobutID zooms through GameConst.butZoombut,
					// one scale per frame. Once zoomStep reaches the table length, the plain draw
					// is used again.
					if (heroSelectId == BombData.BOMB_POWER && herobutID == i - 3
							&& zoomStep < GameConst.butZoombut.length) {
						select.getFrame(54).paint(g,
								heroRect[i].CentleX(), heroRect[i].CentleY(),
								GameConst.butZoombut[zoomStep],
								GameConst.butZoombut[zoomStep], 0, true);
						zoomStep++;
						if (zoomStep > GameConst.butZoombut.length) {
							heroSelectId = -1;
						}
					} else {
						select.getFrame(54).paint(g,
								heroRect[i].CentleX(), heroRect[i].CentleY());
					}

				}
			}
			// 数量
			int numberLv = BombData.instance.getHeroData(BombData.BOMB_NUMBER);
			// Same scheme as the power row, using frames 55 and 69.
			for (int i = 8; i <= 12; i++) {
				if (i - 8 >= numberLv) {
					select.getFrame(69).paint(g,
							heroRect[i].CentleX(), heroRect[i].CentleY());
				} else {
					if (heroSelectId == BombData.BOMB_NUMBER && herobutID == i - 8
							&& zoomStep < GameConst.butZoombut.length) {
						select.getFrame(55).paint(g,
								heroRect[i].CentleX(), heroRect[i].CentleY(),
								GameConst.butZoombut[zoomStep],
								GameConst.butZoombut[zoomStep], 0, true);
						zoomStep++;
						if (zoomStep > GameConst.butZoombut.length) {
							heroSelectId = -1;
						}
					} else {
						select.getFrame(55).paint(g,
								heroRect[i].CentleX(), heroRect[i].CentleY());
					}

				}
			}
			// 速度
			int speedLv = BombData.instance.getHeroData(BombData.BOMB_SPEED);
			// Same scheme again, using frames 56 and 70.
			for (int i = 13; i <= 17; i++) {
				if (i - 13 >= speedLv) {
					select.getFrame(70).paint(g,
							heroRect[i].CentleX(), heroRect[i].CentleY());
				} else {
					if (heroSelectId == BombData.BOMB_SPEED && herobutID == i - 13
							&& zoomStep < GameConst.butZoombut.length) {
						select.getFrame(56).paint(g,
								heroRect[i].CentleX(), heroRect[i].CentleY(),
								GameConst.butZoombut[zoomStep],
								GameConst.butZoombut[zoomStep], 0, true);
						zoomStep++;
						if (zoomStep > GameConst.butZoombut.length) {
							heroSelectId = -1;
						}
					} else {
						select.getFrame(56).paint(g,
								heroRect[i].CentleX(), heroRect[i].CentleY());
					}
				}
			}
			// 無限炸彈
			boolean hasTimeBomb = BombData.instance.getHeroData(BombData.BOMB_TIME) == 1;
			// The three permanent items show a greyed frame until their hero data equals 1, and
			// they zoom like the pips after a purchase.
			if (!hasTimeBomb) {
				select.getFrame(65).paint(g,
						heroRect[18].CentleX(),
						heroRect[18].CentleY());
			} else {
				if (heroSelectId == BombData.BOMB_TIME && zoomStep < GameConst.butZoombut.length) {
					select.getFrame(51).paint(g,
							heroRect[18].CentleX(),
							heroRect[18].CentleY(),
							GameConst.butZoombut[zoomStep],
							GameConst.butZoombut[zoomStep], 0, true);
					zoomStep++;
					if (zoomStep > GameConst.butZoombut.length) {
						heroSelectId = -1;
					}
				} else {
					select.getFrame(51).paint(g,
							heroRect[18].CentleX(),
							heroRect[18].CentleY());
				}

			}
			// 踢球Icon
			boolean hasKick = BombData.instance.getHeroData(BombData.BOMB_KICK) == 1;
			if (!hasKick) {
				select.getFrame(66).paint(g,
						heroRect[19].CentleX(),
						heroRect[19].CentleY());
			} else {
				if (heroSelectId == BombData.BOMB_KICK && zoomStep < GameConst.butZoombut.length) {
					select.getFrame(52).paint(g,
							heroRect[19].CentleX(),
							heroRect[19].CentleY(),
							GameConst.butZoombut[zoomStep],
							GameConst.butZoombut[zoomStep], 0, true);
					zoomStep++;
					if (zoomStep > GameConst.butZoombut.length) {
						heroSelectId = -1;
					}
				} else {
					select.getFrame(52).paint(g,
							heroRect[19].CentleX(),
							heroRect[19].CentleY());
				}
			}
			// 透视
			boolean hasEye = BombData.instance.getHeroData(BombData.BOMB_EYE) == 1;
			if (!hasEye) {
				select.getFrame(67).paint(g,
						heroRect[20].CentleX(),
						heroRect[20].CentleY());
			} else {
				if (heroSelectId == BombData.BOMB_EYE && zoomStep < GameConst.butZoombut.length) {
					select.getFrame(53).paint(g,
							heroRect[20].CentleX(),
							heroRect[20].CentleY(),
							GameConst.butZoombut[zoomStep],
							GameConst.butZoombut[zoomStep], 0, true);
					zoomStep++;
					if (zoomStep > GameConst.butZoombut.length) {
						heroSelectId = -1;
					}
				} else {
					select.getFrame(53).paint(g,
							heroRect[20].CentleX(),
							heroRect[20].CentleY());
				}
			}
			break;
		}
	}

	/** 重新設定關卡 */
	public void resetClassMission() {

		// getClassMission turns the stored play mission into a pair: element 0 is the class and
		// element 1 is the mission, which are copied into the selection.
		int classMission[] = BombData.instance.getClassMission(BombData.instance
				.getPlayMission());
		selectClass = classMission[0];
		selectMission = classMission[1];
	}

	/** 設置遊戲狀態 */
	public void setGAME_STATE(byte GAME_STATE) {
		// Besides storing the state, this clears selectHero and cancels any running ability zoom.
		this.GAME_STATE = GAME_STATE;
		selectHero =0;
		// Entering the ready screen snaps the shown gold to the balance, so the roll animates only
		// changes made on that screen. Entering the cover restarts music track 0 and resets the
		// hero.
		if (GAME_STATE == GAME_READY) {
			rollingGold = BombData.instance.getGold();
		} else if (GAME_STATE == GAME_COVER) {
			FairyMusic.StopMusicAll();
			FairyMusic.PlayMusic(0);
			initCover();
		}
		heroSelectId = -1;
	}

	/** 啟動能力按鈕的縮放動畫 */
	public void showButZoom(int heroSelectId, int herobutID) {
		// Restarts the zoom from the first scale; it plays only while the hero screen is drawn.
		this.heroSelectId = heroSelectId;
		this.herobutID = herobutID;
		zoomStep = 0;
	}

	@Override
	public void keyDown(int keycode) {
		// Back on the cover exits through the platform handler; on the logo and splash screens it
		// does nothing.
		if (keycode == Keys.BACK) {
			switch (GAME_STATE) {

			case GAME_COVER:
				GamePlat.instance.handler.handleExit();
				break;
			case GAME_SELECT:
				// The other screens step back one level: selection goes to the cover, the ready
				// screen to selection, and the hero and shop screens to the ready screen.
				setGAME_STATE(GAME_COVER);
				break;
			case GAME_HERO:
				setGAME_STATE(GAME_READY);
				break;
			case GAME_READY:
				setGAME_STATE(GAME_SELECT);
				break;
			case GAME_SHOP:
				setGAME_STATE(GAME_READY);
				break;
			}
		}
	}

	@Override
	public void keyUp(int keycode) {

	}

	/**
	 * Records the press and which rectangle it hit; it always returns false. In the splash state
	 * any touch skips the remaining images and goes straight to the cover, disposing the current
	 * one.
	 */
	@Override
	public boolean touchUIDown(float x, float y) {
		pressDownX = x;
		pressDownY = y;
		switch (GAME_STATE) {
		case GAME_COVER:
			for (int i = 0; i < coverRect.length; i++) {
				if (coverRect[i].contains(x, y)) {
					pushButId = i;
					break;
				}
			}
			break;
		case GAME_SELECT:
			// Level select scans from the last rectangle to the first, so where rectangles overlap
			// the higher index, such as the preview area 20, wins; the other screens keep the
			// lowest index.
			for (int i = selectRect.length - 1; i >= 0; i--) {
				if (selectRect[i].contains(x, y)) {
					pushButId = i;
					break;
				}
			}
			break;
		case GAME_READY:
			for (int i = 0; i < readyRect.length; i++) {
				if (readyRect[i].contains(x, y)) {
					pushButId = i;

					break;
				}
			}
			break;
		case GAME_SHOP:
			for (int i = 0; i < shopRect.length; i++) {
				if (shopRect[i].contains(x, y)) {
					pushButId = i;

					break;
				}
			}
			break;
		case GAME_LOGO:

			break;
		case GAME_HERO:
			for (int i = 0; i < heroRect.length; i++) {
				if (heroRect[i].contains(x, y)) {
					pushButId = i;
					break;
				}
			}
			break;
		case GAME_STORE:
			setGAME_STATE(GAME_COVER);
			if (storeTexture != null)
				storeTexture.dispose();
			storeTexture = null;
			break;
		}

		return false;
	}

	/**
	 * Acts on the release point. Unless an early return happens, pushButId is cleared at the end,
	 * so every release drops the pressed look.
	 */
	@Override
	public boolean touchUIUp(float x, float y) {
		switch (GAME_STATE) {
		case GAME_COVER:
			// Cover buttons: 0 starts the slide to level select, 4 calls the rating handler and 5
			// toggles sound.
			if (coverRect[0].contains(x, y)) {
				doTranScene();
			} else if (coverRect[4].contains(x, y)) {
				GamePlat.instance.handler.handleShowRate();
			} else if (coverRect[5].contains(x, y)) {
				// Music and sound effects switch together, and track 0 restarts when they are
				// turned back on. The setting is saved with SaveDataConfig either way.
				if (FairyMusic.MusicFlag) {
					FairyMusic.setMusicFlag(false);
					FairySound.setSoundFlag(false);
				} else {
					FairyMusic.setMusicFlag(true);
					FairySound.setSoundFlag(true);
					FairyMusic.PlayMusic(0);
				}
				BombData.instance.SaveDataConfig();
			}
			break;
		case GAME_SELECT:
			// A tab tap changes the class but keeps the mission number, and reloads the preview.
			for (int i = 1; i <= 4; i++) {
				if (selectRect[i].contains(x, y)) {
					selectClass = i - 1;
					loadBackTexture(selectClass, selectMission);
					break;
				}
			}
			for (int i = 7; i <= 16; i++) {
				// A mission changes only when the press and release were on the same button and
				// missionIndex is below the reached mission.
				if (selectRect[i].contains(x, y) && pushButId == i) {
					int missionIndex = (selectClass * 10) + (i - 7);
					if (missionIndex < BombData.instance.getReachMission()) {
						selectMission = i - 7 + 1;
						loadBackTexture(selectClass, selectMission);
					}
					break;
				}
			}

			// After the tabs and missions, one action is chosen in order: back, either mode
			// button, a swipe of more than 25 pixels that began inside the preview, or a plain tap
			// on the preview.
			if (selectRect[5].contains(x, y)) {
				setGAME_STATE(GAME_COVER);
			} else if (selectRect[17].contains(x, y)) {
				mode = MODE_NOMAL;
			} else if (selectRect[18].contains(x, y)) {
				mode = MODE_HEAD;
			} else if (x - pressDownX > 25) {
				// A right swipe moves back a mission, but not below 1. A left swipe moves forward
				// only if the next mission id is at or below the reached mission: class 0, mission
				// 3 with reach 5 goes to 4. The preview is reloaded even when the mission does not
				// change.
				if (selectMission - 1 >= 1) {

					if (pressDownX >= selectRect[20].x
							&& pressDownX <= selectRect[20].right() ) {
						selectMission--;
					}
				}
				loadBackTexture(selectClass, selectMission);
			} else if (x - pressDownX < -25) {
				if (selectMission + 1 <= 10) {

					if (pressDownX >= selectRect[20].x
							&& pressDownX <= selectRect[20].right()) {
						if ((selectClass * 10) + (selectMission + 1) <= BombData.instance
									.getReachMission()) {
							selectMission++;
						}
					}
				}
				loadBackTexture(selectClass, selectMission);
			} else if (selectRect[20].contains(x, y)) {
				// A tap on the preview opens the ready screen for an unlocked mission and stores
				// it as the play mission.
				if ((selectClass * 10) + (selectMission) <= BombData.instance
							.getReachMission()) {
					setGAME_STATE(GAME_READY);
					BombData.instance.setPlayMission(selectClass, selectMission);
				}
			}

			break;
		case GAME_READY:
			// The shop, hero and back buttons need a press and release on the same rectangle. The
			// hero screen's preview starts with the action of the hero already chosen.
			if (readyRect[20].contains(x, y)
					&& pushButId == 20) {
				setGAME_STATE(GAME_SHOP);
			} else if (readyRect[21].contains(x, y)
					&& pushButId == 21) {
				setGAME_STATE(GAME_HERO);
				if (BombData.instance.getHeroId() == BombData.HERO_MAN) {
					select.setAction(0, -1);
				} else if (BombData.instance.getHeroId() == BombData.HERO_GIRL) {
					select.setAction(1, -1);
				}
			} else if (readyRect[22].contains(x, y)
					&& pushButId == 22) {
			} else if (readyRect[9].contains(x, y)
					&& pushButId == 9) {
				setGAME_STATE(GAME_SELECT);
			} else if (readyRect[23].contains(x, y)
					&& pushButId == 23) {
				// 開始模式
				PickableHUD.executeAll();
				// Pending flights are run by PickableHUD.executeAll before the game model is
				// switched in and the level for the current class and mission is loaded.
				gameInit.setGameModel(gameInit.game, false);
				gameInit.game.loadLevel(selectClass, selectMission);
			} else {
				// The first tap on a prop highlights it. A tap on the slot already highlighted
				// spends its price, and if spendGold succeeds an icon flies from the slot to
				// inventory slot i + 25.
				for (int i = 0; i <= 8; i++) {
					if (readyRect[i].contains(x, y)) {

						final int propIndex = i;
						if (selectedProp == i) {
							// 購買道具
							if (BombData.instance
									.spendGold(GameConst.propsPrice[propIndex])) {
								// The prop is added and saved only when the flight's listener
								// runs, not at the moment of payment.
								PickableHUD.newObject(props,
										GameConst.sellPropsId[i],
										readyRect[i].CentleX(),
										readyRect[i].CentleY(),
										readyRect[i + 25].CentleX(),
										readyRect[i + 25].CentleY(), 0,
										new PickListener() {

											@Override
											public void execute() {
												BombData.instance
														.addProps(GameConst.sellPropsId[propIndex]);
												BombData.instance.SaveData();

											}
										});
							}
						}
						selectedProp = i;

					}

				}
			}
			break;
		case GAME_SHOP:
			// Back needs a press and release on the same button. The pack and offer buttons react
			// to any release on them and pass the pack index 0 to 5 to the platform handler.
			if (shopRect[13].contains(x, y)
					&& pushButId == 13) {
				setGAME_STATE(GAME_READY);
			}
			// 金幣商店
			for (int i = 0; i <= 5; i++) {
				if (shopRect[i].contains(x, y)) {
					GamePlat.instance.handler.handleBuy(i);
					break;
				}

			}
			// 去廣告
			if (shopRect[14].contains(x, y)) {
				GamePlat.instance.handler.handleShowOffer();
			}

			break;
		case GAME_HERO:
			// Back and both hero buttons return to the ready screen, while the portraits change
			// the chosen hero and its preview animation.
			if (heroRect[0].contains(x, y)) {
				setGAME_STATE(GAME_READY);
			} else if (heroRect[1].contains(x, y)) {
				// 1號
				setGAME_STATE(GAME_READY);
			} else if (heroRect[2].contains(x, y)) {
				// 2號
				setGAME_STATE(GAME_READY);
			} else if (heroRect[21].contains(x, y)) {
				// 1號圖
				BombData.instance.setHeroId(BombData.HERO_MAN);
				select.setAction(0, -1);
			} else if (heroRect[22].contains(x, y)) {
				// 2號圖
				BombData.instance.setHeroId(BombData.HERO_GIRL);
				select.setAction(1, -1);
			} else {
				// 能力排版
				// 攻击力
				for (int i = 3; i < 3 + 5; i++) {
					// A tap on any pip in a row offers the next level while the level is below 5.
					// The price is Lan.heroUpdataMoney at the current level, and the level is
					// captured before the dialog opens.
					int wantlv = BombData.instance.getHeroData(BombData.BOMB_POWER);
					if (heroRect[i].contains(x, y) && wantlv < 5) {

						GamePlat.tip.ShowTip(Lan.heroUpdata[0][0]
								+ Lan.heroUpdataMoney[wantlv]
								+ Lan.heroUpdata[0][1], new TipListener() {

							@Override
							public void ClickOk() {

								// On confirm, gold is spent first. Only if that succeeds does the
								// pip zoom at the old level, which is the newly filled pip's
								// index, and the level rise and save.
								if (BombData.instance
										.spendGold(Lan.heroUpdataMoney[wantlv])) {
									showButZoom(BombData.BOMB_POWER, BombData.instance
											.getBombPower());
									BombData.instance.addBombPower();
									BombData.instance.SaveData();
								}
							}

							@Override
							public void ClickCancel() {

							}
						}, FairyTip.DOUBLEBUTTON);
					}
				}
				// 数量
				for (int i = 8; i < 8 + 5; i++) {
					int wantlv = BombData.instance.getHeroData(BombData.BOMB_NUMBER);
					if (heroRect[i].contains(x, y) && wantlv < 5) {

						GamePlat.tip.ShowTip(Lan.heroUpdata[1][0]
								+ Lan.heroUpdataMoney[wantlv]
								+ Lan.heroUpdata[1][1], new TipListener() {

							@Override
							public void ClickOk() {

								if (BombData.instance
										.spendGold(Lan.heroUpdataMoney[wantlv])) {
									showButZoom(BombData.BOMB_NUMBER, BombData.instance
											.getBombNumber());
									BombData.instance.addBombNumber();
									BombData.instance.SaveData();
								}
							}

							@Override
							public void ClickCancel() {

							}
						}, FairyTip.DOUBLEBUTTON);
					}
				}
				// 速度
				for (int i = 13; i < 13 + 5; i++) {
					int wantlv = BombData.instance.getHeroData(BombData.BOMB_SPEED);
					if (heroRect[i].contains(x, y) && wantlv < 5) {

						GamePlat.tip.ShowTip(Lan.heroUpdata[2][0]
								+ Lan.heroUpdataMoney[wantlv]
								+ Lan.heroUpdata[2][1], new TipListener() {

							@Override
							public void ClickOk() {

								if (BombData.instance
										.spendGold(Lan.heroUpdataMoney[wantlv])) {
									showButZoom(BombData.BOMB_SPEED, BombData.instance
											.getBombSpeed());
									BombData.instance.addBombSpeed();
									BombData.instance.SaveData();
								}
							}

							@Override
							public void ClickCancel() {

							}
						}, FairyTip.DOUBLEBUTTON);
					}
				}
				// 道具
				if (heroRect[18].contains(x, y)
						&& BombData.instance.getHeroData(BombData.BOMB_TIME) == 0) {
					// 無限炸彈
					GamePlat.tip.ShowTip(Lan.propsStr[0], new TipListener() {

						@Override
						public void ClickOk() {

							// Each permanent item costs Lan.foreverProps and is offered only while
							// its flag is 0; a failed payment changes nothing.
							if (BombData.instance
									.spendGold(Lan.foreverProps)) {
								BombData.instance.openBombTime();
								showButZoom(BombData.BOMB_TIME, 0);
								BombData.instance.SaveData();
							}
						}

						@Override
						public void ClickCancel() {

						}
					}, FairyTip.DOUBLEBUTTON);
					// Returning here skips the common reset below, so pushButId is cleared by hand
					// first.
					pushButId = -1;
					return false;
				} else if (heroRect[19].contains(x, y)
						&& BombData.instance.getHeroData(BombData.BOMB_KICK) == 0) {
					GamePlat.tip.ShowTip(Lan.propsStr[1], new TipListener() {

						@Override
						public void ClickOk() {

							if (BombData.instance
									.spendGold(Lan.foreverProps)) {
								BombData.instance.openKickFlag();
								showButZoom(BombData.BOMB_KICK, 0);
								BombData.instance.SaveData();
							}
						}

						@Override
						public void ClickCancel() {

						}
					}, FairyTip.DOUBLEBUTTON);
					pushButId = -1;
					return false;
				} else if (heroRect[20].contains(x, y)
						&& BombData.instance.getHeroData(BombData.BOMB_EYE) == 0) {
					GamePlat.tip.ShowTip(Lan.propsStr[2], new TipListener() {

						@Override
						public void ClickOk() {

							if (BombData.instance
									.spendGold(Lan.foreverProps)) {
								BombData.instance.openEyeFlag();
								showButZoom(BombData.BOMB_EYE, 0);
								BombData.instance.SaveData();
							}
						}

						@Override
						public void ClickCancel() {

						}
					}, FairyTip.DOUBLEBUTTON);
				}
			}
			break;

		}
		pushButId = -1;
		return false;
	}

	public void touchUIDragged(int sx, int sy) {

	}

}
