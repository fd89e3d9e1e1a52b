/*
 * Boots the game: create loads the number fonts, music, sounds and enemy data, builds the cover
 * and main screens, and shows the cover. Later screen switches go through the override, which
 * shows the banner only while the cover is active.
 */
package com.zenvidex.Bomb;

import com.zenvidex.Const.Const;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.data.emenyData;
import com.zenvidex.gamebasic.GameBasic;
import com.zenvidex.gamebasic.GameSystem;
import com.zenvidex.sound.FairyMusic;
import com.zenvidex.sound.FairySound;

public class GameInit extends GameSystem {
    public static GameInit instance;
    public GameCover cover;
    public GameMain game;

    public static AniFont number0, number1, number2, number3;
    /**
     * Starts at '1' and ends with '0', unlike fontStr2 and fontStr3.
     */
    public static char fontStr[] = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
    public static char fontStr2[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '$', '￥', '.'};
    public static char fontStr3[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-'};

    public GameInit() {
        // A second construction replaces this reference.
        instance = this;
        this.isDoubleTouch = true;
    }

    public void create() {

        // Runs first, so fonts and data exist before GameCover and GameMain are built.
        InitGameGlobalData();
        cover = new GameCover(this);
        game = new GameMain(this);
        // Calls the parent directly, skipping the override, so start-up makes no banner call.
        super.setGameModel(cover, false);
    }

    public void InitGameGlobalData() {
        String number = "Number";
        // Sprite names are SpritePath plus "Number" plus a digit, e.g. "Number3".
        number0 = new AniFont(new FairyPlayer(Const.SpritePath + number + "0", true), fontStr, 24, 24);
        number1 = new AniFont(new FairyPlayer(Const.SpritePath + number + "1", true), fontStr, 24, 24);
        number2 = new AniFont(new FairyPlayer(Const.SpritePath + number + "2", true), fontStr2, 15, 21);
        number3 = new AniFont(new FairyPlayer(Const.SpritePath + number + "3", true), fontStr3, 30, 30);

        /*Init Music*/
        FairyMusic.Init("menu", "music1", "music2", "music3", "soundStore");
        /*Init Sound*/
        FairySound.Init("cry", "bomb", "getitem");
        /*Init ALL emenyData*/
        emenyData.read();
    }

    public void setGameModel(GameBasic gameModel, boolean isFade) {
        super.setGameModel(gameModel, isFade);
        // Compares references, so any other model, including game, hides the banner;
        // GamePlat.instance must already be set.
        if (gameModel == cover) {
            GamePlat.instance.handler
                    .handleShowBanner(true);
        } else {
            GamePlat.instance.handler
                    .handleShowBanner(false);
        }
    }
}
