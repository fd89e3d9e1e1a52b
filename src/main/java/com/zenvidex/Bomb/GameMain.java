/*
 * Runs the play screen of a bomb-laying maze game: create() builds the sprite sheets and every
 * manager, loadLevel() hands the freshly loaded map and hero to those managers, and after that
 * each frame calls Logic(), render() and renderUI(). The private GAME_STATE byte is the shared
 * switch that decides which updates run, which overlay is drawn and which buttons touch input
 * tests. Touch-down only records the pressed button index for highlighting, while touch-up
 * performs the action, such as pause, replay, next mission or return to the cover screen. create()
 * must run before loadLevel(), because loadLevel() uses the managers, map and rectangle arrays
 * that create() builds.
 */
package com.zenvidex.Bomb;

import com.badlogic.font.FairyFont;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.IntArray;
import com.zenvidex.BombEnemy.EnemyManage;
import com.zenvidex.BombProps.Props;
import com.zenvidex.BombProps.PropsManager;
import com.zenvidex.BombProps.RoadManager;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.BombSprite.BombManager;
import com.zenvidex.BombSprite.DizzManager;
import com.zenvidex.BombSprite.MiniHeroManager;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.Lan.Lan;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.gamebasic.GameBasic;
import com.zenvidex.gamebasic.GameSystem;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.FairyMapManager;
import com.zenvidex.map.SpriteManager;
import com.zenvidex.sound.FairyMusic;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.ui.FairyTip;
import com.zenvidex.ui.TipListener;
import com.zenvidex.until.PaintBilling;
import com.zenvidex.until.PickListener;
import com.zenvidex.until.Pickable;
import com.zenvidex.until.PickableHUD;
import com.zenvidex.util.FRect;
import com.zenvidex.util.Ftool;
import com.zenvidex.weather.WeatherManager;

public class GameMain extends GameBasic{
	/**
	 * Starts in GAME_Run, and loadLevel() sets it to GAME_Run again, so the first frames after a
	 * level load already update the world.
	 */
	private byte GAME_STATE = GAME_Run;
	public static final byte GAME_Ready = 0;
	public static final byte GAME_Run = 1;
	public static final byte GAME_Pause = 2;
	public static final byte GAME_Sucess = 3;
	public static final byte GAME_Faild = 4;
	public static final byte GAME_NULL = 5;
	public static final byte GAME_COUNTDOWN = 6;		//倒计时
	/**
	 * Set in the constructor, so it points at the most recently built GameMain. The timer-tip
	 * callbacks and the NUM_9 key handler reach the game through it.
	 */
	public static GameMain instance;
	public FairyPlayer gameui;							//ui
	public FairyPlayer props;							//道具
	public FairyPlayer effect;							//游戏特效
	/**
	 * Holds the index into the current state's rectangle array of the button under the finger, or
	 * -1 when none is pressed. touchUIDown sets it, touchUIUp clears it, and renderUI reads it to
	 * choose the pressed or normal frame.
	 */
	private int pushButId = -1;
	/** ---------------------管理器------------------- */

	public FairyPlayer player;
	private GameInit gameSystem;
	
	public TimeFction timeFction;
	public PropsManager propsManager;					//地图道具管理器
	private RoadManager roadManager;						//地面道例管理器
	private WeatherManager weatherManager;				//地图天气管理器
	public BombManager bombManager;						//泡泡管理器
	public DizzManager dizzManager;						//眩晕药水管理
	public MiniHeroManager miniManager;					//小型泡泡管理器
	private AniManager aniManager;						//动画管理器
	public EnemyManage enemyManager;					//怪物管理器
	public PaintBilling paintBill;						//计分管理器
	public BombHero hero;								//主角
	//地图
	private FairyMap map;	
	private FairyMapManager mapManager;

	//游戏矩形UI
	public FRect[] gameRect;							//游戏界面
	/**
	 * Each of these arrays, like gameRect above, is filled in create() from the rectangles of
	 * gameui frames 0 to 3. Their indices are the button ids used by touch handling and renderUI.
	 */
	public FRect[] gameuiSucessRect;					//游戏成功
	public FRect[] gameuiFaildRect;						//游戏失败
	public FRect[] gamePauseRect;						//游戏暂停	
	/**
	 * gameClass counts from 0, because the HUD shows gameClass+1, while gameLevel counts from 1,
	 * because map paths use gameLevel-1. Both are combined into the row index
	 * gameClass*10+gameLevel-1.
	 */
	private int gameClass = 1;
	private int gameLevel = 1;
	public GameMain(GameInit gameSystem) {
		this.gameSystem = gameSystem;
		instance = this;
		paintBill = new PaintBilling();
	}

	@Override
	public void keyDown(int keyCode) {

	}

	@Override
	public void keyUp(int keyCode) {
		// NUM_4 does nothing.
		if(keyCode==Keys.SPACE){
			//放炸弹
			release_Bomb();
		}else if(keyCode==Keys.ENTER){
			//时限炸弹启动
			release_Fire();
		}else if(keyCode==Keys.NUM_0){
			//迷魂药水
			release_Dizz();
		}else if(keyCode==Keys.NUM_1){
			//急速冰冻
			release_Ice();
		}else if(keyCode==Keys.NUM_2){
			release_MiniHero();
		}else if(keyCode==Keys.NUM_3){
			release_Invincible();
		}else if(keyCode==Keys.NUM_4){
		}
		else if(keyCode==Keys.NUM_9){
			// NUM_9 asks paintBill to add an entry with the value 5 at the hero's current pixel
			// position, passing -1 as the last argument.
			instance.paintBill.addBillingPaint(5, (int)hero.Pos.x, (int)hero.Pos.y,-1);
		}
	}

	@Override
	public boolean touchDown(float x, float y) {
		// The converted point is not used, and returning false leaves the event unconsumed.
		GamePlat.instance.convertPt2HUD(x, y);
		return false;
	}

	@Override
	public boolean touchUIDown(float x, float y) {
		// Only the first rectangle that contains the point is recorded. A miss leaves pushButId
		// unchanged, which is normally -1 from the previous touch-up. In the other states nothing
		// is recorded.
		switch (GAME_STATE) {
		case GAME_Run:
			for(int i=0;i<gameRect.length;i++){
				if(gameRect[i].contains(x, y)){
					pushButId=i;
					break;
				}
			}
			break;
		case GAME_Pause:
			for(int i=0;i<gamePauseRect.length;i++){
				if(gamePauseRect[i].contains(x, y)){
					pushButId=i;
					break;
				}
			}
			break;
		case GAME_Sucess:
			for(int i=0;i<gameuiSucessRect.length;i++){
				if(gameuiSucessRect[i].contains(x, y)){
					pushButId=i;
					break;
				}
			}
			break;
		case GAME_Faild:
			for(int i=0;i<gameuiFaildRect.length;i++){
				if(gameuiFaildRect[i].contains(x, y)){
					pushButId=i;
					break;
				}
			}
			break;
		}
		return false;
	}
	
	@Override
	public boolean touchUIUp(float x, float y) {
		//界面按扭结算
		pushButId=-1;
		// pushButId is cleared before any action, so the pressed highlight goes away even when the
		// finger is released outside every button.
		switch (GAME_STATE) {
		case GAME_Run:
			//是否按中暂停button
			if(gameRect[3].contains(x, y)) setGAME_STATE(GAME_Pause);
			break;
		case GAME_Pause:
			//暂停处选择
			if(gamePauseRect[0].contains(x, y)) setGAME_STATE(GAME_Run);
			else if(gamePauseRect[1].contains(x, y)) rePlay();
			else if(gamePauseRect[2].contains(x, y)) {
				// Leaving for the cover screen also closes the touch pad, and the other exits
				// below do the same.
				gameSystem.setGameModel(gameSystem.cover, false);
				GamePlat.instance.touchPad.closeTouch();
			}
			break;
		case GAME_Sucess:
			//成功处选择
			if(gameuiSucessRect[0].contains(x, y)) rePlay();
			else if(gameuiSucessRect[1].contains(x, y)) {
				// The next mission number is gameClass*10+gameLevel+1. For example, class 2 level
				// 5 gives 26. Anything above 40 goes back to the cover screen and leaves the
				// play mission unchanged.
				int newMission = gameClass*10+gameLevel+1;
				if(newMission>40){
					gameSystem.setGameModel(gameSystem.cover, false);
					gameSystem.cover.setGAME_STATE(GameCover.GAME_COVER);
				}
				else {
					BombData.instance.setPlayMission(newMission);
					gameSystem.setGameModel(gameSystem.cover, false);
					gameSystem.cover.resetClassMission();
				}
				// The touch pad is closed on both paths out of the success overlay.
				GamePlat.instance.touchPad.closeTouch();
			}
			break;
		case GAME_Faild:
			//失败处选择
			if(gameuiFaildRect[0].contains(x, y)) rePlay();
			else if(gameuiFaildRect[1].contains(x, y)) {
				gameSystem.setGameModel(gameSystem.cover, false);
				GamePlat.instance.touchPad.closeTouch();
			}
			break;
		}
		return false;
	}

	@Override
	public boolean touchUIDragged(float x, float y) {
		return false;
	}

	@Override
	public boolean touchDragged(float x, float y) {
		return false;
	}

	@Override
	public boolean touchUp(float x, float y) {	
		return false;
	}
	/**
	 * clearAll() empties every manager before the reload, so bombs, enemies and props from the
	 * failed or finished run do not carry over. The class and level stay as they were.
	 */
	private void rePlay(){
		clearAll();
		loadLevel(gameClass, gameLevel);
	}
	
	public void setGAME_STATE(byte state){
		this.GAME_STATE=state;
	}
	
	/**
	 * The setup order matters. The hero is reset first, the map file is loaded next, and each
	 * manager receives the new map and hero before mapManager.LoadSprite() runs. setMapAndSprite
	 * is called both before and after LoadSprite, and the hero is added as a sprite only after
	 * LoadSprite. The hero's starting state is applied last, and only then is the state set to
	 * Run.
	 */
	public void loadLevel(int gameClass,int gameLevel){
		System.out.println("mission = "+gameClass+"    level="+gameLevel);
		this.gameClass  = gameClass;
		this.gameLevel = gameLevel;
		hero.init();
		// The time limit comes from column 3 of the weatherState row for this stage. For example,
		// class 1 level 3 reads row 1*10+3-1 = 12.
		timeFction.initTime(GameConst.weatherState[gameClass*10+gameLevel-1][3]);
		map.LoadData(Const.MapPath + GameConst.mapPath[gameClass][gameLevel-1]+".map");
		mapManager.setMapAndSprite(map, hero, true);
		roadManager.setMap(map,hero);
		propsManager.setMap(map,hero);
		dizzManager.setMap(map);
		miniManager.setMap(map);
		bombManager.setMapHero(hero, map);
		hero.setBombManager(bombManager);
		enemyManager.setFairyMap(map, hero);
		mapManager.LoadSprite();
		mapManager.setMapAndSprite(map, hero, true);
		mapManager.addSprite(hero);
		mapManager.setHeroOffset(true);
		int index = gameClass*10+gameLevel-1;
		// Columns 0 to 2 of the same row set the weather: column 0 equal to 1 turns it on, and
		// columns 1 and 2 are passed through as they are.
		weatherManager.setWeatherLevel(GameConst.weatherState[index][0]==1, GameConst.weatherState[index][1],GameConst.weatherState[index][2]);
		weatherManager.setFairyMap(map, hero);
		setInitState();
		GamePlat.instance.touchPad.openTouch(gameClass);
		setGAME_STATE(GAME_Run);
		
		FairyMusic.StopMusicAll();
		FairyMusic.PlayMusic(Ftool.GetRandomInt(3)+1);
	}
	
	/**
	 * clearState() runs first, so nothing from a previous run survives. Each stocked item whose
	 * useProps() call succeeds then switches on its state, and the stored hero upgrades are added
	 * after that.
	 */
	public void setInitState(){
		hero.clearState();
		if(BombData.instance.useProps(Props.PROPSTYPE_12EYE)){
			hero.OpenState_EyeSee(true);
			System.out.println("开启透视");
		}
		if(BombData.instance.useProps(Props.PROPSTYPE_7FLYBIRD)){
			hero.OpenState_Fly(true);
			System.out.println("开启飞行鸟");
		}
		if(BombData.instance.useProps(Props.PROPSTYPE_11KICK)){
			hero.OpenState_KickBomb(true);
			System.out.println("开启踢雷");
		}
		//设置第几关 开始 英雄的属性
		int attr = BombData.instance.getHeroData(BombData.BOMB_POWER);
		//泡泡的威力
		hero.AddProperty_BombPower(attr);
		//泡泡的数量
		attr = BombData.instance.getHeroData(BombData.BOMB_NUMBER);
		hero.AddProperty_BombValue(attr);
		//主角的移动速度
		attr = BombData.instance.getHeroData(BombData.BOMB_SPEED);
		hero.AddProperty_Speed(attr);
		//增加自带定时炸弹的状态
		attr = BombData.instance.getHeroData(BombData.BOMB_TIME);
		// Each !is...() guard keeps a state already switched on by a consumed item from being
		// turned off when the stored upgrade value is not 1.
		if(!hero.isTImeBomb()) hero.OpenState_TimeBomb(attr==1);
		//是否踢雷
		attr = BombData.instance.getHeroData(BombData.BOMB_KICK);
		if(!hero.isKickBomb()) hero.OpenState_KickBomb(attr==1);
		//是否透视
		attr = BombData.instance.getHeroData(BombData.BOMB_EYE);
		if(!hero.isEyeSee()) hero.OpenState_EyeSee(attr==1);
	}
	
	/**
	 * Uses the same check that release_Fire() applies before it lets bombManager fire a timed
	 * bomb.
	 */
	public boolean isHaveFireAble(){
		return hero.isTImeBomb();
	}
	
	private void clearAll(){
		propsManager.clear();
		roadManager.clear();
		weatherManager.clear();
		enemyManager.clear();
		paintBill.clear();
		bombManager.clear();
		aniManager.Clear();
		dizzManager.clear();
		miniManager.clear();
	}
	
	/**
	 * Draws the in-game HUD under every overlay. Frame 0 is the background, and frames 16 to 19
	 * are chosen by gameClass 0 to 3, with no badge drawn for any other class.
	 */
	private void DrawGameUI(Graphics g){
		gameui.getFrame(0).paint(g);
		if(gameClass==0) gameui.getFrame(16).paint(g,  gameRect[4].CentleX(),  gameRect[4].CentleY());
		else if(gameClass==1) gameui.getFrame(17).paint(g,  gameRect[4].CentleX(),  gameRect[4].CentleY());
		else if(gameClass==2) gameui.getFrame(18).paint(g,  gameRect[4].CentleX(),  gameRect[4].CentleY());
		else if(gameClass==3) gameui.getFrame(19).paint(g,  gameRect[4].CentleX(),  gameRect[4].CentleY());
		g.setFontColor(FairyFont.FontMessage, 1, 1, 1, 1);
		g.setFontSize(27, FairyFont.FontMessage);
		// The stage label is one-based on both sides. For example, gameClass 0 with gameLevel 3 is
		// shown as "1-3".
		g.drawString((gameClass+1)+"-"+gameLevel,  gameRect[0].CentleX(),  gameRect[0].CentleY(), FairyFont.FontMessage, Graphics.CENTER);
		g.drawString(BombData.instance.getGold()+"",  gameRect[1].CentleX(),  gameRect[1].CentleY(), FairyFont.FontMessage, Graphics.CENTER);
		timeFction.paint(g);
		PickableHUD[] nodes = PickableHUD.nodes;
		for (int i = 0; i < nodes.length; i++) {	
			if(nodes[i]!=null) nodes[i].Paint(g);
		}
		paintBill.paint(g);
		// Collects the icons for the hero's active states in a fixed order: kick, eye, invincible,
		// fly, time bomb.
		IntArray array = new IntArray();
		if(hero.isKickBomb()) array.add(Props.PROPSTYPE_11KICK);
		if(hero.isEyeSee()) array.add(Props.PROPSTYPE_12EYE);
		if(hero.isInvincible()) array.add(Props.PROPSTYPE_3INVINCIBLE);
		if(hero.isFly()) array.add(Props.PROPSTYPE_7FLYBIRD);
		if(hero.isTImeBomb()) array.add(Props.PROPSTYPE_4TIMEBOMB);
		// Centres a row of 30-pixel icons separated by 20-pixel gaps. With 3 icons the row is
		// 3*30+2*20 = 130 wide, so it starts at HALF_WIDTH-65 and the icons sit 50 pixels apart.
		int startX = Const.HALF_WIDTH-(array.size*30+(array.size-1)*20)/2;
		g.setColor(1, 1, 1, .95f);
		for(int i=0;i<array.size;i++){
			GamePlat.instance.touchPad.player.getFrame(3).paint(g, startX+i*50,Const.StageHeight-28);
			GameInit.instance.cover.props.getAction(array.get(i)).getFrame(0).paint(g, startX+i*50,Const.StageHeight-28,.8f,.8f,0,true);
		}
		g.setColor(1, 1, 1, 1);
	}
	@Override
	public void Logic() {
		// Only GAME_Run advances the world. GAME_NULL advances the timer alone, and the remaining
		// states freeze the game while their overlays are drawn.
		switch (GAME_STATE) {
		case GAME_Ready:

			break;
		case GAME_Run:
			//更新时间
			timeFction.logic();
			//更新地图
			map.Logic();
			//地面道具逻辑
			propsManager.logic();
			//怪物逻辑
			enemyManager.Logic();
			//玩家逻辑
			hero.Logic();
			
			dizzManager.Logic();
			miniManager.Logic();
			//动画逻辑
			aniManager.Logic();
			//天气逻辑
			weatherManager.logic();
			//统一进行移动
			if(hero.state==Enemy.STATE_DEADING||hero.state==Enemy.STATE_DEAD){//控制人物移动
				
			}
			else {
				// Direction keys are tested as single flags in priority order up, down, left,
				// right, so only one move happens per frame. Each move is blocked when bombManager
				// reports a collision at one step of hero.lineSpeed in that direction.
				if(gameSystem.isKeyPress(GameSystem.Key_Up)){
					if(!bombManager.checkCoiisionProps(0, (int)(-hero.lineSpeed), Const.ORI_UP)){
						mapManager.Move(Const.ORI_UP, map);
					}
				}
				else if(gameSystem.isKeyPress(GameSystem.Key_Down)){
					if(!bombManager.checkCoiisionProps(0, (int)(hero.lineSpeed), Const.ORI_DOWN)){
						mapManager.Move(Const.ORI_DOWN, map);
					}
				}
				else if(gameSystem.isKeyPress(GameSystem.Key_Left)){
					if(!bombManager.checkCoiisionProps((int)(-hero.lineSpeed), 0, Const.ORI_LEFT)){
						mapManager.Move(Const.ORI_LEFT, map);
					}
				}
				else if(gameSystem.isKeyPress(GameSystem.Key_Right)){
					if(!bombManager.checkCoiisionProps((int)(hero.lineSpeed), 0, Const.ORI_RIGHT)){
						mapManager.Move(Const.ORI_RIGHT, map);
					}
				}
				else {
					// With no direction pressed, the hero's orientation is reset to ORI_STILL.
					hero.setEnemyOri(Const.ORI_STILL);
				}
			}
			break;
		case GAME_Pause:
			
			
			break;
		case GAME_Sucess:
			
			
			break;
		case GAME_Faild:
			
			
			break;
		case GAME_NULL:
			timeFction.logic();
			break;
		case GAME_COUNTDOWN://跟随倒计时提示逻辑
			break;
		}
		// Map pickables and HUD pickables animate only while running or in GAME_NULL, so flying
		// rewards pause together with the game.
		if(GAME_STATE==GAME_Run||(GAME_STATE==GAME_NULL)){
			Pickable[] nodes = Pickable.nodes;
			for (int i = 0; i < nodes.length; i++) {	
				if(nodes[i]!=null) nodes[i].Logic();
			}
			PickableHUD[] UInodes = PickableHUD.nodes;
			for (int i = 0; i < UInodes.length; i++) {	
				if(UInodes[i]!=null) UInodes[i].Logic();
			}
		}
	}

	/** 倒计时*/
	private int countDown = 0;
	/**
	 * countPro counts rendered frames within the current second, and countDown is the digit shown.
	 * Both are advanced in renderUI, not in Logic.
	 */
	private int countPro = 0;
	public void countDown(){
		// The countdown starts only when a revive item is actually consumed. Otherwise the state is
		// left unchanged.
		if(BombData.instance.useProps(Props.PROPSTYPE_13REVIVE)) {
			countDown = 5;
			countPro = 0;
			setGAME_STATE(GAME_COUNTDOWN);
		}
	}
	
	/**
	 * The state is set first, then the platform handler's handleShowFullAd is called. Data is
	 * saved on both success and failure.
	 */
	public void finishGame(byte state){
		setGAME_STATE(state);
		GamePlat.instance.handler.handleShowFullAd(true);
		if(state==GAME_Sucess){
			// The reached mission uses the same formula as the Next button. For example, class 0
			// level 10 gives 11.
			int newMission = gameClass*10+gameLevel+1;
			BombData.instance.setReachMission(newMission);
		}
		BombData.instance.SaveData();
	}
	
	/**
	 * When the player holds an add-time item, TimeFction logic is paused while the two-button tip
	 * is shown. Both answers lift that pause. OK consumes the item and launches a HUD pickable
	 * that flies from the screen centre toward the timer. Cancel fails the stage.
	 */
	public void timeEnd(){
		if(BombData.instance.isHaveProps(Props.PROPSTYPE_6ADDTIME)){
			TimeFction.setLogicPause(true);
			GamePlat.tip.ShowTip(Lan.useTimeTip, new TipListener() {
				public void ClickOk() {
					BombData.instance.useProps(Props.PROPSTYPE_6ADDTIME);
					PickableHUD.newObject(GameMain.instance.props, Props.PROPSTYPE_6ADDTIME, Const.HALF_WIDTH, Const.HALF_HEIGHT, gameRect[2].x-25, gameRect[1].CentleY(), 20, new PickListener() {
						// This callback runs when the pickable arrives. Only then are the 20 extra
						// seconds added and the state returned to Run.
						public void execute() {
							instance.timeFction.addTime(20);
							setGAME_STATE(GAME_Run);
							TimeFction.setLogicPause(false);
						}
					});
				}
				
				public void ClickCancel() {
					finishGame(GAME_Faild);
					TimeFction.setLogicPause(false);
				}
			}, FairyTip.DOUBLEBUTTON);
		}
		else {
			finishGame(GAME_Faild);
		}
	}
	/**
	 * Bombs can be placed only while running and while the hero is neither dying nor dead.
	 */
	public void release_Bomb(){
		if(GAME_STATE==GAME_Run&&hero.state!=Enemy.STATE_DEADING&&hero.state!=Enemy.STATE_DEAD)
			bombManager.addBoom();
	}
	public void release_Fire(){
		if(GAME_STATE==GAME_Run&&hero.isTImeBomb())
			bombManager.fireBomb();
	}
	/**
	 * The item is first checked with isHaveProps and then consumed with useProps. The potion is
	 * placed only when useProps reports success.
	 */
	public void release_Dizz(){
		if(GAME_STATE==GAME_Run){
			if(BombData.instance.isHaveProps(Props.PROPSTYPE_8DIZZ)){
				if(BombData.instance.useProps(Props.PROPSTYPE_8DIZZ)){
					// hero.cellX and hero.cellY are read right after caleCell(), so they come from
					// that call.
					hero.caleCell();
					dizzManager.addDizz(hero.cellX, hero.cellY);
				}
			}
		}
	}
	public void release_MiniHero(){
		if(GAME_STATE==GAME_Run){
			if(BombData.instance.isHaveProps(Props.PROPSTYPE_10CALL)){
				if(BombData.instance.useProps(Props.PROPSTYPE_10CALL)){
					hero.caleCell();
					// Four mini heroes are spawned, one in each direction, and the hero is also
					// made invincible.
					miniManager.addMiniHero(hero.cellX, hero.cellY, Const.ORI_DOWN);
					miniManager.addMiniHero(hero.cellX, hero.cellY, Const.ORI_UP);
					miniManager.addMiniHero(hero.cellX, hero.cellY, Const.ORI_LEFT);
					miniManager.addMiniHero(hero.cellX, hero.cellY, Const.ORI_RIGHT);
					hero.OpenState_Invincible(true);
				}
			}
		}
	}
	public void release_Invincible(){
		if(GAME_STATE==GAME_Run){
			if(BombData.instance.isHaveProps(Props.PROPSTYPE_3INVINCIBLE)){
				if(BombData.instance.useProps(Props.PROPSTYPE_3INVINCIBLE)){
					hero.OpenState_Invincible(true);
				}
			}
		}
	}
	public void release_Ice(){
		if(GAME_STATE==GAME_Run){
			if(BombData.instance.isHaveProps(Props.PROPSTYPE_9SEAL)){
				if(BombData.instance.useProps(Props.PROPSTYPE_9SEAL)){
					enemyManager.doEnemyIce();
				}
			}
		}
	}
	/**
	 * The UI sheet is chosen by language, and its frame rectangles must be read before TimeFction
	 * is built, because TimeFction takes gameRect[2].
	 */
	@Override
	public void create() {
		if(Const.lan==Const.CN_ZH) gameui = new FairyPlayer(Const.SpritePath+"UI_Game", true);
		else gameui = new FairyPlayer(Const.SpritePath+"UI_Game-en", true);
		gameRect = gameui.getFrame(0).getRectangles();
		gameuiSucessRect = gameui.getFrame(1).getRectangles();
		gameuiFaildRect = gameui.getFrame(2).getRectangles();
		gamePauseRect = gameui.getFrame(3).getRectangles();
		
		effect = new FairyPlayer(Const.SpritePath+"GameEffect", true);
		props = new FairyPlayer(Const.SpritePath+"Props", true);
		timeFction = new TimeFction(this, gameRect[2]);
		propsManager = new PropsManager();
		enemyManager = new EnemyManage();
		// propsManager has to exist first because RoadManager's constructor receives it.
		roadManager = new RoadManager(propsManager);
		weatherManager = new WeatherManager();
		weatherManager.initPlayer();
		// At this point map is still null. loadLevel() later passes the loaded map to the hero,
		// potion and mini-hero managers through their setters.
		hero = new BombHero(BombData.instance.getHeroId(), null, map);
		dizzManager = new DizzManager(map, hero);
		miniManager = new MiniHeroManager(map, hero);
		bombManager = new BombManager();
		// Slot 0 of the sprite-manager array is null, and slots 1 to 3 hold the road, props and
		// enemy managers.
		mapManager = new FairyMapManager(new SpriteManager[]{null,roadManager,propsManager,enemyManager});
		map = new FairyMap(mapManager);
		paintBill.setFairyMap(map);
		aniManager = new AniManager(map);
	}

	/**
	 * The world is drawn the same way in every state, so it stays visible under the overlays.
	 * Later calls paint on top of earlier ones: map, enemy bottom, bombs, sprites, pickables,
	 * animations, hero top layer, weather.
	 */
	@Override
	public void render(Graphics g) {
		switch (GAME_STATE) {
		case GAME_Ready:
		case GAME_Run:
		case GAME_Pause:
		case GAME_Sucess:
		case GAME_Faild:
		case GAME_NULL:
		case GAME_COUNTDOWN:
			map.Paint(g);
			enemyManager.PaintBottom(g);
			bombManager.BombPaint(g,0,0);
			mapManager.DrawSprite(g, true);
			Pickable[] nodes = Pickable.nodes;
			for (int i = 0; i < nodes.length; i++) {	
				if(nodes[i]!=null) nodes[i].Paint(g);
			}
			aniManager.Paint(g);
			hero.PaintInMapTop(g);
			weatherManager.paint(g);
			break;
		}
	}

	/**
	 * Each overlay first draws the HUD and a 20% black veil, then its panel, then each button in
	 * its pressed or normal frame according to pushButId.
	 */
	@Override
	public void renderUI(Graphics g) {
		switch (GAME_STATE) {
		case GAME_Ready:
			
			break;
		case GAME_Run:
			DrawGameUI(g);
			break;
		case GAME_Pause:
			DrawGameUI(g);
			g.setColorRender(0, 0, 0, .2f);
			g.fillRect(0, 0, Const.StageWidth, Const.StageHeight);
			gameui.getFrame(3).paint(g);
			// Pause uses frames 8/9 for resume, 10/11 for replay and 6/7 for leaving, with the odd
			// frame used when that button is pressed.
			if(pushButId==0) gameui.getFrame(9).paint(g, gamePauseRect[0].CentleX(), gamePauseRect[0].CentleY());
			else gameui.getFrame(8).paint(g,  gamePauseRect[0].CentleX(), gamePauseRect[0].CentleY());
			if(pushButId==1) gameui.getFrame(11).paint(g, gamePauseRect[1].CentleX(), gamePauseRect[1].CentleY());
			else gameui.getFrame(10).paint(g,  gamePauseRect[1].CentleX(), gamePauseRect[1].CentleY());
			if(pushButId==2) gameui.getFrame(7).paint(g, gamePauseRect[2].CentleX(), gamePauseRect[2].CentleY());
			else gameui.getFrame(6).paint(g,  gamePauseRect[2].CentleX(), gamePauseRect[2].CentleY());
			break;
		case GAME_Sucess:
			DrawGameUI(g);
			g.setColorRender(0, 0, 0, .2f);
			g.fillRect(0, 0, Const.StageWidth, Const.StageHeight);
			gameui.getFrame(1).paint(g);
			if(pushButId==0) gameui.getFrame(11).paint(g, gameuiSucessRect[0].CentleX(), gameuiSucessRect[0].CentleY());
			else gameui.getFrame(10).paint(g,  gameuiSucessRect[0].CentleX(), gameuiSucessRect[0].CentleY());
			if(pushButId==1) gameui.getFrame(9).paint(g, gameuiSucessRect[1].CentleX(), gameuiSucessRect[1].CentleY());
			else gameui.getFrame(8).paint(g,  gameuiSucessRect[1].CentleX(), gameuiSucessRect[1].CentleY());
			// Frame 4 is drawn after the success buttons, and frame 5 likewise after the failure
			// buttons.
			gameui.getFrame(4).paint(g);
			break;
		case GAME_Faild:
			DrawGameUI(g);
			g.setColorRender(0, 0, 0, .2f);
			g.fillRect(0, 0, Const.StageWidth, Const.StageHeight);
			gameui.getFrame(2).paint(g);
			if(pushButId==0) gameui.getFrame(11).paint(g, gameuiFaildRect[0].CentleX(), gameuiFaildRect[0].CentleY());
			else gameui.getFrame(10).paint(g,  gameuiFaildRect[0].CentleX(), gameuiFaildRect[0].CentleY());
			if(pushButId==1) gameui.getFrame(7).paint(g, gameuiFaildRect[1].CentleX(), gameuiFaildRect[1].CentleY());
			else gameui.getFrame(6).paint(g,  gameuiFaildRect[1].CentleX(), gameuiFaildRect[1].CentleY());
			gameui.getFrame(5).paint(g);
			break;
		case GAME_NULL:
			DrawGameUI(g);
			break;
		case GAME_COUNTDOWN:
			DrawGameUI(g);
			g.setColorRender(0, 0, 0, .2f);
			g.fillRect(0, 0, Const.StageWidth, Const.StageHeight);
			// Ticks once per rendered frame. Starting from 5, no digit is drawn for the first
			// Const.FPS frames, then digits 4 down to 0 are shown for Const.FPS frames each. When
			// countDown reaches -1, the stage fails.
			countPro++;
			if(countPro>=Const.FPS){
				countDown--;
				countPro = 0;
				if(countDown<=-1){
					finishGame(GAME_Faild);
				}
			}
			if(countDown>=0&&countDown<=4)
				effect.getAction(14).getFrame(countDown).paint(g);
			break;
		}
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}


}
