/*
 * Holds global game settings as static fields: the stage and view sizes with the camera zoom,
 * direction codes, language codes and data folder paths. Callers change them only through the
 * setters, which also refresh the values derived from them.
 */
package com.zenvidex.Const;

public class Const {
	public static int StageWidth=800;
	public static int StageHeight=480;
	/**
	 * Computed once at class load. Later stage changes go through setStageSize, which recomputes
	 * them.
	 */
	public static int HALF_WIDTH = StageWidth>>1;
	public static int HALF_HEIGHT = StageHeight>>1;
	public static int ScreenWidth=0;
	public static int ScreenHeight=0;
	public static float ScreenZoomW=0;
	public static float ScreenZoomH=0;
	public static int GameViewWidth=StageWidth;
	public static int GameViewHeight=StageHeight;
	public static float CamearZoom=1.0f;
	public final static String GameName = "A0" ;
	/**
	 * These eight codes are separate from the ORI_ codes below, which are what MiniHero's switches
	 * use.
	 */
	public final static int DOWN = 0;
	public final static int UP = 1;
	public final static int LEFT = 2;
	public final static int RIGHT = 3;
	public final static int LEFTTOP =4;
	public final static int LEFTDOWN =5;
	public final static int RIGHTTOP =6;
	public final static int RIGHTDOWN =7;
	public final static int ORI_LEFT = 0;
	public final static int ORI_RIGHT = 1;
	public final static int ORI_UP = 2;
	public final static int ORI_DOWN = 3;
	public final static int ORI_FREE = 4;
	public final static int ORI_STILL = -1;//无任何朝向
	public static int FPS = 30;
	public static int lan = Const.Lan_EN;
	public final static int Lan_EN = 0;
	public final static int CN_ZH = 1;
	public final static int CN_TW = 2;
    public final static int JA = 3;
    public final static int KO = 4;
    public final static int DE = 5;
    public final static int EN = 6;
    public static String Root = "data/";
    public static String FontPath = Root + "font/";
    public static String SpritePath = Root + "sprite/";
    public static String DataPath = Root + "data/";
    public static String MapPath = Root + "map/";
    public static String ImgPath = Root + "img/";
    public static String SoundPath = Root + "sound/";
    public static String particlePath = Root + "particle/";
    /**
     * The zoom is the smaller of the two axis ratios, so the whole stage fits. For example,
     * 1600x720 gives 2.0 and 1.5, so the zoom is 1.5.
     */
    public static void setGameViewSize(int w,int h){
    	GameViewWidth=w;
    	GameViewHeight=h;
    	float x = (float)GameViewWidth/(float)StageWidth;
    	float y = (float)GameViewHeight/(float)StageHeight;
    	CamearZoom = x>=y?y:x;
    }
    /**
     * Each path is a concatenation made once, so assigning Root alone would leave the paths stale.
     * The root needs a trailing separator, because the folder names are appended directly.
     */
    public static void setRootFolder(String root){
    	Root = root;
    	FontPath = Root + "font/";
        SpritePath = Root + "sprite/";
        DataPath = Root + "data/";
        MapPath = Root + "map/";
        ImgPath = Root + "img/";
        SoundPath =Root + "sound/";
        particlePath =Root + "particle/";
    }
    /**
     * Leaves GameViewWidth, GameViewHeight and CamearZoom unchanged, so call setGameViewSize
     * afterwards if they should follow.
     */
    public static void setStageSize(int width,int height){
    	StageWidth = width;
    	StageHeight=height;
    	HALF_WIDTH = StageWidth>>1;
    	HALF_HEIGHT = StageHeight>>1;
    }
}
